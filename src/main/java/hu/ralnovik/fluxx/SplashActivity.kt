package hu.ralnovik.fluxx

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import hu.ralnovik.fluxx.Bluetooth.BluetoothInterface
import hu.ralnovik.fluxx.databinding.ActivitySplashBinding

import java.util.Locale

@SuppressLint("SetTextI18n")
class SplashActivity : AppCompatActivity(), BluetoothInterface {

    //View Binding
    private lateinit var splashBinding: ActivitySplashBinding

    private var fluxxParied = false
    private var dialogShowing = false
    private var fluxxFound = false //Then we have found our device

    /**Result of the bluetooth enable request*/
    @SuppressLint("ApplySharedPref")
    private val getResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // Once Bluetooth is switched on, the paired devices are tried first. A discovery scan
            // runs only if none of them matches.
            if (!searchForFluxDevice()) doDiscovery()
        }
        if (result.resultCode == RESULT_CANCELED) dialogBluetoothIsDisabled()
    }

    private val getResultForBluetooth = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // If the user agrees to enable Bluetooth, the flow moves on to location. If the user
            // refuses, the whole permission chain is checked again from the start.
            requestLocationPermission()
        }else if (result.resultCode == RESULT_CANCELED) {
            requestAllBluetoothPermissions()
        }
    }

    @SuppressLint("MissingPermission")
    private val requestMultiplePermissions = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) {
        // The permission chain is checked again whatever the user answered, so each missing step
        // brings up its own dialog again.
        requestAllBluetoothPermissions()
    }

    @SuppressLint("MissingPermission")
    private val locationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
       when {
            // Either precise or approximate location is enough to start the connection. A dialog
            // is shown only when both are refused.
            permissions.getOrDefault(android.Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                // Precise location access granted.
                startConnection()
            }
            permissions.getOrDefault(android.Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                // Only approximate location access granted.
                startConnection()
            }
            else -> {
                // No location access granted.
                DialogClass(this).askForLocationDialog()
            }

        }

    }

    /** *******************************************
     * BLUETOOTH'S MISSIONS TO FIND THE DEVICE
     *********************************************/
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("ApplySharedPref", "SetTextI18n")
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND == action) {
                // Get the BluetoothDevice object from the Intent
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                //we need to check again permission
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    if (ActivityCompat.checkSelfPermission(
                            context!!,
                            android.Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestAllBluetoothPermissions()
                        return
                    }
                }
                //Compare to names
                if (device!!.bondState != BluetoothDevice.BOND_BONDED && device.name != null) {
                    val name = device.name
                    // Discovery accepts any name containing "Fluxx", while the paired list match
                    // requires the name to start with it.
                    if (name.contains("Fluxx")) {
                        splashBinding.splashTextPairedDevice.visibility = View.GONE
                        fluxxFound = true
                        // Discovery is cancelled before connecting, because an ongoing Bluetooth
                        // scan slows down or disturbs a new connection.
                        BaseApplication.bluetoothAdapter.cancelDiscovery()
                        // Connect to the device by its MAC address
                        BaseApplication.bluetoothConnection.connectDevice(device.address)
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                //If the device could not be found then report the failure
                if (!fluxxFound) connectedFailure()
            }
        }

    }

    fun requestAllBluetoothPermissions(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
            if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                // The explanation dialog appears when the connect or the scan permission is
                // missing. Only with both granted does the flow go on to the adapter check.
                DialogClass(this).askForBluetoothConnectionPermission()
            }else{
                if (!BaseApplication.bluetoothAdapter.isEnabled){
                    DialogClass(this).askForBluetoothAdapter()
                }else{
                    requestLocationPermission()
                }
            }
        }else{
            if (!BaseApplication.bluetoothAdapter.isEnabled){
                DialogClass(this).askForBluetoothAdapter()
            }else{
                requestLocationPermission()
            }
        }
    }

    private fun requestLocationPermission(){
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            DialogClass(this).askForLocationDialog()
        }else {
            askForLocationPermission()
        }
    }

    @SuppressLint("MissingPermission")
    private fun askForLocationPermission(){
        locationPermissionRequest.launch(
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    /*
        This function is a result if the user previously turned off the permissions
    */
    fun turnOnTheBluetoothPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
            // The runtime Bluetooth permissions exist from Android 12 (API 31). On older versions
            // nothing is requested here.
            requestMultiplePermissions.launch(
                arrayOf(
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT,
                    android.Manifest.permission.BLUETOOTH)
            )
        }
    }

    /**
     * This function is a result if the user previously turned off the bluetooth
     */
    fun turnOnTheBluetooth() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        getResultForBluetooth.launch(enableBtIntent)
    }

    /*
        When we turn on the bluetooth then we will turn on as well the location
    */
    fun turnOnTheLocation() {
        askForLocationPermission()
    }

    /**
     * Start to discover the Fluxx MAC address or
     * pair the device
     */
    private fun startConnection() {
        //If the bluetooth is enabled
        if (BaseApplication.bluetoothAdapter.isEnabled){
            // Searching starts only when the shared state string is exactly "false". Any other
            // value, including a missing one, skips the search, and the connection events drive
            // the flow instead.
            if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "false") {
                //First Step
                if (!searchForFluxDevice()) doDiscovery()
                // otherwise the event will find it automatically
            }
        }else{
            dialogBluetoothIsDisabled()
        }
    }



    /** *****************
     * PAGE FUNCTIONS
     * *******************/

    override fun onCreate(savedInstanceState: Bundle?) {

        // INFO: UPDATE MODE
        val currentTheme = BaseApplication.shared.getString("theme", "DARK_MODE_OFF")
        when (currentTheme) {
            "DARK_MODE_OFF" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "DARK_MODE_ON" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        // The night mode is set before super.onCreate so the activity is created with the saved
        // theme. Any theme value other than the two listed leaves the current default mode
        // unchanged.
        super.onCreate(savedInstanceState)


        // Fullscreen hide statusbar
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //Update the GUI
        updateLanguage()

        /** *******************
         * PROGRESS - BLuE
         **********************/
        requestAllBluetoothPermissions()
        // This registers the activity as the connection listener so that splashConnected and
        // splashError are delivered here. Without it the splash screen would never leave on
        // success.
        BaseApplication.bluetoothConnection.setMyCustomListener(this) //important
        /**
         * CONFIGURATION
         */
        splashBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(splashBinding.root)
    }

    private fun updateLanguage() {
        // Load data
        val language = BaseApplication.shared.getString("My_Lang", "")!!
        val myLocale = Locale(language)
        // The locale is applied to the base context's resources before the layout is inflated, so
        // the texts load in the saved language. An empty stored value gives the root locale.
        Locale.setDefault(myLocale)
        val config = Configuration()
        config.setLocale(myLocale)
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        val prefs = BaseApplication.shared.edit()
        // The language value that was just read is written straight back unchanged.
        prefs.putString("My_Lang", language)
        prefs.apply()
    }

    /** *******************************************
     * BLUETOOTH's MISSIONS TO FIND THE DEVICE
     ******************************************** */
    /**
     * search for the Fluxx Device
     */
    @SuppressLint("MissingPermission", "SetTextI18n")
    private fun searchForFluxDevice(): Boolean{
        // Get a set of currently paired devices
        val pairedDevices = BaseApplication.bluetoothManager.getPairedDevicesList()
        for (device in pairedDevices) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
                // This permission check runs inside the loop, before the first device name is
                // read. With no paired devices the method just returns false.
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.BLUETOOTH_CONNECT ) != PackageManager.PERMISSION_GRANTED) {
                    requestAllBluetoothPermissions()
                    return false
                }
            }

            // A paired device may report no name; it is passed over like any other non-Fluxx one.
            val name: String? = device.name
            if (name != null && name.startsWith("Fluxx")){
                BaseApplication.bluetoothConnection.connectDevice(device.address)
                fluxxParied = true //At this point the app have found the device
                return true
            }
        }
        // With no paired match, the reconnect button falls back to discovery.
        fluxxParied = false //At this point the app have not found the device
        return false
    }

    /**
     * DISCOVERY
     */
    @SuppressLint("MissingPermission")
    private fun doDiscovery() {
        // Register for broadcasts when a device is discovered and finished
        var filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        // The same receiver is registered twice with separate filters, so it gets both found and
        // finished events. A single unregisterReceiver call removes both registrations.
        registerReceiver(mReceiver, filter)
        filter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        registerReceiver(mReceiver, filter)
        // This flag is set before the scan permission check, so the receiver is still unregistered
        // later even if discovery never starts.
        receiverRegistered = true
        // Indicate scanning
        splashBinding.splashTextPairedDevice.visibility = View.VISIBLE
        // Scanning needs the permission
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN ) != PackageManager.PERMISSION_GRANTED) {
                requestAllBluetoothPermissions()
                return
            }
        }

        BaseApplication.bluetoothAdapter.startDiscovery()
    }

    /**
     * Override Function
     */
    @SuppressLint("MissingPermission")
    override fun onDestroy() {
        super.onDestroy()
        // Make sure we're not doing discovery anymore
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
            // The permission is checked before cancelDiscovery because Android 12 and later
            // require scan permission for that call. If it is missing, only the receiver is
            // unregistered.
            if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                unregisterReceiver()
                return
            }
        }
        BaseApplication.bluetoothAdapter.cancelDiscovery()
        // Unregister broadcast listeners
        unregisterReceiver()
        finish()
    }

    /**
     * Android throws if a receiver that is not registered is unregistered. This flag lets
     * unregisterReceiver be called safely from onDestroy and from the dialog.
     */
    private var receiverRegistered = false
    private fun unregisterReceiver(){
        if (receiverRegistered) {
            unregisterReceiver(mReceiver)
            receiverRegistered = false
        }
    }

    /**
     * Show the connection failure dialog
     */
    private fun connectedFailure() {
        // The dialogShowing flag keeps a second failure dialog from stacking on the first. This
        // matters when both the end of discovery and splashError report a failure.
        if (GlobalVar.getVar("M_ACTIVE_FRAGMENT") == "null" && !dialogShowing) {
            dialogShowing = true
            MaterialAlertDialogBuilder(this).setTitle(getString(R.string.loading_title))
                .setIcon(R.drawable.ic_settings_connection_icon)
                .setMessage(getString(R.string.loading_connection_ERROR))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.loading_reconnect)) { _, _ ->
                    dialogShowing = false
                    val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
                    if (bluetoothManager.adapter.isEnabled) {
                        splashBinding.splashLoading.visibility = View.VISIBLE //Progressbar
                        // A device already found in the paired list is tried again from that list.
                        // Otherwise a new discovery scan is started.
                        if (!fluxxParied) {
                            doDiscovery()
                        }else{
                            searchForFluxDevice()
                        }
                    } else {
                        dialogBluetoothIsDisabled() //Turn on the bluetooth
                    }
                }
                .setPositiveButton("  Ok!  ") { _, _ ->
                    dialogShowing = false
                    unregisterReceiver()
                    //Go and communicate within the app
                    startMainActivity()
                }
                .show()
        }
    }

    /**Dialog*/
    private fun dialogBluetoothIsDisabled() {
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.bluetooth_title))
            .setMessage(getString(R.string.bluetooth_warning))
            .setPositiveButton("  Ok  ") { _, _ ->
                getResult.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }.
            setCancelable(false)
            .show()
    }

    /** *******************************
     * DOUBLE BACK TO EXIT
     *******************************/
    /** Handle doubleBackToExit */
    private var doubleBackToExitPressedOnce = false


    /*
    Override function
    */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, R.string.application_back, Toast.LENGTH_SHORT).show()
        // A second back press within 2000 ms exits. After that time the first press is forgotten.
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    /************************
     * New API
     ************************/
    override fun splashConnected() {
        //After the Fluxx respond back then remove the  progress indicator
        startMainActivity()
    }

    @SuppressLint("ApplySharedPref")
    private fun startMainActivity(){
        splashBinding.splashLoading.visibility = View.GONE  //Progressbar
        // The move to MainActivity is delayed by 150 ms after the progress bar is hidden. finish()
        // then removes the splash screen from the back stack.
        val main = Handler(Looper.getMainLooper())
        main.postDelayed({
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }, 150)
    }

    override fun splashConnecting(mac: String) {

    }

    override fun splashError() {
        splashBinding.splashLoading.visibility = View.GONE
        connectedFailure()
        // The found flag is cleared after an error, so the next discovery that ends without a
        // match reports the failure again.
        fluxxFound = false
    }



    /**
     * The splash screen reacts only to the splash events. The main screen and water callbacks are
     * left empty here.
     */
    override fun mainConnecting(mac: String) {}
    override fun mainError() {}
    override fun mainTempError() {}
    override fun mainCANError() {}
    override fun mainCurrentError() {}
    override fun mainPressError() {}
    override fun mainConnected() {}
    override fun waterExternalSwitchStatus(value: Boolean) {}
    override fun waterGetLiterHectare(value: String) {}
    override fun waterGetLiterMinute(value: String) {}
    override fun waterGetWaterLevel(value: String) {}
    override fun refillRefilledValue(value: Double, time: Double, done: Boolean) { }

}
