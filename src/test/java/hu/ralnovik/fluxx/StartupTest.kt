/*
 * Covers start-up, where the splash screen connects to a bonded device and hands over to the main
 * screen. The tests check the lines sent on connecting and that a nameless bonded device is passed
 * over. They also check both answers to the connection error dialog, discovery when nothing is
 * bonded, and the order of the permission, Bluetooth and location prompts. Failure is set up with
 * device.setReachable(false) before the splash activity is built. Success shows as the splash
 * screen starting its next activity.
 */
package hu.ralnovik.fluxx

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import hu.ralnovik.fluxx.host.FluxxDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartupTest : AppTest() {

    @Test
    fun connectsToThePairedFluxxAndOpensTheMainScreen() {
        val main = connectedApp().get()
        assertEquals("true", GlobalVar.getVar("BL_COMMUNICATION_STATE"))
        assertEquals(FluxxDevice.MAC, GlobalVar.getVar("BL_MAC"))
        // Lines expected after connecting: a pause, an S0 line carrying the width of 1200, and an
        // S6 keep-alive.
        assertEquals("S4_05_PAUSE_;", device.awaitReceived("S4", 5_000))
        assertEquals("S0_10_1200_0400_10_;", device.awaitReceived("S0", 5_000))
        assertEquals("S6_05_ALIVE_;", device.awaitReceived("S6", 5_000))
        // The water tab is the first screen shown.
        assertEquals("WATER", GlobalVar.getVar("M_ACTIVE_FRAGMENT"))
        assertFalse(main.isFinishing)
    }

    @Test
    fun aPairedDeviceWithoutANameIsPassedOver() {
        val adapter = BaseApplication.bluetoothAdapter
        val nameless = adapter.getRemoteDevice("00:11:22:33:44:66")
        // The nameless device comes first in the insertion-ordered set, so the app must skip it
        // rather than take the first bonded device.
        shadowOf(adapter).setBondedDevices(linkedSetOf(nameless, adapter.getRemoteDevice(FluxxDevice.MAC)))
        connectedApp()
        assertEquals(FluxxDevice.MAC, GlobalVar.getVar("BL_MAC"))
    }

    @Test
    fun aFailedConnectOffersReconnectThenOk() {
        // Set before the splash activity exists, so that its first connect attempt fails.
        device.setReachable(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(device.await({ dialogShows(R.string.loading_connection_ERROR) }, 10_000))
        assertEquals("false", GlobalVar.getVar("BL_COMMUNICATION_STATE"))

        device.setReachable(true)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(device.await({ shadowOf(splash).peekNextStartedActivity() != null }, 10_000))
        assertEquals("true", GlobalVar.getVar("BL_COMMUNICATION_STATE"))
    }

    @Test
    fun okAfterAFailedConnectGoesOnUnconnected() {
        device.setReachable(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(device.await({ dialogShows(R.string.loading_connection_ERROR) }, 10_000))
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(200)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertEquals("false", GlobalVar.getVar("BL_COMMUNICATION_STATE"))
    }

    @Test
    fun withoutAPairedFluxxDiscoveryConnectsToOne() {
        val adapter = shadowOf(BaseApplication.bluetoothAdapter)
        // With no bonded devices, the splash screen starts discovery.
        adapter.setBondedDevices(emptySet())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(100)
        assertTrue(BaseApplication.bluetoothAdapter.isDiscovering)
        val fluxx = BaseApplication.bluetoothAdapter.getRemoteDevice(FluxxDevice.MAC)
        // The device is left unbonded, so the app meets it only through the ACTION_FOUND broadcast
        // below.
        shadowOf(fluxx).setBondState(BluetoothDevice.BOND_NONE)
        splash.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, fluxx))
        assertTrue(device.await({ shadowOf(splash).peekNextStartedActivity() != null }, 10_000))
        assertEquals("true", GlobalVar.getVar("BL_COMMUNICATION_STATE"))
    }

    @Test
    fun thePermissionBluetoothAndLocationPopupsComeInTurn() {
        val app = RuntimeEnvironment.getApplication()
        // Every Bluetooth and location permission is denied and the adapter is off, so each prompt
        // is reached in turn.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BaseApplication.bluetoothAdapter).setEnabled(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The first tap on the Bluetooth button asks for BLUETOOTH_CONNECT, since it is not
        // granted.
        latestDialog().findViewById<View>(R.id.splash_button_turn_on_bluetooth)!!.performClick()
        assertTrue(Manifest.permission.BLUETOOTH_CONNECT in shadowOf(splash).lastRequestedPermission.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        splash.requestAllBluetoothPermissions()
        // With the Bluetooth permissions granted, the same button now asks for the adapter to be
        // enabled.
        latestDialog().findViewById<View>(R.id.splash_button_turn_on_bluetooth)!!.performClick()
        val enable = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.action)

        // Once enabling is reported as done, the location button asks for ACCESS_FINE_LOCATION.
        shadowOf(splash).receiveResult(enable, Activity.RESULT_OK, null)
        latestDialog().findViewById<View>(R.id.splash_button_turn_on_location)!!.performClick()
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(splash).lastRequestedPermission.requestedPermissions)
    }
}
