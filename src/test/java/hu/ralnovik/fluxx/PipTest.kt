/*
 * Robolectric tests of picture-in-picture mode. Leaving while spraying enters it and swaps in a
 * compact fragment with the target and the live measured value while the navigation is hidden.
 * Leaving while stopped does not enter it.
 */
package hu.ralnovik.fluxx

import android.view.View
import hu.ralnovik.fluxx.fragments.PipModeFragment
import hu.ralnovik.fluxx.fragments.WaterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PipTest : AppTest() {

    @Test
    fun leavingWhileSprayingShowsThePipScreenUntilComingBack() {
        val controller = connectedApp()
        val main = controller.get()
        main.waterFragment.waterBinding!!.waterStopStartButtonID.performClick()
        assertEquals("S3_06_START1_;", device.awaitReceived("S3", 5_000))

        // The user-leave hint is what the test expects to start the mode.
        controller.userLeaving()
        assertTrue(main.isInPictureInPictureMode)
        // Robolectric only records the mode; the system's callback is played here
        main.onPictureInPictureModeChanged(true, main.resources.configuration)
        idle()
        val pip = main.supportFragmentManager.findFragmentById(R.id.fl_wrapper) as PipModeFragment
        // The pip target mirrors the number-picker value kept in GlobalVar.
        assertEquals(GlobalVar.getVar("W_NUMBER_PICK_VAL"), pip.pipModeBinding!!.pipTarget.text.toString())
        assertEquals(View.GONE, main.mainactivityBinding!!.bottomNavigation!!.visibility)
        device.setReading("80", "12", "700", false)
        // A new reading must reach the pip fragment's measured field.
        assertTrue(device.await({ pip.pipModeBinding!!.pipMeasured.text.toString() == "80" }, 5_000))

        main.onPictureInPictureModeChanged(false, main.resources.configuration)
        idle()
        // Leaving the mode puts the water fragment back and shows the bottom bar again.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_wrapper) is WaterFragment)
        assertEquals(View.VISIBLE, main.mainactivityBinding!!.bottomNavigation!!.visibility)
    }

    @Test
    fun leavingWhileStoppedEntersNoPip() {
        val controller = startApp()
        controller.userLeaving()
        assertFalse(controller.get().isInPictureInPictureMode)
    }
}
