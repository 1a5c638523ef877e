/*
 * Exercises the settings tab. It covers a machine parameter that is saved and sent when the tab is
 * left, and the guards that refuse edits while spraying or a refill runs. It also covers
 * reconnecting from the paired-device list when the link is down, the display choices, language,
 * dark mode and the tutorial entry. settingsOf switches the bottom navigation to settings and
 * returns its binding; pick taps a row of the newest list dialog, and ok presses its positive
 * button. Night mode and the default locale are process-wide, so staticsBack puts both back after
 * every test.
 */
package hu.ralnovik.fluxx

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import hu.ralnovik.fluxx.host.FluxxDevice
import hu.ralnovik.fluxx.tutorialFragments.WaterTutorialFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class SettingsTest : AppTest() {
    /**
     * Captured when JUnit creates the instance for a test, which is before the test changes the
     * default locale.
     */
    private val locale = Locale.getDefault()

    @After
    fun staticsBack() {
        // Night mode and the default Locale outlive the activity, so a test that changes them
        // would leak into the next one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Locale.setDefault(locale)
    }

    /**
     * idle runs the pending work of the tab switch before the binding is read, since the !!
     * requires the binding to exist.
     */
    private fun settingsOf(main: MainActivity) = main.run {
        mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_settings
        idle()
        settingsFragment.settingsBinding!!
    }

    private fun pick(item: Int) {
        idle() // the list is laid out
        // Only the newest dialog is searched, so a call must come right after the click that opens
        // the list.
        val list = (latestDialog() as AlertDialog).listView
        // The row's laid-out view, its position and its adapter id are passed, as a real tap would
        // pass them.
        list.performItemClick(list.getChildAt(item), item, list.getItemIdAtPosition(item))
    }

    private fun ok() {
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun aMachineParameterShowsInMetresAndIsSavedAndSentOnLeaving() {
        val main = connectedApp().get()
        val width = settingsOf(main).settingsTractorWidthID
        width.editText!!.setText("800")
        // The value is shown in metres: 800 divided by 100 gives 8.0.
        assertEquals("8.0 [m]", width.helperText)

        // Nothing is saved while typing. Leaving for the water tab stores the width, puts it in
        // S_TRACTOR_WIDTH and sends it.
        main.mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_water
        idle()
        assertEquals("800", BaseApplication.shared.getString("width", null))
        assertEquals("800", GlobalVar.getVar("S_TRACTOR_WIDTH"))
        // The width goes out as the third field, four digits wide; the start-up line checked in
        // StartupTest carries 1200 there.
        assertEquals("S0_10_0800_0400_10_;", device.awaitReceived("S0_10_0800", 5_000))
    }

    @Test
    fun whileAProcessRunsMachineEditsAndTheRefillSwitchAreRefused() {
        val main = connectedApp().get()
        // Spraying is started so that the width edit that follows is refused with a dialog.
        main.waterFragment.waterBinding!!.waterStopStartButtonID.performClick()
        assertEquals("STARTED", GlobalVar.getVar("W_START_BTN_STATE"))
        val settings = settingsOf(main)
        settings.settingsTractorWidthID.editText!!.setText("800")
        assertEquals(text(R.string.dialog_machinesettings_edit_error), latestDialog().message())

        ok()
        GlobalVar.setVar("R_START_BTN_STATE", "STARTED") // a refill runs
        settings.settingsRefillFuncitonID.performClick()
        assertEquals(text(R.string.dialog_anotherProcess_text), latestDialog().message())
        // The refused switch leaves refillFunction unset and keeps the refill tab, menu item 0,
        // hidden.
        assertNull(BaseApplication.shared.getString("refillFunction", null))
        assertFalse(main.mainactivityBinding!!.bottomNavigation!!.menu.getItem(0).isVisible)
    }

    @Test
    fun thePairedFluxxConnectsFromTheListAndTheExternalSwitchNeedsTheLink() {
        val main = connectedApp().get()
        val settings = settingsOf(main)
        // Dropping the link makes the app show the connection error, and after OK the Bluetooth
        // connect area is visible.
        device.setReachable(false)
        assertTrue(device.await({ GlobalVar.getVar("BL_COMMUNICATION_STATE") == "false" }, 5_000))
        assertEquals(text(R.string.loading_connection_ERROR), latestDialog().message())
        ok()
        assertEquals(View.VISIBLE, settings.settingsBluetoothLayerID.visibility)

        // The external switch needs the link, so it is refused and stays unchecked.
        settings.settingsExternalSwitchFuncitonID.performClick()
        assertEquals(text(R.string.dialog_notConnected_text), latestDialog().message())
        assertFalse(settings.settingsExternalSwitchFuncitonID.isChecked)

        device.setReachable(true)
        settings.settingsConnectingBluetoothID.performClick()
        // Each row shows the device name and the MAC on two lines.
        val item = (latestDialog() as AlertDialog).listView.adapter.getItem(0).toString()
        assertEquals(FluxxDevice.NAME + "\n" + FluxxDevice.MAC, item)
        // Picking the row starts connecting. The connecting dialog comes first, then the done
        // dialog, and the connect area is hidden again.
        pick(0)
        assertTrue(latestDialog().message().startsWith(text(R.string.loading_connecting)))
        assertTrue(device.await({ dialogShows(R.string.loading_connection_DONE) }, 5_000))
        assertEquals("true", GlobalVar.getVar("BL_COMMUNICATION_STATE"))
        assertEquals(View.GONE, settings.settingsBluetoothLayerID.visibility)

        settings.settingsExternalSwitchFuncitonID.performClick()
        // With the link up, the switch goes out as an S12 line with 1 and is stored as
        // EXTERNAL_SWITCH_ON.
        assertEquals("S12_01_1_;", device.awaitReceived("S12_01_1", 5_000))
        assertEquals("EXTERNAL_SWITCH_ON", BaseApplication.shared.getString("externalSwitch", null))
    }

    @Test
    fun anUncheckedDisplayChoiceHidesItsWaterRow() {
        val main = startApp().get()
        settingsOf(main).settingsDisplayButtonID.performClick()
        // Tapping the first row of the display dialog unchecks it, which clears displayArray[0].
        // On the water tab that hides waterLayouthektar and leaves waterLayoutsec visible.
        pick(0)
        assertFalse(GlobalVar.displayArray[0])

        main.mainactivityBinding!!.bottomNavigation!!.selectedItemId = R.id.ic_nav_menu_water
        idle()
        val water = main.waterFragment.waterBinding!!
        assertEquals(View.GONE, water.waterLayouthektar.visibility)
        assertEquals(View.VISIBLE, water.waterLayoutsec.visibility)
    }

    @Test
    fun theLanguageAndDarkModeAreChosenAndStored() {
        val main = startApp().get()
        settingsOf(main).settingsLanguagePickerID.performClick()
        // Row 0 picks hu and row 1 picks en. Each choice is stored under My_Lang, and the settings
        // label switches to that language at once.
        pick(0)
        idle()
        assertEquals("hu", BaseApplication.shared.getString("My_Lang", null))
        assertEquals("Beállítások", main.settingsFragment.settingsBinding!!.settingsOnClickListenerID.text)

        main.settingsFragment.settingsBinding!!.settingsLanguagePickerID.performClick()
        pick(1)
        idle()
        assertEquals("en", BaseApplication.shared.getString("My_Lang", null))
        val settings = main.settingsFragment.settingsBinding!!
        assertEquals("Settings", settings.settingsOnClickListenerID.text)

        // Dark mode is stored as DARK_MODE_ON and applied through the process-wide night mode that
        // staticsBack resets.
        settings.settingsDarkmodeID.performClick()
        assertEquals("DARK_MODE_ON", BaseApplication.shared.getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun theTutorialButtonStartsTheTutorial() {
        val main = startApp().get()
        settingsOf(main).settingsTutorialButton.performClick()
        idle()
        // The tutorial replaces the content of fl_wrapper with its first screen.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_wrapper) is WaterTutorialFragment)
    }
}
