/*
 * Drives the refill tab against the device on the other end of the link. refillTab switches the
 * refill function on in shared preferences before the app connects, then opens the tab.
 * startRefill types a target, presses Start and waits for the start and target lines the app
 * writes. Each test then feeds device lines through device.send and checks the screen, GlobalVar
 * and the lines the app sends back. The cases are progress and completion, a manual stop, a start
 * refused while spraying runs, and completion while the activity is paused.
 */
package hu.ralnovik.fluxx

import android.app.NotificationManager
import android.content.Context
import hu.ralnovik.fluxx.databinding.FragmentRefillBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

class RefillTest : AppTest() {


    /** The connected main screen with the refill function on, its refill tab open. */
    private fun refillTab(): ActivityController<MainActivity> {
        // commit writes synchronously, so the setting is in place before connectedApp starts the
        // app. Only because of it is menu item 0, the refill tab, expected to be visible.
        BaseApplication.shared.edit().putString("refillFunction", "REFILL_FUNCTION_ON").commit()
        val main = connectedApp()
        val nav = main.get().mainactivityBinding!!.bottomNavigation!!
        assertEquals(R.id.ic_nav_menu_refill, nav.menu.getItem(0).itemId)
        assertTrue(nav.menu.getItem(0).isVisible)
        nav.selectedItemId = R.id.ic_nav_menu_refill
        idle()
        return main
    }

    /**
     * Reads the refill fragment's binding anew on each call; the !! fails the test if the
     * fragment's view does not exist yet.
     */
    private fun ActivityController<MainActivity>.refill(): FragmentRefillBinding = get().refillFragment.refillBinding!!

    /** Types the target, presses Start and waits until the device gets the refill's first target. */
    private fun startRefill(main: ActivityController<MainActivity>, target: String) {
        main.refill().refillLiterTarget.setText(target)
        main.refill().refillStopStartButtonID.performClick()
        // START2 marks a refill start, while spraying starts with START1, as seen in
        // startIsRefusedWhileSprayingRuns.
        assertEquals("S3_06_START2_;", device.awaitReceived("S3", 5_000))
        // The target is left-padded with zeros to four digits, so "240" goes out as 0240 and "300"
        // as 0300.
        assertEquals("S7_04_${target.padStart(4, '0')}_;", device.awaitReceived("S7", 5_000))
    }

    @Test
    fun aRefillShowsItsProgressAndResetsWhenDone() {
        val main = refillTab()
        val a = main.get()
        startRefill(main, "240")
        // The typed target is also kept under refillTarget in shared preferences.
        assertEquals("240", BaseApplication.shared.getString("refillTarget", null))
        assertEquals("S7_04_0240_;", device.awaitReceived("S7", 5_000))
        assertEquals(a.getString(R.string.refill_stop), main.refill().refillStopStartButtonID.text.toString())

        // A progress line of 120 litres with 35 in the last field. Against the 240 target that
        // shows as 50.00 percent, and 35 fills the last of the three time parts, 00 00 35.
        device.send("S7_120_35_;")
        // Only the first field is awaited; once it shows, the other fields from the same line are
        // read without waiting.
        assertTrue(device.await({ main.refill().refillRefilledValue.text.isNotEmpty() }, 5_000))
        assertEquals(a.getString(R.string.refill_liter, "120.00"), main.refill().refillRefilledValue.text.toString())
        assertEquals(a.getString(R.string.refill_percent, "50.00", "%"), main.refill().refillPercentValue.text.toString())
        assertEquals(a.getString(R.string.refill_time, "00", "00", "35"), main.refill().refillTimeRemaining.text.toString())
        // The wave widget's private waterLevelRatio is read by reflection and must agree with the
        // ratio stored in R_WATER_LEVEL.
        assertEquals(0.45f, ReflectionHelpers.getField<Float>(main.refill().refillWave, "waterLevelRatio"), 1e-6f)
        assertEquals(0.45f, GlobalVar.getVar("R_WATER_LEVEL")!!.toFloat(), 1e-6f)

        // Completion brings a dialog and sets the tank level to the tank size. It also turns the
        // button back to Start, empties the fields, unlocks the target and pauses the link with a
        // keep-alive.
        device.send("S7_DONE_;")
        assertTrue(device.await({ ShadowDialog.getLatestDialog()?.message() == a.getString(R.string.dialog_refill_text) }, 5_000))
        assertEquals(GlobalVar.getVar("S_TANK_SIZE"), GlobalVar.getVar("W_LIQUID_LEVEL"))
        assertEquals("STOPPED", GlobalVar.getVar("R_START_BTN_STATE"))
        assertEquals(a.getString(R.string.refill_start), main.refill().refillStopStartButtonID.text.toString())
        assertEquals("", main.refill().refillRefilledValue.text.toString())
        assertEquals("", main.refill().refillPercentValue.text.toString())
        assertEquals(a.getString(R.string.refill_hint), main.refill().refillTimeRemaining.text.toString())
        assertTrue(main.refill().refillLiterTarget.isEnabled)
        assertEquals("S4_05_PAUSE_;", device.awaitReceived("S4", 5_000))
        assertEquals("S6_05_ALIVE_;", device.awaitReceived("S6", 5_000))
    }

    @Test
    fun stopPausesTheLinkAndResetsTheScreen() {
        val main = refillTab()
        startRefill(main, "300")
        main.refill().refillStopStartButtonID.performClick()
        assertEquals("S4_05_PAUSE_;", device.awaitReceived("S4", 5_000))
        assertEquals("S6_05_ALIVE_;", device.awaitReceived("S6", 5_000))
        val sent = device.getReceived()
        // Only lines after the last pause are checked: once stopped, the app must send no further
        // S7 line.
        assertFalse(sent.drop(sent.lastIndexOf("S4_05_PAUSE_;")).any { it.startsWith("S7") })
        assertEquals("STOPPED", GlobalVar.getVar("R_START_BTN_STATE"))
        assertEquals(main.get().getString(R.string.refill_start), main.refill().refillStopStartButtonID.text.toString())
    }

    @Test
    fun startIsRefusedWhileSprayingRuns() {
        val main = refillTab()
        // Spraying is started from the water tab first, which sends START1, so the refill start
        // that follows meets a running process.
        main.get().mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_water
        idle()
        main.get().waterFragment.waterBinding!!.waterStopStartButtonID.performClick()
        assertEquals("S3_06_START1_;", device.awaitReceived("S3", 5_000))
        main.get().mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_refill
        idle()

        main.refill().refillStopStartButtonID.performClick()
        // A fixed wait, because a refused start sends nothing that could be awaited.
        idle(300)
        assertEquals(main.get().getString(R.string.dialog_anotherProcess_text), latestDialog().message())
        assertEquals("STOPPED", GlobalVar.getVar("R_START_BTN_STATE"))
        // The refusal happens before anything goes out on the link.
        assertFalse("S3_06_START2_;" in device.getReceived())
    }

    @Test
    fun doneInTheBackgroundIsANotification() {
        val main = refillTab()
        startRefill(main, "200")
        // Pausing puts the activity in the background before the completion line arrives.
        main.pause()
        device.send("S7_DONE_;")
        val notifications = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // In the background, completion shows as the notification with id 3 instead of the refill
        // dialog, and the link is still paused.
        assertTrue(device.await({ notifications.getNotification(3) != null }, 5_000))
        assertTrue(ShadowDialog.getShownDialogs().none { it.message() == main.get().getString(R.string.dialog_refill_text) })
        assertEquals("S4_05_PAUSE_;", device.awaitReceived("S4", 5_000))
    }
}
