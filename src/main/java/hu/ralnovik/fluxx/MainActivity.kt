/*
 * Hosts the app's main screen: a bottom navigation bar swaps the water, refill and settings
 * fragments into one container, and the activity itself is the Bluetooth listener whose callbacks
 * write device readings straight into those fragments' views. State that must outlive fragment and
 * binding instances sits in GlobalVar string keys and the shared preferences, and rebuilding the
 * screen reads it back from there. onCreate depends on its order: language first, then dialogs,
 * binding, menu and first fragment, and only then the listener and the content view. Configuration
 * changes rebuild the binding and fragments in place, and picture-in-picture swaps in a compact
 * fragment while the navigation bars are hidden.
 */
package hu.ralnovik.fluxx

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.badge.BadgeDrawable
import hu.ralnovik.fluxx.BaseApplication.Companion.bluetoothConnection
import hu.ralnovik.fluxx.BaseApplication.Companion.shared
import hu.ralnovik.fluxx.Bluetooth.BluetoothInterface
import hu.ralnovik.fluxx.GlobalVar.getVar
import hu.ralnovik.fluxx.GlobalVar.setVar
import hu.ralnovik.fluxx.databinding.ActivityMainBinding
import hu.ralnovik.fluxx.fragments.PipModeFragment
import hu.ralnovik.fluxx.fragments.RefillFragment
import hu.ralnovik.fluxx.fragments.SettingsFragment
import hu.ralnovik.fluxx.fragments.WaterFragment
import hu.ralnovik.fluxx.tutorialFragments.RefillTutorialFragment
import hu.ralnovik.fluxx.tutorialFragments.SettingsTutorialFragment
import hu.ralnovik.fluxx.tutorialFragments.WaterTutorialFragment
import java.util.Locale

/**
 * Implements BluetoothInterface, so every callback below runs when bluetoothConnection reports to
 * its registered listener.
 */
class MainActivity : AppCompatActivity(), BluetoothInterface{
    /**
     * Nullable and replaced on each non-PIP configuration change, so code must always reach the
     * navigation views through this field rather than keep its own reference.
     */
    var mainactivityBinding: ActivityMainBinding? = null
    lateinit var dialogs: DialogClass
    //GPS used for the velocity updates
    private var velocityGPS: GPS? = null

    /**
     * These three are var because onConfigurationChanged replaces them with new instances;
     * Bluetooth callbacks always write into whichever instance is current.
     */
    var waterFragment: WaterFragment = WaterFragment()
    var refillFragment: RefillFragment= RefillFragment()
    var settingsFragment: SettingsFragment = SettingsFragment()
    /**
     * Unlike the three fragments above, this instance is kept across configuration changes, and
     * waterGetLiterHectare updates it as well.
     */
    private val pipModeFragment = PipModeFragment()

    //Tutorial Fragments
    private val waterTutorialFragment = WaterTutorialFragment()
    private val refillTutorialFragment = RefillTutorialFragment()
    private val settingTutorialFragment = SettingsTutorialFragment()

    /**
     * Badge on the settings item of whichever navigation view matches the orientation;
     * createMenuView shows it only while BL_COMMUNICATION_STATE is the text "false".
     */
    private var badge: BadgeDrawable? = null

    /**
     * Set by the first back press and cleared again after 2000 ms; a second press inside that
     * window exits.
     */
    private var doubleBackToExitPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Update the program language
        updateLanguage()

        // Must be created before any makeCurFragment call, because that method calls
        // dialogs.doVibrate and this field is lateinit.
        dialogs = DialogClass(this)
        dialogs.createNotificationManager()

        // Inflated before createMenuView, which sets menu items, listeners and the badge on this
        // binding; it is shown only when setContentView runs at the end of onCreate.
        mainactivityBinding = ActivityMainBinding.inflate(layoutInflater)

        //Save the value of the varibales from the shared preferences
        val numberPickerVal = shared.getString("NumberPicker", "50")!!
        // Copies the saved picker value into the global store, with "50" when nothing was saved;
        // onPause writes it back.
        setVar("W_NUMBER_PICK_VAL", numberPickerVal)

        velocityGPS = GPS(this )

        //Create the navigation view
        createMenuView()

        //Checking to get if tutorial is active yet
        val tutorialOn: String? = shared.getString("tutorial", "true")
        // Only "true" and "false" are handled; any other stored value places no fragment here.
        when(tutorialOn) {
            "true" -> startWaterTutorial()

            "false" -> {
                makeCurFragment(waterFragment)
            }
        }

        val refillFunction: String? = shared.getString("refillFunction" , "REFILL_FUNCTION_OFF")
        when(refillFunction) {
            "REFILL_FUNCTION_ON" -> showRefillFunction()
            "REFILL_FUNCTION_OFF" -> hideRefillFunction()
        }

        // From this point the activity receives the connection, error and measurement callbacks
        // defined below.
        bluetoothConnection.setMyCustomListener(this)
        setContentView(mainactivityBinding!!.root)
    }

    override fun onResume() {
        super.onResume()

        //Start the GPS velocity update
        velocityGPS?.startLocationUpdates()
        // Paired with setAppScreenClosed in onPause, so dialogs can tell whether the screen is in
        // the foreground.
        dialogs.setAppScreenOppend()

        //Get tank value
        val size: String? =  shared.getString("tank", getVar("S_TANK_SIZE"))
        // The current global value is the fallback, so a missing preference leaves S_TANK_SIZE as
        // it was.
        setVar("S_TANK_SIZE", size.toString())
    }

    override fun onPause() {
        super.onPause()

        // Saving in onPause keeps the picker value when the activity is stopped or destroyed
        // afterwards.
        saveNumberPickerToSharedPref()

        //Stop the GPS velocity update
        velocityGPS?.removeLocationUpdate()
        dialogs.setAppScreenClosed()
        // Stops the external switch alert, so it does not keep playing after the screen is left.
        dialogs.stopExternalSwitchIsActiveAlert()

    }

    override fun onDestroy() {
        super.onDestroy()
        bluetoothConnection.closeConnection()
    }

    private fun saveNumberPickerToSharedPref() {
            val editor = shared.edit()
            editor.putString("NumberPicker", getVar("W_NUMBER_PICK_VAL"))
            editor.apply()

    }

    /**
     * Smoothing state for waterGetLiterHectare; it starts at 0.0, so readings ramp up. Example: a
     * steady 100 shows 20, then 36, then 48.8.
     */
    private var prevValue = 0.0

    /**
     * Both navigation views are set to water, but only the one matching the current orientation
     * gets the badge and the item listener. Landscape also turns on fullscreen, and portrait
     * clears it.
     */
    private fun createMenuView() {

        mainactivityBinding?.bottomNavigation?.selectedItemId = R.id.ic_nav_menu_water

        mainactivityBinding?.bottomNavigationLand?.selectedItemId = R.id.ic_nav_menu_water

        val setrefillStates: String? = shared.getString("refillFunction" , "REFILL_FUNCTION_OFF")

        when(setrefillStates) {
            "REFILL_FUNCTION_ON" -> showRefillFunction()
            "REFILL_FUNCTION_OFF" -> hideRefillFunction()
        }

        //If we are in landscape mode
        if(resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            //Init the badge
            badge = mainactivityBinding?.bottomNavigationLand?.getOrCreateBadge(R.id.ic_nav_menu_settings)

            //Set the fullscreen state
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            //Place the fragments
            mainactivityBinding?.bottomNavigationLand?.setOnItemSelectedListener {
                when(it.itemId) {
                    R.id.ic_nav_menu_refill -> makeCurFragment(refillFragment)
                    R.id.ic_nav_menu_settings -> makeCurFragment(settingsFragment)
                    R.id.ic_nav_menu_water -> makeCurFragment(waterFragment)
                }
                // Returning true lets the navigation view mark the tapped item as selected.
                true
            }
        }else {
            //Init the badge
            badge = mainactivityBinding?.bottomNavigation?.getOrCreateBadge(R.id.ic_nav_menu_settings)
            //Clear the fullscreen state
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

            //Place the fragments
            mainactivityBinding?.bottomNavigation?.setOnItemSelectedListener {
                when(it.itemId) {
                    R.id.ic_nav_menu_refill -> makeCurFragment(refillFragment)
                    R.id.ic_nav_menu_settings -> makeCurFragment(settingsFragment)
                    R.id.ic_nav_menu_water -> makeCurFragment(waterFragment)
                }
                true
            }
        }
        // The badge is visible only while the stored communication state is exactly the text
        // "false".
        badge?.isVisible = getVar("BL_COMMUNICATION_STATE") == "false"
    }

    /**
     * Replaces whatever is in fl_wrapper and commits. commit only schedules the change, so the
     * returned transaction is already committed and cannot be committed again. Every call also
     * vibrates.
     */
    fun makeCurFragment(fragment: Fragment) : FragmentTransaction {

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_wrapper, fragment).commit()
        dialogs.doVibrate()
        return transaction
    }

    @SuppressLint("RestrictedApi")
    fun showRefillFunction(){
        // Acts on menu item index 0 of both navigation views; a view missing from the current
        // layout is skipped by the safe calls.
        mainactivityBinding?.bottomNavigation?.menu?.getItem(0)?.isVisible = true
        mainactivityBinding?.bottomNavigationLand?.menu?.getItem(0)?.isVisible = true
    }

    @SuppressLint("RestrictedApi")
    fun hideRefillFunction(){
        mainactivityBinding?.bottomNavigation?.menu?.getItem(0)?.isVisible = false
        mainactivityBinding?.bottomNavigationLand?.menu?.getItem(0)?.isVisible = false
    }

    /**
     * Runs after every device error callback. The fragment on screen resets its own button, and
     * the start state of the other one is set to STOPPED. When neither is active, communication is
     * paused here and both states are set to STOPPED.
     */
    private fun setStopButtonState() {
        when (getVar("M_ACTIVE_FRAGMENT")) {
            "WATER" -> { // currently at water fragment
                waterFragment.setStopButtonState()
                setVar("R_START_BTN_STATE", "STOPPED")
            }
            "REFILL" -> { // currently at refill fragment
                refillFragment.setStopButtonState()
                setVar("W_START_BTN_STATE", "STOPPED")
            }
            else -> {
                bluetoothConnection.pauseCommunication()
                setVar("W_START_BTN_STATE", "STOPPED")
                setVar("R_START_BTN_STATE", "STOPPED")
            }
        }
    }

    fun resetRefillFragmentUIElements() {
        // The fragment resets its own button only while it is on screen; otherwise only the stored
        // state changes.
        if (getVar("M_ACTIVE_FRAGMENT") == "REFILL") { // if we are in the refill fragment
            refillFragment.setStopButtonState()
        } else {
            setVar("R_START_BTN_STATE", "STOPPED")
        }
        refillFragment.refillBinding?.refillLiterTarget?.isEnabled = true
        // 0.25 is the empty wave level, the same offset refillRefilledValue adds at zero litres.
        refillFragment.refillBinding?.refillWave?.setWaterLevelRatio(0.25f)
        refillFragment.refillBinding?.refillTimeRemaining?.text = getString(R.string.refill_hint)
        refillFragment.refillBinding?.refillPercentValue?.text = ""
        refillFragment.refillBinding?.refillRefilledValue?.text = ""
    }

    //region Diferent kind of handlers
    override fun splashConnecting(mac: String) {

    }

    //Loading -> START PROCESS
    override fun mainConnecting(mac: String) {
        // Shows a loading dialog for the MAC being connected; mainConnected and mainError close
        // it.
        dialogs.loadingDialog(mac)
    }

    override fun splashConnected() {
    }

    //Closing loading and show what ever happen
    override fun mainConnected() {
        dialogs.closeLoadingDialog()
        dialogs.connectedSuccess()
    }


    override fun splashError() {
    }

    //Closing loading and show what ever happen with failure
    override fun mainError() {
        dialogs.closeLoadingDialog()
        dialogs.connectedFailure()
    }

    //=====================================================================================
    //Warning alerts
    //Temperature error
    override fun mainTempError() {
        dialogs.showTempDialog()
        // Every error callback shows its dialog first and then stops the running process through
        // setStopButtonState.
        setStopButtonState()
    }

    //Pressure error
    override fun mainPressError() {
        dialogs.showPressureDialog()
        setStopButtonState()
    }

    //Motor over current
    override fun mainCurrentError() {
        dialogs.showCurrentDialog()
        setStopButtonState()
    }

    //Wrong CAN
    override fun mainCANError() {
        dialogs.showCANErrorDialog()
        setStopButtonState()
    }
    //=====================================================================================


    //Get liter per hectare, smoothed with the previous smoothed value
    override fun waterGetLiterHectare(value: String) {

        // Throws NumberFormatException if the device sends text that is not a number.
        val actualValue = value.toDouble()
        // Exponential smoothing in which each reading has 20 % weight. Example: prevValue 200 and
        // a reading of 300 give 0.8·200 + 0.2·300 = 220.
        val filteredValue = (0.8 * prevValue) + (0.2 * actualValue)
        prevValue = filteredValue

        // Shown with no decimals. Both views are null-safe, so an update arriving while a fragment
        // has no view is dropped.
        waterFragment.waterBinding?.waterLiterHectarinputID?.text = String.format("%.0f", filteredValue)
        // The PIP fragment gets the same smoothed value, so the small window matches the full
        // screen.
        pipModeFragment.pipModeBinding?.pipMeasured?.text = String.format("%.0f", filteredValue)
    }

    //Get liter/min
    override fun waterGetLiterMinute(value: String) {
        waterFragment.waterBinding?.waterLiterSecundumInputID?.text = value
    }

    override fun waterGetWaterLevel(value: String) {
        waterFragment.waterBinding?.waterLiquidLevelID?.text = value
        // Also kept globally, so the level survives fragment re-creation and the refill flow can
        // overwrite it.
        setVar("W_LIQUID_LEVEL", value)
    }

    override fun waterExternalSwitchStatus(value: Boolean) {
        // Stored as the text "true" or "false", and the alert sound follows the same flag.
        setVar("W_EXTERN_SWITCH_ALERT_STATE", value.toString())
        if(value) {
            dialogs.playExternalSwitchIsActiveAlert()
        }else {
            dialogs.stopExternalSwitchIsActiveAlert()
        }
    }

    override fun refillRefilledValue(value: Double, time: Double, done: Boolean) {

        // When the device reports completion, the stored refill state is cleared, the refill UI is
        // reset and the liquid level is set to the tank size. The values sent with this call are
        // not shown.
        if (done) {
            dialogs.dialogRefillProcessDone()
            setVar("R_WATER_LEVEL", "0.24") // go back to initial state
            setVar("R_REFILL_PERCENT", "")
            resetRefillFragmentUIElements()
            setVar("W_LIQUID_LEVEL", getVar("S_TANK_SIZE")!!)
            return
        }
        
        // Progress is shown only while the refill start button is in the STARTED state; otherwise
        // the values are ignored.
        if (getVar("R_START_BTN_STATE") == "STARTED") {
            refillFragment.refillBinding?.refillLiterTarget?.isEnabled = false

            refillFragment.refillBinding?.refillRefilledValue?.text =
                getString(R.string.refill_liter, "%.2f".format(value))

            // Liquid level is the refilled litres rounded to a whole number, e.g. 152.6 becomes
            // "153".
            setVar("W_LIQUID_LEVEL", "%.0f".format(value))

            val targetValue = shared.getString("refillTarget", getVar("R_DEFAULT_TARGET"))?.toDouble()!!
            // Example: 150 litres refilled against a 600 litre target gives 25.00 %.
            val percent = (value / targetValue) * 100
            refillFragment.refillBinding?.refillPercentValue?.text =
                getString(R.string.refill_percent, "%.2f".format(percent), "%")

            // Maps progress onto the wave from 0.25 when empty to 0.65 at the target. Example: 150
            // of 600 gives 0.4·0.25 + 0.25 = 0.35.
            val waterLevel = ((0.4 * value / targetValue) + 0.25).toFloat()
            refillFragment.refillBinding?.refillWave?.setWaterLevelRatio(waterLevel)

            // time display
            val timeLong = time.toLong()
            // Each part is padded to at least two digits, but hours are not capped, so 100 hours
            // shows as three digits.
            val hours: String = (timeLong / 3600).toString().padStart(2, '0')
            val minutes: String = ((timeLong % 3600) / 60).toString().padStart(2, '0')
            val seconds: String = (timeLong % 60).toString().padStart(2, '0')
            refillFragment.refillBinding?.refillTimeRemaining?.text = getString(R.string.refill_time, hours, minutes, seconds)

            // Stored globally so the refill screen can be rebuilt with the same progress after a
            // rotation or a PIP switch.
            setVar("R_WATER_LEVEL", waterLevel.toString())
            setVar("R_REFILL_PERCENT", percent.toString())
            setVar("R_REFILLED_VALUE", value.toString())
        }
    }


    //the value -> Lang name
    fun setLanguage(Lang: String) {
        //Store the local Language
        val locale = Locale(Lang)
        // Sets the JVM default locale and then pushes it into the base context's resources, so
        // later string lookups use the new language.
        Locale.setDefault(locale)
        //Change the local to config
        val config = Configuration()
        config.setLocale(locale)
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        //Save the preferences
        val editor = shared.edit()
        // The chosen code is saved under My_Lang, so updateLanguage picks it up on the next
        // onCreate.
        editor.putString("My_Lang", Lang)
        editor.apply()

        //Apply the new configuration
        onConfigurationChanged(config)
    }

    /**
     * Called before anything is inflated, so the first layout already uses the saved language.
     * With no saved value the device language is used and then saved, so My_Lang is set after the
     * first start.
     */
    private fun updateLanguage() {
        //Load the Language
        val currentLocale = Locale.getDefault().language
        val language = shared.getString("My_Lang", currentLocale)
        //Store the local Language
        val locale = Locale(language!!)
        Locale.setDefault(locale)
        //Change the local to config
        val config = Configuration()
        config.setLocale(locale)
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        //Save the preferences
        val editor = shared.edit()
        editor.putString("My_Lang", language)
        editor.apply()
    }


    fun startWaterTutorial(){
        dialogs.doVibrate()
        // Locks the orientation so no rotation rebuilds the screen during the tutorial.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        //Stop the communication for doing the tutorial
        bluetoothConnection.pauseCommunication()
        setVar("W_START_BTN_STATE", "STOPPED")
        setVar("R_START_BTN_STATE", "STOPPED")
        makeCurFragment(waterTutorialFragment)
    }

    /**
     * The committed transaction is returned to the caller; commit has already been called on it.
     */
    fun startSettingsTutorial(): FragmentTransaction {
        return makeCurFragment(settingTutorialFragment)
    }

    fun startRefillTutorial(): FragmentTransaction {
        return makeCurFragment(refillTutorialFragment)
    }

    //Set the tutorial false
    fun stopTutorial(){
        // Writes "false" to the Settings preferences file under the tutorial key that onCreate
        // reads.
        val mSharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE)
        val editor = mSharedPreferences.edit()
        editor.putString("tutorial", "false")
        editor.apply()

        mainactivityBinding?.bottomNavigation?.selectedItemId = R.id.ic_nav_menu_water
        // Unlocks the orientation that startWaterTutorial locked.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        makeCurFragment(waterFragment)
    }
    //endregion

    //RotationListener
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // While PIP is active the current binding and fragments are kept and only the PIP layout
        // is applied.
        if(BaseApplication.pIPisActive) {
            enableUiElementsForPIPMode()
        } else {
            // Leaving PIP first shows the navigation bar again, and then new fragment instances
            // and a new binding are built for the new configuration.
            disableUiElementsForPIPMode()

            waterFragment = WaterFragment()
            refillFragment = RefillFragment()
            settingsFragment = SettingsFragment()

            mainactivityBinding = ActivityMainBinding.inflate(layoutInflater)
            createMenuView()
            // M_ACTIVE_FRAGMENT picks which item is selected and which fragment is placed; any
            // other value leaves the water selection that createMenuView set.
            when(getVar("M_ACTIVE_FRAGMENT")) {
                "WATER" -> {
                    mainactivityBinding?.bottomNavigation?.selectedItemId = R.id.ic_nav_menu_water
                    mainactivityBinding?.bottomNavigationLand?.selectedItemId = R.id.ic_nav_menu_water
                    makeCurFragment(waterFragment)
                }
                "REFILL" -> {
                    mainactivityBinding?.bottomNavigation?.selectedItemId = R.id.ic_nav_menu_refill
                    mainactivityBinding?.bottomNavigationLand?.selectedItemId = R.id.ic_nav_menu_refill
                    makeCurFragment(refillFragment)
                }
                "SETTINGS" -> {
                    mainactivityBinding?.bottomNavigation?.selectedItemId = R.id.ic_nav_menu_settings
                    mainactivityBinding?.bottomNavigationLand?.selectedItemId = R.id.ic_nav_menu_settings
                    makeCurFragment(settingsFragment)
                }
            }
        }

        // Runs in both branches; after a PIP change it sets the unchanged binding's root again.
        setContentView(mainactivityBinding!!.root)
    }


    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // A second press while the flag is still set goes to the default back handling.
            super.onBackPressed()
            return
        }

        doubleBackToExitPressedOnce = true
        Toast.makeText(this, R.string.application_back, Toast.LENGTH_SHORT).show()

        // Posted on the main looper, so the flag is cleared on the UI thread after 2000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            doubleBackToExitPressedOnce = false
        }, 2000)
    }



    /**
     * Runs when the user leaves the app, for example with the home button.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        //only enter the pip if the motor is spinning
        if(getVar("W_START_BTN_STATE") != "STOPPED") {
            // PIP is entered only when the water start state is not STOPPED and the device runs
            // API 26 or later; the window is 16:9.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val pipParams= PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(16, 9))
                    .build()
                enterPictureInPictureMode(pipParams)
            }
        }
    }

    /**
     * Puts the compact fragment in the container, sets the shared PIP flag and hides the
     * navigation view that matches the orientation.
     */
    private fun enableUiElementsForPIPMode() {
        //no bottom navigation bar

        makeCurFragment(pipModeFragment)
        // onConfigurationChanged checks this flag to decide whether to rebuild the screen.
        BaseApplication.pIPisActive = true

        if(resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            mainactivityBinding?.bottomNavigationLand?.visibility = View.GONE
        } else {
            mainactivityBinding?.bottomNavigation?.visibility = View.GONE
        }
    }

    /**
     * Clears the PIP flag, shows the navigation view again and puts back the fragment named by
     * M_ACTIVE_FRAGMENT; any other value leaves the PIP fragment in place.
     */
    private fun disableUiElementsForPIPMode() {
        BaseApplication.pIPisActive = false

        if(resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            mainactivityBinding?.bottomNavigationLand?.visibility = View.VISIBLE
        } else {
            mainactivityBinding?.bottomNavigation?.visibility = View.VISIBLE
        }

        when(getVar("M_ACTIVE_FRAGMENT")) {
            "WATER" -> makeCurFragment(waterFragment)
            "REFILL" -> makeCurFragment(refillFragment)
            "SETTINGS" -> makeCurFragment(settingsFragment)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // Follows the system's PIP state in both directions, using the same helpers as
        // onConfigurationChanged.
        if(isInPictureInPictureMode) {
            enableUiElementsForPIPMode()
        } else {
            disableUiElementsForPIPMode()
        }
    }

    //region activity result functions
    val getBluetoothTurnResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        //if blutooth ON -> go to connect
        if (result.resultCode == RESULT_OK) {
            //reconnect to the last device
            if(bluetoothConnection.MACforReconnet != "null") {
                // The reconnect MAC is compared with the text "null", not with a Kotlin null; any
                // other value triggers a reconnect to that device.
                bluetoothConnection.connectDeviceFromSettings(bluetoothConnection.MACforReconnet)
            }
        }
        //if blutooth OFF -> Show alert to turn on
        if(result.resultCode == RESULT_CANCELED) {
            // Other result codes, neither OK nor CANCELED, do nothing.
            dialogs.turnOnTheBluetoothAlert()
        }
    }

    //endregion
}
