/*
 * Robolectric tests of how the app reacts to S3 alarm lines from the device. A pressure alarm
 * stops spraying, each other alarm opens its dialog once even when repeated, and with the activity
 * paused the alarms become notifications and no dialogs appear. Each test builds on AppTest's
 * setup and waits on the device with fixed timeouts.
 */
package hu.ralnovik.fluxx

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AlarmTest : AppTest() {


    /**
     * Counts dialogs still on screen whose message equals the string resource, so a repeated alarm
     * that opened a second dialog would count 2.
     */
    private fun shown(id: Int) = ShadowDialog.getShownDialogs().count { it.isShowing && it.message() == text(id) }

    @Test
    fun aPressureAlarmStopsTheSpraying() {
        val main = connectedApp().get()
        val button = main.waterFragment.waterBinding!!.waterStopStartButtonID
        button.performClick()
        // Spraying is started and its S3 start line confirmed before the alarm is sent back.
        assertEquals("S3_06_START1_;", device.awaitReceived("S3", 5_000))

        device.send("S3_PRESSE_;")
        assertTrue(device.await({ shown(R.string.press_text) == 1 }, 5_000))
        // The state, the button label and an S4 pause line must all show that spraying stopped.
        assertEquals("STOPPED", GlobalVar.getVar("W_START_BTN_STATE"))
        assertEquals(main.getString(R.string.water_start), button.text.toString())
        assertEquals("S4_05_PAUSE_;", device.awaitReceived("S4", 5_000))
    }

    @Test
    fun theOtherAlarmsShowTheirDialogOnce() {
        connectedApp()
        device.send("S3_CURRE_;")
        device.send("S3_TEMPE_;")
        device.send("S3_BUSY_;")
        device.send("S3_CURRE_;")
        device.send("S3_BUSY_;")
        // Waiting until all five S3 lines are recorded makes sure the duplicates were handled
        // before the dialogs are counted.
        assertTrue(device.await({ GlobalVar.receivedMessage.count { it.startsWith("S3_") } == 5 }, 5_000))
        assertEquals(1, shown(R.string.current_text))
        assertEquals(1, shown(R.string.temp_text))
        assertEquals(1, shown(R.string.dialog_ralnovik_in_use))
    }

    @Test
    fun withTheScreenClosedAlarmsAreNotificationsButCanBusy() {
        val main = connectedApp()
        main.pause()
        device.send("S3_BUSY_;")
        device.send("S3_PRESSE_;")
        device.send("S3_CURRE_;")
        device.send("S3_TEMPE_;")
        val notifications = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Notification ids follow handling order: temperature under 0, pressure under 1, current
        // under 2. The busy line is expected to add none, hence three in total.
        assertTrue(device.await({ notifications.getNotification(0) != null }, 5_000))
        assertEquals(text(R.string.notification_pressure_description), notifications.getNotification(1).extras.getString("android.text"))
        assertEquals(text(R.string.notification_current_description), notifications.getNotification(2).extras.getString("android.text"))
        assertEquals(text(R.string.notification_temp_description), notifications.getNotification(0).extras.getString("android.text"))
        assertEquals(3, notifications.size())
        // Tapping a notification must resolve to MainActivity.
        val tap = shadowOf(notifications.getNotification(0).contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, main.get().packageManager.resolveActivity(tap, 0)?.activityInfo?.name)
        assertEquals(0, shown(R.string.press_text) + shown(R.string.current_text) + shown(R.string.temp_text)
            + shown(R.string.dialog_ralnovik_in_use))
    }
}
