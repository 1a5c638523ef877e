/*
 * Robolectric tests of the main screen's navigation. They cover tabs placing their fragment, the
 * refill tab following the refill switch, a badge on settings while not connected, the landscape
 * rail in full screen, and the double-back exit. The shown fragment is read from the fl_wrapper
 * container after the main looper has been idled.
 */
package hu.ralnovik.fluxx

import android.content.DialogInterface
import android.os.SystemClock
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import hu.ralnovik.fluxx.fragments.RefillFragment
import hu.ralnovik.fluxx.fragments.SettingsFragment
import hu.ralnovik.fluxx.fragments.WaterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class NavigationTest : AppTest() {

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.fl_wrapper)

    @Test
    fun aTabPlacesItsScreenAndTheRefillTabFollowsTheRefillFunction() {
        val main = startApp().get()
        val nav = main.mainactivityBinding!!.bottomNavigation!!
        // With the device reachable no badge is visible; a missing badge counts as not visible.
        assertFalse(nav.getBadge(R.id.ic_nav_menu_settings)?.isVisible ?: false) // connected
        // The refill tab, the first menu item, starts hidden.
        assertFalse(nav.menu.getItem(0).isVisible)

        nav.selectedItemId = R.id.ic_nav_menu_settings
        idle()
        assertTrue(main.shown() is SettingsFragment)
        // Clicking the refill function shows the refill tab, and clicking it again hides it.
        main.settingsFragment.settingsBinding!!.settingsRefillFuncitonID.performClick()
        assertTrue(nav.menu.getItem(0).isVisible)
        nav.selectedItemId = R.id.ic_nav_menu_refill
        idle()
        assertTrue(main.shown() is RefillFragment)

        nav.selectedItemId = R.id.ic_nav_menu_settings
        idle()
        main.settingsFragment.settingsBinding!!.settingsRefillFuncitonID.performClick()
        assertFalse(nav.menu.getItem(0).isVisible)
        nav.selectedItemId = R.id.ic_nav_menu_water
        idle()
        assertTrue(main.shown() is WaterFragment)
    }

    @Test
    fun theSettingsTabHasABadgeWhileNotConnected() {
        BaseApplication.shared.edit().putString("tutorial", "false").commit()
        // The device is made unreachable before the splash screen starts, so the start-up
        // connection fails.
        device.setReachable(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val error = text(R.string.loading_connection_ERROR)
        assertTrue(device.await({ ShadowDialog.getLatestDialog()?.message() == error }, 10_000))
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(device.await({ shadowOf(splash).peekNextStartedActivity() != null }, 5_000))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val badge = main.mainactivityBinding!!.bottomNavigation!!.getBadge(R.id.ic_nav_menu_settings)
        assertTrue(badge!!.isVisible)
    }

    @Test
    fun inLandscapeARailFullScreenAndTheActiveTabStays() {
        val main = startApp().get()
        main.mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_settings
        idle()

        // What the phone does on rotation, as the manifest's configChanges keep the activity
        RuntimeEnvironment.setQualifiers("+land")
        main.onConfigurationChanged(main.resources.configuration)
        idle()
        // In landscape the rail exists in the view tree and the bottom bar is gone.
        val rail = main.mainactivityBinding!!.bottomNavigationLand!!
        assertNotNull(main.findViewById(R.id.bottom_navigation_land))
        assertNull(main.findViewById(R.id.bottom_navigation))
        // Full screen is checked through the window's FLAG_FULLSCREEN bit.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // The selected settings tab carries over to the rail, and the settings fragment stays in
        // place.
        assertEquals(R.id.ic_nav_menu_settings, rail.selectedItemId)
        assertTrue(main.shown() is SettingsFragment)

        rail.selectedItemId = R.id.ic_nav_menu_water
        idle()
        assertTrue(main.shown() is WaterFragment)
    }

    @Test
    fun aDoubleBackExitsButTwoBacksTooFarApartDoNot() {
        val main = startApp().get()
        main.onBackPressed()
        // A single back only shows the toast.
        assertEquals(text(R.string.application_back), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)

        // After 2.1 s the first press no longer counts, so the next press only warns again and the
        // one right after it exits.
        val later = SystemClock.uptimeMillis() + 2_100
        device.await({ SystemClock.uptimeMillis() > later }, 10_000)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
