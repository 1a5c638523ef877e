/*
 * Robolectric tests of the password-protected developer screen: opening it, sending the PID gains
 * and the PWM frequency, and running a measurement over incoming S1 readings. Helpers drive the
 * real UI. They select the settings tab, long-press its title, type into the password dialog's
 * field and confirm, then bind the developer layout to the fragment's view.
 */
package hu.ralnovik.fluxx

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.github.mikephil.charting.data.LineData
import hu.ralnovik.fluxx.databinding.FragmentDeveloperBinding
import hu.ralnovik.fluxx.fragments.DeveloperFragment
import hu.ralnovik.fluxx.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DeveloperTest : AppTest() {

    /**
     * The fragment currently placed in the main container.
     */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.fl_wrapper)

    private fun longPressTitle(main: MainActivity) {
        // The settings tab is selected first so that the settings binding exists before the long
        // press.
        main.mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_settings
        idle()
        main.settingsFragment.settingsBinding!!.settingsOnClickListenerID.performLongClick()
        idle()
    }

    private fun enter(password: String) {
        val dialog = latestDialog() as AlertDialog
        (dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun developerScreen(main: MainActivity): FragmentDeveloperBinding {
        longPressTitle(main)
        enter("fluxxdev")
        return FragmentDeveloperBinding.bind((main.shown() as DeveloperFragment).requireView())
    }

    @Test
    fun theRightPasswordOpensTheDeveloperScreenAndIsRemembered() {
        val main = startApp().get()
        longPressTitle(main)
        enter("fluxx")
        // A wrong password leaves the settings screen in place and stores no developerLogin
        // preference.
        assertTrue(main.shown() is SettingsFragment)
        assertNull(BaseApplication.shared.getString("developerLogin", null))

        longPressTitle(main)
        enter("fluxxdev")
        assertTrue(main.shown() is DeveloperFragment)
        // Once logged in, a further long press must open the screen without asking again, so the
        // latest dialog must still be the same object.
        val asked = latestDialog()
        longPressTitle(main)
        assertTrue(main.shown() is DeveloperFragment)
        assertSame(asked, latestDialog())
    }

    @Test
    fun theGainsAndThePwmFrequencyAreSent() {
        val dev = developerScreen(connectedApp().get())
        dev.developerKPValue.setText("1")
        dev.developerKIValue.setText("2")
        dev.developerKDValue.setText("3")
        dev.developerSendPIDData.performClick()
        // Each gain is zero-padded to four digits, so 1, 2 and 3 become 0001_0002_0003.
        assertEquals("S8_12_0001_0002_0003_;", device.awaitReceived("S8", 5_000))

        val bar = dev.developerSeekBarID
        // A down and an up at three quarters of the bar's width act as a tap that sets a nonzero
        // progress, which must then go out in S11.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.width * 0.75f, bar.height / 2f, 0))
        assertTrue(bar.progress > 0)
        assertEquals("S11_05_${bar.progress}_;", device.awaitReceived("S11", 5_000))
    }

    @Test
    fun aMeasurementStartedBeforeAnyReadingCountsFromZero() {
        val dev = developerScreen(connectedApp().get())
        dev.developerMeasurementStart.performClick()
        // With no reading received yet, the minimum starts at 0.0.
        assertTrue(device.await({ dev.developerMeasurmentMIN.text.toString() == "0.0" }, 5_000))
    }

    @Test
    fun aMeasurementOfTheReadingsFillsTheFiguresAndThePlotWhileTheLiveValuesGoOn() {
        val main = connectedApp().get()
        device.setReading("50", "2", "600", false)
        main.waterFragment.waterBinding!!.waterStopStartButtonID.performClick() // target 50 l/ha
        val dev = developerScreen(main)
        // The test expects the received log to echo the reading, with the false flag as 0.
        assertTrue(device.await({ dev.developerDataReceivedID.text.contains("S1_50_2_600_0_;") }, 5_000))
        // The sent S1 carries the 50 l/ha target padded to 0050.
        assertTrue(dev.developerDataSendID.text.contains("S1_08_0000_0050_;"))
        assertTrue(dev.developerBluetoothConnectionID.isChecked && dev.developerBluetoothInitializedID.isChecked)

        dev.developerMeasurementStart.performClick()
        // An emptied plot-number field must not stop the measurement.
        dev.developerPlotNumber.setText("") // being retyped
        assertTrue(device.await({ dev.developerMeasurmentMIN.text.toString() == "50.0" }, 5_000))
        device.setReading("60", "2", "600", false)
        assertTrue(device.await({ dev.developerMeasurmentMAX.text.toString() == "60.0" }, 5_000))
        assertEquals("50.0", dev.developerMeasurmentMIN.text.toString())
        assertTrue(dev.developerMeasurmentAVG.text.toString().toDouble() in 50.0..60.0)
        // The DB figure must be at least 1, and the graph must hold two data sets.
        assertTrue(dev.developerMeasurmentDB.text.toString().toDouble() >= 1)
        assertEquals(2, (dev.developerGraph.data as LineData).dataSetCount)

        // A second is let pass before the link drops, to check that the connection switch still
        // follows the live state while a measurement runs.
        val later = SystemClock.uptimeMillis() + 1_000 // the live values go on while it measures
        device.await({ SystemClock.uptimeMillis() > later }, 5_000)
        device.setReachable(false)
        assertTrue(device.await({ !dev.developerBluetoothConnectionID.isChecked }, 5_000))
    }
}
