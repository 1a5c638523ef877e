/*
 * Checks the water tab against device lines: how S1 readings fill the fields, and what start and
 * stop send and show. It also covers each reason a start is refused, and that the picked target
 * survives the activity being rebuilt. Readings are pushed with device.send or preset with
 * setReading. Each check waits for one field to change before it reads the others.
 */
package hu.ralnovik.fluxx

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SprayingTest : AppTest() {

    @Test
    fun startShowsTheReadingsAndStopPausesAndZeroes() {
        val main = connectedApp()
        val water = main.get().waterFragment.waterBinding!!
        // each reading's l/ha is smoothed with the previous smoothed value
        device.send("S1_120_3.5_800_0_;")
        // The l/s value is shown as it came, and the third field, 800, is the tank level.
        assertTrue(device.await({ water.waterLiterSecundumInputID.text.toString() == "3.5" }, 5_000))
        assertEquals("24", water.waterLiterHectarinputID.text.toString()) // 0.8 * 0 + 0.2 * 120
        assertEquals("800", water.waterLiquidLevelID.text.toString())
        device.send("S1_200_4.0_790_0_;")
        assertTrue(device.await({ water.waterLiterSecundumInputID.text.toString() == "4.0" }, 5_000))
        assertEquals("59", water.waterLiterHectarinputID.text.toString()) // 0.8 * 24 + 0.2 * 200

        water.waterNumberPickerID.scrollBy(-water.waterNumberPickerID.width / 5, 0) // a swipe by one item
        // Preset for the reading that follows the start, so the l/s field reaching 5.0 shows that
        // the start brought a fresh reading.
        device.setReading("150", "5.0", "780", false)
        water.waterStopStartButtonID.performClick()
        assertEquals("S3_06_START1_;", device.awaitReceived("S3", 5_000))
        // 51 is the picked target after the one-item swipe from 50, as
        // thePickedTargetIsKeptAcrossARestart also shows.
        assertEquals("S1_08_0000_0051_;", device.awaitReceived("S1_", 5_000))
        assertTrue(device.await({ water.waterLiterSecundumInputID.text.toString() == "5.0" }, 5_000))
        assertEquals(View.VISIBLE, water.waterTimerID.visibility)
        assertEquals("true", GlobalVar.getVar("W_CLOCK_RUNNING"))

        water.waterStopStartButtonID.performClick()
        assertEquals("S4_05_PAUSE_;", device.awaitReceived("S4", 5_000))
        // Stop zeroes both rate fields and hides the timer; a short idle lets that settle after
        // the pause line.
        idle(100)
        assertEquals("0", water.waterLiterHectarinputID.text.toString())
        assertEquals("0", water.waterLiterSecundumInputID.text.toString())
        assertEquals(View.GONE, water.waterTimerID.visibility)

        // an active external switch flashes the button
        device.setReading("200", "4.0", "790", true)
        // The reading after this start carries switch 1, which sets W_EXTERN_SWITCH_ALERT_STATE
        // and turns the button text red.
        water.waterStopStartButtonID.performClick()
        assertTrue(device.await({ GlobalVar.getVar("W_EXTERN_SWITCH_ALERT_STATE") == "true" }, 5_000))
        assertEquals(Color.RED, water.waterStopStartButtonID.currentTextColor)
    }

    @Test
    fun startIsRefusedWhileNotInitializedAnotherProcessRunsOrNotConnected() {
        val water = connectedApp().get().waterFragment.waterBinding!!
        // Each refusal shows its own dialog and leaves the start state STOPPED and the clock off.
        fun refusedWith(textId: Int) {
            water.waterStopStartButtonID.performClick()
            assertEquals(text(textId), latestDialog().message())
            assertEquals("STOPPED", GlobalVar.getVar("W_START_BTN_STATE"))
            assertEquals("false", GlobalVar.getVar("W_CLOCK_RUNNING"))
        }
        // An error acknowledgement to the S0 line leaves the link connected but not initialized.
        device.send("S0_ACK_ERROR_;")
        assertTrue(device.await({ GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED") == "false" }, 5_000))
        refusedWith(R.string.dialog_notInitialized_text)

        device.send("S0_ACK_true_;")
        assertTrue(device.await({ GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED") == "true" }, 5_000))
        GlobalVar.setVar("R_START_BTN_STATE", "STARTED") // a refill runs
        refusedWith(R.string.dialog_anotherProcess_text)
        // Reset, so that only the dropped link refuses the next start.
        GlobalVar.setVar("R_START_BTN_STATE", "STOPPED")

        device.setReachable(false)
        assertTrue(device.await({ dialogShows(R.string.loading_connection_ERROR) }, 5_000))
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        refusedWith(R.string.dialog_notConnected_text)
        idle(500)
        // Checked over the whole test: none of the three refused starts put an S3_ or S1_ line on
        // the link.
        assertTrue(device.getReceived().none { it.startsWith("S3_") || it.startsWith("S1_") })
    }

    @Test
    fun thePickedTargetIsKeptAcrossARestart() {
        val main = startApp()
        val picker = main.get().waterFragment.waterBinding!!.waterNumberPickerID
        // A swipe by one item moves the target from 50 to 51, which is kept in W_NUMBER_PICK_VAL.
        picker.scrollBy(-picker.width / 5, 0)
        assertEquals("51", GlobalVar.getVar("W_NUMBER_PICK_VAL"))
        // The activity is torn down fully before a new one is built.
        main.pause().stop().destroy()

        GlobalVar.setVar("W_NUMBER_PICK_VAL", "50") // a new process
        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The new picker shows 51, not the 50 just written, so the value is restored from
        // somewhere other than W_NUMBER_PICK_VAL.
        assertEquals(51, again.get().waterFragment.waterBinding!!.waterNumberPickerID.value)
    }
}
