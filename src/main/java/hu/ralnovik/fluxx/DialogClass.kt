/*
 * Shows all of the app's user-facing alerts. These are modal dialogs for connection progress,
 * machine fault alarms, developer login and splash-screen permission prompts, plus system
 * notifications that replace dialogs while the app screen is closed, an alarm sound, vibration and
 * a flashing water start/stop button. Fault alarms read appScreenIsOpen, which setAppScreenOppend
 * and setAppScreenClosed set, to choose between a dialog and a notification. The per-dialog
 * Showing flags keep at most one copy of each guarded dialog on screen, and that dialog's OK
 * button clears its flag. createNotificationManager must run before any send*Notification call,
 * and most methods cast the context to MainActivity or SplashActivity, so callers must pass the
 * matching activity.
 */
package hu.ralnovik.fluxx

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_HIGH
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MarginLayoutParamsCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import hu.ralnovik.fluxx.fragments.DeveloperFragment

class DialogClass(con: Context) {
    /**
     * Every dialog, system service lookup and activity cast goes through this one context, so each
     * dialog attaches to the window of the activity this object was built with.
     */
    private val context: Context = con
    /**
     * The dialog handles are lateinit and assigned only when first shown. Reading an unassigned
     * lateinit property throws, so the matching Showing flag is what makes it valid to touch them.
     */
    private lateinit var loadingDialog: AlertDialog
    private lateinit var pressureDialog: AlertDialog
    private lateinit var currentDialog: AlertDialog
    private lateinit var tempDialog: AlertDialog
    private lateinit var CANDialog: AlertDialog
    private lateinit var machineErrorDialog: AlertDialog
    private lateinit var developerEntryDialog: AlertDialog
    private lateinit var waterAnimation:ValueAnimator

    /**
     * Each flag is true from the moment its dialog is shown until its OK handler or
     * closeLoadingDialog runs. A second request while the flag is true is ignored, so repeated
     * fault reports do not stack identical dialogs.
     */
    private var loadingShowing = false
    private var pressureShowing = false
    private var currentShowing = false
    private var tempShowing = false
    private var CANShowing = false
    private var machineErrorShowing = false

    /**
     * Starts true. While false, pressure, current, temperature and refill-done alerts become
     * notifications, and the CAN and machine-entry errors produce nothing at all.
     */
    private var appScreenIsOpen = true

    /**
     * Assigned only by createNotificationManager and read by each send*Notification method.
     */
    private lateinit var notificationManager: NotificationManager
    lateinit var notificationChannel:NotificationChannel
    private lateinit var currentNotBuilder: Notification.Builder
    private lateinit var pressNotBuilder: Notification.Builder
    private lateinit var tempNotBuilder: Notification.Builder
    private lateinit var RefillNotBuilder: Notification.Builder

    init {
        // Gives the lateinit animator a placeholder that is never started, so isStarted can be
        // read in playExternalSwitchIsActiveAlert and stopExternalSwitchIsActiveAlert before the
        // first real animation exists.
        waterAnimation    = ObjectAnimator.ofInt(Integer.MAX_VALUE)
    }

    fun loadingDialog(MAC:String) {

        // Repeat calls while the spinner is up are ignored, so only the first MAC passed is shown
        // until closeLoadingDialog runs.
        if(!loadingShowing) {

            loadingDialog =
                MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.loading_title))
                    .setIcon(R.drawable.ic_settings_connection_icon)
                    .setView(R.layout.loading_progressbar)
                    .setMessage(context.getString(R.string.loading_connecting) + "\r\n" + MAC)
                    .setCancelable(false)
                    .show()
            loadingShowing = true
        }

    }

    fun closeLoadingDialog() {

        // The flag check also prevents dismissing an unassigned loadingDialog when loadingDialog()
        // has never run, which would throw.
        if(loadingShowing) {
            loadingDialog.dismiss()
            loadingShowing = false
        }

    }

    fun connectedSuccess() {

        // Informational only: the OK handler is empty, so dismissing is its only effect.
        // Afterwards the Bluetooth settings overlay is hidden, and connectedFailure's OK button
        // shows it again.
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.loading_title))
            .setIcon(R.drawable.ic_settings_connection_icon)
            .setMessage(context.getString(R.string.loading_connection_DONE))
            .setPositiveButton("OK") { dialog, _ ->

            }
            .show()

        (context as MainActivity).settingsFragment.settingsBinding?.settingsBluetoothLayerID?.visibility = View.GONE
        // Landscape and portrait use different bottom navigation bindings, so the settings badge
        // is removed from whichever one matches the current orientation.
        if(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //2: landscape
            context.mainactivityBinding?.bottomNavigationLand?.removeBadge(R.id.ic_nav_menu_settings)
        } else {
            context.mainactivityBinding?.bottomNavigation?.removeBadge(R.id.ic_nav_menu_settings)
        }

    }

    fun showPressureDialog() {

        // With the screen closed, a notification is sent on every call with no Showing guard. It
        // reuses notification id 1, so each one replaces the last instead of stacking.
        if(appScreenIsOpen) {
            if(!pressureShowing) {
                // The sound plays only when a new dialog is actually created, not on ignored
                // duplicate calls.
                playAlertSound()
                pressureDialog =
                    MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.press_title))
                        .setIcon(R.drawable.ic_settings_pressure)
                        .setMessage(context.getString(R.string.press_text))
                        .setPositiveButton("Ok") { _, _ ->

                            pressureDialog.dismiss()
                            // Cleared inside the click handler so the next pressure fault can open
                            // a fresh dialog. setCancelable(false) means a back press or outside
                            // tap cannot close the dialog and leave the flag stuck at true.
                            pressureShowing = false
                        }
                        .setCancelable(false)
                        .show()
                // Set right after show(); only the OK handler above clears it.
                pressureShowing = true
            }
        } else {
            sendPressureNotification()
        }
    }

    fun showCurrentDialog() {

        // Same pattern as showPressureDialog, but with its own flag, so a current alarm can appear
        // while a pressure dialog is still open.
        if(appScreenIsOpen) {
            if(!currentShowing) {
                playAlertSound()
                currentDialog =
                    MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.current_title))
                        .setIcon(R.drawable.ic_settings_current)
                        .setMessage(context.getString(R.string.current_text))
                        .setPositiveButton("Ok") { _, _ ->

                            currentDialog.dismiss()
                            currentShowing = false
                        }
                        .setCancelable(false)
                        .show()
                currentShowing = true
            }
        } else {
            // Uses notification id 2, so repeated current alarms replace one another.
            sendCurrentNotification()
        }
    }

    fun showTempDialog() {

        // Same guarded pattern with its own flag; the closed-screen path posts notification id 0.
        if(appScreenIsOpen) {
            if(!tempShowing) {
                playAlertSound()
                tempDialog =
                    MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.temp_title))
                        .setIcon(R.drawable.ic_settings_temp)
                        .setMessage(context.getString(R.string.temp_text))
                        .setPositiveButton("Ok") { _, _ ->

                            tempDialog.dismiss()
                            tempShowing = false
                        }
                        .setCancelable(false)
                        .show()
                tempShowing = true
            }
        } else {
            sendTempNotification()
        }
    }


    fun showCANErrorDialog() {

        // There is no else branch, so with the screen closed this error produces neither a dialog
        // nor a notification.
        if(appScreenIsOpen) {
            if(!CANShowing) {
                playAlertSound()
                CANDialog =
                    MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.temp_title))
                        .setIcon(R.drawable.ic_dialog_error)
                        .setMessage(context.getString(R.string.dialog_ralnovik_in_use))
                        .setPositiveButton("  Ok  ") { _, _ ->
                            CANDialog.dismiss()
                            CANShowing = false
                        }
                        .setCancelable(false)
                        .show()
                CANShowing = true
            }
        }
    }

    fun showDeveloperEntryDialog(loggedIn:Boolean) {

        // Callers decide loggedIn; when it is true the developer fragment opens directly with no
        // prompt.
        if(loggedIn) {
            (context as MainActivity).makeCurFragment(DeveloperFragment())
        } else {
            // The EditText is built in code and becomes the dialog's only custom view.
            val input = EditText(context)

            var lp: ViewGroup.MarginLayoutParams? = null
            if (input.layoutParams is ViewGroup.MarginLayoutParams) {
                lp = input.layoutParams as ViewGroup.MarginLayoutParams
            }
            // Combining the text class with the password variation masks the typed characters.
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            if (lp != null) {
                MarginLayoutParamsCompat.getMarginStart(lp)
            }
            // No Showing flag guards this dialog, so each call builds a new one.
            developerEntryDialog =
                MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.developer_title))
                    .setIcon(R.drawable.ic_dialog_error)
                    .setMessage(context.getString(R.string.developer_entry_text))
                    .setView(input)
                    .setPositiveButton("  Ok  ") { _, _ ->
                        if(input.text.toString() == GlobalVar.getVar("D_PASSWORD")) {
                            // Reached only on an exact string match with the D_PASSWORD global. A
                            // mismatch simply lets the dialog close with no message.
                            val dialogEditor = BaseApplication.shared.edit()
                            // Stored as the string "true", not a boolean, so any reader must
                            // compare strings.
                            dialogEditor.putString("developerLogin", "true")
                            // apply() writes asynchronously, and the fragment switch that follows
                            // does not wait for it.
                            dialogEditor.apply()
                            (context as MainActivity).makeCurFragment(DeveloperFragment())
                        }
                    }
                    .setCancelable(true)
                    .show()

        }
    }

    fun showMachineEditTextError() {

        // Like showCANErrorDialog, this is dropped silently while the screen is closed.
        if(appScreenIsOpen) {
            if(!machineErrorShowing) {
                playAlertSound()
                machineErrorDialog =
                    MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.temp_title))
                        .setIcon(R.drawable.ic_dialog_error)
                        .setMessage(context.getString(R.string.dialog_machinesettings_edit_error))
                        .setPositiveButton("  Ok  ") { _, _ ->
                            machineErrorDialog.dismiss()
                            machineErrorShowing = false
                        }
                        .setCancelable(false)
                        .show()
                machineErrorShowing = true
            }
        }
    }

    fun connectedFailure() {

        // Vibration and sound come before any state change or dialog.
        doVibrate()
        playAlertSound()
        // If the water screen is active, its live timer and button are stopped directly. Otherwise
        // the GlobalVar entries for its button state and clock are set to their stopped values
        // instead.
        if(GlobalVar.getVar("M_ACTIVE_FRAGMENT") == "WATER") {
            (context as MainActivity).waterFragment.stopTimer()
            context.waterFragment.setStopButtonState()
        } else {
            GlobalVar.setVar("W_START_BTN_STATE", "STOPPED")
            GlobalVar.setVar("W_CLOCK_RUNNING", "false")
        }
        // The same split applies to the refill screen, which only has a button state to reset.
        if(GlobalVar.getVar("M_ACTIVE_FRAGMENT") == "REFILL") {
            (context as MainActivity).refillFragment.setStopButtonState()
        } else {
            GlobalVar.setVar("R_START_BTN_STATE", "STOPPED")
        }

        // Not cancelable, so the user must choose reconnect or OK; OK shows the Bluetooth settings
        // overlay again.
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.loading_title))
            .setIcon(R.drawable.ic_settings_connection_icon)
            .setMessage(context.getString(R.string.loading_connection_ERROR))
            .setCancelable(false)
            .setNegativeButton(context.getString(R.string.loading_reconnect)) { _, _ ->

                if(BaseApplication.bluetoothAdapter.isEnabled ) {
                        // Reconnects to the address kept in MACforReconnet. Checking the adapter
                        // first avoids a connection attempt with Bluetooth off and sends the user
                        // to turnOnTheBluetoothAlert instead.
                        BaseApplication.bluetoothConnection.connectDeviceFromSettings(BaseApplication.bluetoothConnection.MACforReconnet)
                } else {
                    turnOnTheBluetoothAlert()
                }
            }
            .setPositiveButton("OK") { dialog, _ ->

                (context as MainActivity).settingsFragment.settingsBinding?.settingsBluetoothLayerID?.visibility = View.VISIBLE
            }
            .show()

    }

    fun turnOnTheBluetoothAlert() {

        // OK launches the system enable-Bluetooth request through MainActivity's
        // getBluetoothTurnResult launcher, so the result is delivered to that activity, not to
        // this class.
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.loading_title))
            .setIcon(R.drawable.ic_settings_connection_icon)
            .setMessage(context.getString(R.string.loading_turnOnTheBluetooth))
            .setPositiveButton("  Ok  ") { _, _ ->

                (context as MainActivity).getBluetoothTurnResult.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
            .setCancelable(false)
            .show()

    }

    fun permissionAlert() {

        // Acknowledgement only: the OK handler is empty, so no permission is requested from here.
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.dialog_permission_title))
            .setIcon(R.drawable.ic_dialog_error)
            .setMessage(context.getString(R.string.dialog_permission_text))
            .setPositiveButton("  Ok  ") { _, _ ->


            }
            .setCancelable(true)
            .show()
    }

    fun askForBluetoothAdapter() {

        // Full-screen theme with a transparent window background, so only the popup layout's own
        // views show over the splash screen.
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.fragment_bluetooth_enable_pupup)
        // The !! throws if the layout has no view with this id.
        val turnBTOn = dialog.findViewById<Button>(R.id.splash_button_turn_on_bluetooth)!!
        dialog.show() //Köztes button
        // The listener is attached after show(). A click hands the work to SplashActivity and then
        // dismisses, so the popup closes once that call returns.
        turnBTOn.setOnClickListener {
            (context as SplashActivity).turnOnTheBluetooth()
            dialog.dismiss()
        }
    }

    fun askForBluetoothConnectionPermission() {

        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.fragment_bluetooth_permission_popup)
        // Reuses the enable popup's button id, so fragment_bluetooth_permission_popup must define
        // that id too.
        val turnBTOn = dialog.findViewById<Button>(R.id.splash_button_turn_on_bluetooth)!!
        dialog.show() //Köztes button
        turnBTOn.setOnClickListener {
            (context as SplashActivity).turnOnTheBluetoothPermission()
            dialog.dismiss()
        }
    }

    fun askForLocationDialog() {

        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.fragment_location_pupup)
        // This layout uses its own location button id rather than the Bluetooth one.
        val turnLocOn = dialog.findViewById<Button>(R.id.splash_button_turn_on_location)!!
        dialog.show() //Köztes button
        turnLocOn.setOnClickListener {
            (context as SplashActivity).turnOnTheLocation()
            dialog.dismiss()
        }
    }

    /*Dialog when refill process is done*/
    fun dialogRefillProcessDone() {
        // The sound plays before the screen check, so a closed screen still gets the sound,
        // followed by vibration from sendRefillDoneNotification.
        playAlertSound()

        if(appScreenIsOpen) {
            // OK asks MainActivity to reset the refill screen's controls. No flag guards this
            // dialog, so each completion opens its own copy.
            MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.dialog_refill_title))
                .setIcon(R.drawable.ic_settings_refresh)
                .setMessage(context.getString(R.string.dialog_refill_text))
                .setPositiveButton("  Ok  ") { _, _ ->

                    (context as MainActivity).resetRefillFragmentUIElements()

                }
                .setCancelable(false)
                .show()
        } else {
            sendRefillDoneNotification()
        }
    }

    /**
     * Acknowledgement only; the empty OK handler leaves dismissal as its only effect, and no flag
     * prevents repeats.
     */
    fun dialogUserNotConnected() {

        //TODO: play alert sound
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.dialog_notConnected_title))
            .setIcon(R.drawable.ic_settings_connection_icon)
            .setMessage(context.getString(R.string.dialog_notConnected_text))
            .setPositiveButton("  Ok  ") { _, _ -> }
            .setCancelable(false)
            .show()

    }

    fun dialogAnotherProcessIsRunning() {

        //TODO: play alert sound
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.dialog_anotherProcess_title))
            .setIcon(R.drawable.ic_dialog_error)
            .setMessage(context.getString(R.string.dialog_anotherProcess_text))
            .setPositiveButton("  Ok  ") { _, _ -> }
            .setCancelable(false)
            .show()
    }

    /**
     * Shares its title string with dialogAnotherProcessIsRunning but shows the first-stop message.
     */
    fun dialogFirstStopTheSystem() {

        //TODO: play alert sound
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.dialog_anotherProcess_title))
            .setIcon(R.drawable.ic_dialog_error)
            .setMessage(context.getString(R.string.dialog_firstStop_text))
            .setPositiveButton("  Ok  ") { _, _ -> }
            .setCancelable(false)
            .show()
    }

    fun dialogNotInitialized() {

        //TODO: play alert sound
        MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.dialog_notInitialized_title))
            .setIcon(R.drawable.ic_dialog_error)
            .setMessage(context.getString(R.string.dialog_notInitialized_text))
            .setPositiveButton("  Ok  ") { _, _ -> }
            .setCancelable(false)
            .show()
    }

    fun createNotificationManager() {

        // Must run before any send*Notification call, because those read this lateinit property
        // and would throw while it is unassigned.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * A builder on the shared channel "12345"; below API 26 there are no channels.
     */
    private fun notificationBuilder(): Notification.Builder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, "12345") else Notification.Builder(context)

    fun sendTempNotification() {
        doVibrate()

        // SINGLE_TOP reuses a MainActivity already on top of the task instead of stacking a second
        // copy.
        val notIntent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // All four senders use request code 0 and an identical intent, so they share one
        // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        val pendingIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Channels exist only from API 26. All four senders register the id "12345", so repeating
        // the call reuses that one channel rather than adding another.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = NotificationChannel("12345", "Temperature Notification", IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        tempNotBuilder =
            notificationBuilder()
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_temp_description))
                .setSmallIcon(R.drawable.ic_settings_temp) // IS NOT OK. Need to create special Notification icon without gradient color. !!!!!! Should be only white and tranparent. It depends on the version.
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_refill_menu))
                .setContentIntent(pendingIntent)

        // Fixed ids are temperature 0, pressure 1, current 2 and refill 3. A repeat alert of one
        // kind replaces its own notification, while different kinds stay side by side.
        notificationManager.notify(0, tempNotBuilder.build())

    }

    fun sendPressureNotification() {
        doVibrate()

        val notIntent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val pendingIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = NotificationChannel("12345", "Pressure Notification", IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        pressNotBuilder =
            notificationBuilder()
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_pressure_description))
                .setSmallIcon(R.drawable.ic_settings_pressure) // IS NOT OK. Need to create special Notification icon without gradient color. !!!!!! Should be only white and tranparent. It depends on the version.
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_refill_menu))
                .setContentIntent(pendingIntent)

        // Id 1 keeps pressure alerts separate from the temperature notification.
        notificationManager.notify(1, pressNotBuilder.build())
    }

    fun sendCurrentNotification() {
        doVibrate()

        val notIntent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val pendingIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = NotificationChannel("12345", "Current Notification", IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The expanded view shows the BigTextStyle text, while the collapsed view shows the
        // current description.
        currentNotBuilder =
            notificationBuilder()
                .setStyle(Notification.BigTextStyle().bigText("Just Test"))
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_current_description))
                .setSmallIcon(R.drawable.ic_settings_current) // IS NOT OK. Need to create special Notification icon without gradient color. !!!!!! Should be only white and tranparent. It depends on the version.
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_refill_menu))
                .setContentIntent(pendingIntent)

        notificationManager.notify(2, currentNotBuilder.build())

    }

    fun sendRefillDoneNotification() {
        doVibrate()

        val notIntent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        val pendingIntent = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationChannel = NotificationChannel("12345", "Refill Notification", IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        RefillNotBuilder =
            notificationBuilder()
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_refill_description))
                .setSmallIcon(R.drawable.ic_refill_target) // IS NOT OK. Need to create special Notification icon without gradient color. !!!!!! Should be only white and tranparent. It depends on the version.
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_refill_menu))
                .setContentIntent(pendingIntent)

        // Id 3 keeps the refill-done notice apart from the three fault kinds.
        notificationManager.notify(3, RefillNotBuilder.build())

    }

    private fun playAlertSound() {

        // Builds an android.resource URI from the package name and the numeric id of R.raw.alarm,
        // so RingtoneManager plays the bundled sound directly.
        val uri: Uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + R.raw.alarm)
        val ringtone = RingtoneManager.getRingtone(context, uri)
        // A new Ringtone is fetched on each call, so overlapping alarms each play their own sound.
        ringtone.play()
    }

    fun doVibrate() {

        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // This branch holds the only vibrate call, so devices below API 26 do not vibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A single 50 ms pulse at the device's default strength.
            val vibrationEffect: VibrationEffect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibrationEffect)
        }

    }

    fun playExternalSwitchIsActiveAlert() {

        // A second trigger while the button is flashing is ignored, so the run is neither
        // restarted nor doubled.
        if(waterAnimation.isStarted) return //Do nothing if the animation is already running

        playAlertSound()
        doVibrate()

        // Animates the start/stop button's textColor property, found by name, from red to white.
        waterAnimation = ObjectAnimator.ofInt((context as MainActivity).waterFragment.waterBinding?.waterStopStartButtonID, "textColor", Color.RED, Color.WHITE)
        waterAnimation.duration      = 500
        // ArgbEvaluator blends each colour channel separately, whereas plain int interpolation
        // between two packed colours would pass through unrelated colours.
        waterAnimation.setEvaluator(ArgbEvaluator())
        // repeatCount 5 gives 6 passes of 500 ms, 3000 ms in total. With REVERSE the passes
        // alternate red to white, white to red, and so on, and the sixth pass ends on red.
        waterAnimation.repeatCount  = 5
        waterAnimation.repeatMode   = ValueAnimator.REVERSE
        waterAnimation.start()

    }

    fun stopExternalSwitchIsActiveAlert() {


        // Only a running animation needs stopping; the placeholder or a finished run skips this.
        // The text is then forced to white, since a cancelled or finished run can leave it red or
        // mid-blend.
        if(waterAnimation.isStarted) {
            waterAnimation.pause()
            waterAnimation.cancel()
            waterAnimation.end()
        }

        (context as MainActivity).waterFragment.waterBinding?.waterStopStartButtonID?.setTextColor(Color.WHITE)

    }

    fun setAppScreenOppend() {

        // Called when the app screen is visible again, so alarms go back to dialogs.
        appScreenIsOpen = true
    }

    fun setAppScreenClosed() {

        // From now on, fault alarms become notifications or are dropped, depending on the method.
        appScreenIsOpen = false
    }
}
