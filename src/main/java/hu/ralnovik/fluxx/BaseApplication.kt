/*
 * Creates, once at process start, the app-wide objects that every screen reaches through the
 * companion: the private settings file, the system Bluetooth adapter, the serial library's manager
 * and the one connection built on that manager.
 */
package hu.ralnovik.fluxx

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.SharedPreferences
import com.harrysoft.androidbluetoothserial.BluetoothManager
import hu.ralnovik.fluxx.Bluetooth.BluetoothConnection

/**
 * Holds what every screen shares: the settings, the Bluetooth adapter and the one serial
 * connection of the app.
 */
class BaseApplication : Application() {

    /**
     * Each lateinit field is assigned only in onCreate, so reading one before the application has
     * started throws.
     */
    companion object {
        lateinit var shared: SharedPreferences
        lateinit var bluetoothAdapter: BluetoothAdapter
        lateinit var bluetoothManager: BluetoothManager
        lateinit var bluetoothConnection: BluetoothConnection
        var pIPisActive = false
    }

    override fun onCreate() {
        super.onCreate()
        shared = getSharedPreferences("Settings", MODE_PRIVATE)
        bluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as android.bluetooth.BluetoothManager).adapter
        bluetoothManager = BluetoothManager.getInstance()
        bluetoothConnection = BluetoothConnection(bluetoothManager)
    }
}
