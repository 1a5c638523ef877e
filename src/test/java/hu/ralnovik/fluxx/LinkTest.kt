/*
 * Robolectric tests of the Bluetooth message link: keep-alives while idle, no more than one
 * unanswered message at a time, reconnection after the link drops, and dropping short lines. Time
 * is measured with SystemClock, which Robolectric moves forward only as the main looper is idled,
 * so intervals come out close to exact.
 */
package hu.ralnovik.fluxx

import android.content.DialogInterface
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import hu.ralnovik.fluxx.Bluetooth.BluetoothConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

class LinkTest : AppTest() {

    @Test
    fun whilePausedAKeepAliveGoesEveryTwentyIntervalsAndItsAnswerIsKept() {
        connectedApp()
        device.setSensors("35", "4.2")
        // The first S6 is awaited only so that timing starts from its arrival.
        assertEquals("S6_05_ALIVE_;", device.awaitReceived("S6", 5_000))
        val first = SystemClock.uptimeMillis()
        assertEquals("S6_05_ALIVE_;", device.awaitReceived("S6", 5_000))
        val interval = SystemClock.uptimeMillis() - first
        // With GlobalVar's 100 ms sending time, twenty intervals are 2000 ms, hence the 1990 to
        // 2010 window.
        assertTrue("$interval ms", interval in 1_990..2_010)
        // The device's answer must be stored as D_TEMP and S_PRESS.
        assertTrue(device.await({ GlobalVar.getVar("D_TEMP") == "35" }, 5_000))
        assertEquals("4.2", GlobalVar.getVar("S_PRESS"))
        // No S1 spraying line may go out while spraying is stopped.
        assertTrue(device.getReceived().none { it.startsWith("S1_") })
    }

    @Test
    fun messagesGoOutOneAtATimeInQueueOrder() {
        connectedApp()
        listOf("1", "2", "3").forEach { BaseApplication.bluetoothConnection.sendLiquidValue(it) }
        fun count(list: List<String>, prefix: String) = list.count { it.startsWith(prefix) }
        // the clock runs on without waiting for the device: a second message may go only after an answer
        val end = System.nanoTime() + 5_000_000_000L
        // Idling in 10 ms steps checks at every step that sent S2 lines never run more than one
        // ahead of their ACKs.
        while (count(GlobalVar.receivedMessage, "S2_ACK") < 3 && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            assertTrue(count(GlobalVar.sendMessage, "S2_") <= count(GlobalVar.receivedMessage, "S2_ACK") + 1)
        }
        // Liquid values are zero-padded to five digits and leave in the order they were queued.
        assertEquals(listOf("S2_05_00001_;", "S2_05_00002_;", "S2_05_00003_;"),
            device.getReceived().filter { it.startsWith("S2_") })
    }

    @Test
    fun aDroppedLinkOffersReconnectWhichConnectsAgain() {
        connectedApp()
        device.setReachable(false)
        assertTrue(device.await({ ShadowDialog.getLatestDialog()?.message() == text(R.string.loading_connection_ERROR) }, 5_000))
        assertEquals("false", GlobalVar.getVar("BL_COMMUNICATION_STATE"))
        val later = SystemClock.uptimeMillis() + 5_000 // keep-alives are due meanwhile
        device.await({ SystemClock.uptimeMillis() > later }, 10_000)

        device.setReachable(true)
        val before = device.getReceived().size
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(device.await({ dialogShows(R.string.loading_connection_DONE) }, 5_000))
        // Exactly one connecting dialog was shown, and it must be closed by now.
        val loading = ShadowDialog.getShownDialogs().single { it.message().startsWith(text(R.string.loading_connecting)) }
        assertFalse(loading.isShowing)
        assertEquals("true", GlobalVar.getVar("BL_COMMUNICATION_STATE"))
        assertTrue(device.await({ GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED") == "true" }, 5_000))
        assertTrue(device.getReceived()[before].startsWith("S0_")) // nothing left over from the lost link
        assertEquals(2, linkTasks()) // one send loop and the keep-alive
    }

    /** The tasks of the link waiting on the main thread. */
    private fun linkTasks(): Int {
        // Walks the main looper's private message list from its mMessages head through each next
        // link.
        var message: Message? = ReflectionHelpers.getField(Looper.getMainLooper().queue, "mMessages")
        var count = 0
        while (message != null) {
            // A message counts when its callback's class name starts with BluetoothConnection's
            // name.
            if (message.callback?.javaClass?.name?.startsWith(BluetoothConnection::class.java.name) == true) count++
            message = ReflectionHelpers.getField(message, "next")
        }
        return count
    }

    @Test
    fun linesWithTooFewFieldsAreDropped() {
        connectedApp()
        // Each line has fewer fields than its prefix needs; the app must skip all of them and
        // still handle the sensor line that follows.
        listOf("S0_ACK", "S1_ACK", "S3", "S6_35", "S7_12").forEach { device.send(it) }
        device.setSensors("35", "4.2")
        assertTrue(device.await({ GlobalVar.getVar("S_PRESS") == "4.2" }, 5_000))
        // The short S0 line must not change the initialized state.
        assertEquals("true", GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED"))
    }
}
