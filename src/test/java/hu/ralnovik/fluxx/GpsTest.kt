/*
 * Robolectric tests that feed simulated GPS fixes to the app's location manager. They check the
 * shown velocity, the velocity carried in the S1 spraying line, and the distance summed while
 * spraying. Fixes share one longitude, so only latitude changes the distance.
 */
package hu.ralnovik.fluxx

import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

class GpsTest : AppTest() {

    private fun location(latitude: Double, seconds: Long, speed: Float = 0f) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 19.0
        this.speed = speed
        time = seconds * 1_000 // the app asks for one update a second
        elapsedRealtimeNanos = seconds * 1_000_000_000
    }

    private fun simulate(location: Location) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(location)
        // Idling runs the main looper, so the listener's callback and its screen updates happen
        // before the asserts.
        idle()
    }

    @Test
    fun theGpsVelocityIsShownAndSentWhileSpraying() {
        val main = connectedApp()
        val water = main.get().waterFragment.waterBinding!!
        simulate(location(47.0, 1, speed = 2.5f))
        // 2.5 m/s times 3.6 gives 9.0 km/h.
        assertEquals("9.0", water.waterVelocityID.text.toString())
        water.waterStopStartButtonID.performClick()
        // The measured velocity goes out as 09.0, next to the 0050 target.
        assertEquals("S1_08_09.0_0050_;", device.awaitReceived("S1_", 5_000))

        // the developer's constant velocity replaces the measured one
        GlobalVar.setVar("G_GPS_VELOCITY_CONST", "12")
        GlobalVar.setVar("G_GPS_VELOCITY_STATE", "true")
        assertEquals("S1_08_0012_0050_;", device.awaitReceived("S1_08_0012", 5_000))

        // no updates while the main screen is not shown
        main.pause()
        simulate(location(47.0, 3, speed = 5f))
        // The paused screen must have stopped updates, so the 5 m/s fix leaves the stored 9.0
        // unchanged.
        assertEquals("9.0", GlobalVar.getVar("G_GPS_VELOCITY"))
    }

    @Test
    fun theDistanceAddsUpWhileSprayingAndStopZeroesIt() {
        val water = connectedApp().get().waterFragment.waterBinding!!
        water.waterStopStartButtonID.performClick()
        val a = location(47.0, 1)
        val b = location(47.001, 2)
        simulate(a)
        simulate(b)
        // The expected value uses the app's own formatting; 0.001 degrees of latitude is roughly
        // 111 m.
        val distance = String.format(Locale.US, "%.1f", a.distanceTo(b))
        assertEquals(distance, GlobalVar.getVar("G_DISTANCE"))
        assertEquals(distance, water.waterDistanceID.text.toString())

        water.waterStopStartButtonID.performClick()
        // Stopping resets the distance to the plain "0".
        assertEquals("0", GlobalVar.getVar("G_DISTANCE"))
    }
}
