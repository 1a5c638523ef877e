/*
 * Checks the tank level panel of the water tab. It covers a level typed and confirmed with Done,
 * the full tank button, and a typed level above the tank size being cut to it. It also covers the
 * panel being refused while spraying runs. Each level set goes out as an S2 line padded to five
 * digits and shows in the level field. Done or the full tank button closes the panel.
 */
package hu.ralnovik.fluxx

import android.view.View
import android.view.inputmethod.EditorInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class TankLevelTest : AppTest() {

    @Test
    fun aTypedLevelIsSentOnDoneAndTheFullTankButtonSendsTheTankSize() {
        val water = connectedApp().get().waterFragment.waterBinding!!
        water.waterRefillButton.performClick()
        assertEquals(View.VISIBLE, water.waterLayoutRefill.visibility)
        water.waterSetLiquidLevelIDEditText.setText("300")
        water.waterSetLiquidLevelIDEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // 300 is padded to five digits.
        assertEquals("S2_05_00300_;", device.awaitReceived("S2", 5_000))
        assertEquals(View.GONE, water.waterLayoutRefill.visibility)
        assertEquals("300", water.waterLiquidLevelID.text.toString())

        water.waterRefillButton.performClick()
        water.waterFullRefillButtonID.performClick()
        // The full tank button sends the tank size of 1000, which also becomes the shown and
        // stored level.
        assertEquals("S2_05_01000_;", device.awaitReceived("S2", 5_000))
        assertEquals("1000", water.waterLiquidLevelID.text.toString())
        assertEquals("1000", BaseApplication.shared.getString("liquid_level", null))
        assertEquals(View.GONE, water.waterLayoutRefill.visibility)
    }

    @Test
    fun aLevelAboveTheTankIsClampedAndThePanelOpensOnlyWhileStopped() {
        val water = connectedApp().get().waterFragment.waterBinding!!
        water.waterRefillButton.performClick()
        water.waterSetLiquidLevelIDEditText.setText(".") // not a number yet: nothing to clamp
        water.waterSetLiquidLevelIDEditText.setText("1500")
        // 1500 is above the tank size of 1000, so the field is rewritten to 1000 and the level is
        // sent without waiting for Done.
        assertEquals("S2_05_01000_;", device.awaitReceived("S2", 5_000))
        assertEquals("1000", water.waterSetLiquidLevelIDEditText.text.toString())
        assertEquals("1000", GlobalVar.getVar("W_LIQUID_LEVEL"))
        water.waterSetLiquidLevelIDEditText.onEditorAction(EditorInfo.IME_ACTION_DONE) // closes the panel

        water.waterStopStartButtonID.performClick()
        water.waterRefillButton.performClick()
        // While spraying runs, the panel stays closed and a dialog asks to stop first.
        assertEquals(text(R.string.dialog_firstStop_text), latestDialog().message())
        assertEquals(View.GONE, water.waterLayoutRefill.visibility)
    }
}
