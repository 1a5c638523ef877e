/*
 * Walks the first-start tutorial by tapping its tooltips, one popup at a time over tutorial
 * screens in fl_wrapper, until the water screen is reached. tooltip reads the newest popup window
 * from Robolectric's shadow application. tapOutside sends a tap beside the tooltip to check that
 * such a tap neither closes nor advances it. The second test checks that a tooltip left behind
 * after a tab switch does nothing when tapped.
 */
package hu.ralnovik.fluxx

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.PopupWindow
import hu.ralnovik.fluxx.fragments.WaterFragment
import hu.ralnovik.fluxx.tutorialFragments.RefillTutorialFragment
import hu.ralnovik.fluxx.tutorialFragments.SettingsTutorialFragment
import hu.ralnovik.fluxx.tutorialFragments.WaterTutorialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class TutorialTest : AppTest() {

    private fun tooltip(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * A tap beside the tooltip lands on the screen beneath; the tooltip gets ACTION_OUTSIDE only if
     * it watches outside touches.
     */
    private fun tapOutside(main: MainActivity, popup: PopupWindow) {
        // Both events share one time stamp and the point 1,1 near the screen's corner.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, 1f, 0))
        if (popup.isOutsideTouchable)
            popup.contentView.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 1f, 1f, 0))
        idle(100)
    }

    @Test
    fun onFirstStartTheTooltipsWalkOverTheScreensToTheWaterScreen() {
        val main = startApp(tutorialDone = false).get()
        val shown = { main.supportFragmentManager.findFragmentById(R.id.fl_wrapper) }
        // An insertion-ordered set records each tutorial screen once, in the order first seen.
        val seen = LinkedHashSet<Class<*>>()
        var taps = 0
        var popup: PopupWindow? = null
        // Caps the taps, so a tutorial that never ends fails the test instead of looping.
        while (taps < 30) {
            // Waits for either the water screen or a showing tooltip other than the one just
            // tapped; on the first pass it compares against null.
            assertTrue(device.await({ shown() is WaterFragment || tooltip() !== popup && tooltip()!!.isShowing }, 5_000))
            if (shown() is WaterFragment) break
            seen += shown()!!.javaClass
            popup = tooltip()!!
            // Only the first tooltip is tried with an outside tap; it must stay showing and remain
            // the newest popup.
            if (taps == 0) {
                tapOutside(main, popup)
                assertTrue(popup.isShowing)
                assertSame(popup, tooltip())
            }
            // Tapping the tooltip's content advances the tutorial.
            popup.contentView.performClick()
            taps++
        }
        assertEquals(listOf(WaterTutorialFragment::class.java, SettingsTutorialFragment::class.java,
            RefillTutorialFragment::class.java), seen.toList())
        // 14 tooltip taps cover the three tutorial screens, after which the tutorial flag is
        // stored as false.
        assertEquals(14, taps)
        assertEquals("false", BaseApplication.shared.getString("tutorial", null))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_wrapper) is WaterFragment)
    }

    @Test
    fun aTooltipTappedAfterItsScreenWasLeftGoesNoFurther() {
        val main = startApp(tutorialDone = false).get()
        assertTrue(device.await({ tooltip()?.isShowing == true }, 5_000))
        val popup = tooltip()!!
        // The tab is left before the tooltip is tapped.
        main.mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_settings
        idle()
        popup.contentView.performClick()
        idle(100)
        // The tap brought up no new tooltip.
        assertSame(popup, tooltip())
    }
}
