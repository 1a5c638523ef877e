/*
 * Runs a guided tour of the settings screen: it inflates the settings layout, marks itself as the
 * active fragment in GlobalVar, and then shows a chain of modal tooltips, one per settings field.
 * Each step scrolls the scroll view toward its field, builds a tooltip anchored to that field, and
 * calls the next step from that tooltip's dismiss listener. The order is therefore fixed:
 * bluetooth, tractor width, flow sensor, tank size, maximum pressure, display, language, theme,
 * refill. The only shared state is the view binding, and the chain ends by handing control to
 * MainActivity's refill tutorial.
 */
package hu.ralnovik.fluxx.tutorialFragments

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import hu.ralnovik.fluxx.GlobalVar
import hu.ralnovik.fluxx.MainActivity
import hu.ralnovik.fluxx.R
import hu.ralnovik.fluxx.databinding.FragmentSettingsBinding

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 * Fragment that reuses the ordinary settings layout and runs the tutorial over it, so the tooltips
 * point at the real settings controls.
 */
class SettingsTutorialFragment: Fragment()
{
    /**
     * Assigned in onCreateView before any step is scheduled, so every later step, all of which run
     * from posted callbacks or dismiss listeners, finds it initialised.
     */
    private lateinit var settingsTutorialBinding: FragmentSettingsBinding

    /**
     * Returns the inflated root and starts the tutorial chain 50 ms later instead of immediately.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter, and without
        // attaching to container; the fragment manager attaches the returned root.
        settingsTutorialBinding = FragmentSettingsBinding.inflate(layoutInflater)

        // Stores the tutorial's name under the active-fragment key in the global variable store,
        // so code that reads that key sees the tutorial rather than the normal settings screen.
        GlobalVar.setVar("M_ACTIVE_FRAGMENT", "SETTINGS_TUTORIAL")

        //delay for view to be ready
        Handler(Looper.getMainLooper()).postDelayed({
            // The 50 ms wait lets the root be laid out before the first tooltip measures its
            // anchor; the isAdded check drops the tour if the fragment was removed during the
            // wait.
            if (isAdded) continueTutorial()
        }, 50L)

        return settingsTutorialBinding.root
    }

    /**
     * First step: points at the bluetooth field, and its dismissal starts widthInfo.
     */
    private fun continueTutorial()
    {
        //scroll to bluetooth settings field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // scrollToDescendant exists only from API 29 (Q), so on older devices this step does
            // not scroll at all. The scroll is posted, so it runs after tooltip.show() below has
            // returned.
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollView = settingsTutorialBinding.settingsScrollView
                scrollView.scrollToDescendant(settingsTutorialBinding.settingsBluetoothLayerID)
            }, 50L)
        }

        //show tutorial about bluetooth
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsBluetoothLayerID)
            .text(R.string.tutorial_bluetooth)
            .gravity(Gravity.BOTTOM)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Dismissing this tooltip is the only way the tour moves on; the outside touch is
                // turned off above and the tooltip is modal.
                if (isAdded) widthInfo()
            })
            .build()
        // requireContext() in the builder throws on a detached fragment, so the delayed call and
        // every dismiss listener go on only while the fragment is added.
        tooltip.show()
    }

    /**
     * Second step: scrolls to the tractor width field, gives it focus and explains it; its
     * dismissal starts flowInfo.
     */
    private fun widthInfo()
    {
        //scroll to tractor width field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Later steps wait 200 ms instead of 50 ms before scrolling, because they start from
            // the previous tooltip's dismiss callback.
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollView = settingsTutorialBinding.settingsScrollView
                scrollView.scrollToDescendant(settingsTutorialBinding.settingsTractorWidthID)
            }, 200L)
        }
        //and focus
        settingsTutorialBinding.settingsTractorWidthID.requestFocus()
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsTractorWidthID)
            .text(R.string.tutorial_width)
            .gravity(Gravity.BOTTOM)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Moves on to the flow sensor step only while the fragment is still added.
                if (isAdded) flowInfo()
            })
            .build()
        // Shown before the delayed scroll runs, so the tooltip is placed against the anchor's
        // position at the time of showing.
        tooltip.show()
    }

    /**
     * Third step: the flow sensor parameter field, followed by tankSizeInfo on dismissal.
     */
    private fun flowInfo()
    {
        //scroll to flow sensor parameter field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollView = settingsTutorialBinding.settingsScrollView
                scrollView.scrollToDescendant(settingsTutorialBinding.settingsFlowSensorParameterID)
            }, 200L)
        }
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsFlowSensorParameterID)
            .text(R.string.tutorial_flowsensor)
            .gravity(Gravity.BOTTOM)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Chains to the tank size step.
                if (isAdded) tankSizeInfo()
            })
            .build()
        tooltip.show()
    }

    /**
     * Fourth step: the tank size field, followed by pressInfo on dismissal.
     */
    private fun tankSizeInfo()
    {
        //scroll to tank size field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollView = settingsTutorialBinding.settingsScrollView
                scrollView.scrollToDescendant(settingsTutorialBinding.settingsTankSizeID)
            }, 200L)
        }
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsTankSizeID)
            .text(R.string.tutorial_tankSize)
            .gravity(Gravity.BOTTOM)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Chains to the maximum pressure step.
                if (isAdded) pressInfo()
            })
            .build()
        tooltip.show()
    }

    /**
     * Fifth step: the maximum pressure field, followed by displayInfo on dismissal.
     */
    private fun pressInfo()
    {
        //scroll to maximum pressure field
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollView = settingsTutorialBinding.settingsScrollView
                scrollView.scrollToDescendant(settingsTutorialBinding.settingsMaxPressID)
            }, 200L)
        }
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsMaxPressID)
            .text(R.string.tutorial_pressure)
            .gravity(Gravity.BOTTOM)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Chains to the display step.
                if (isAdded) displayInfo()
            })
            .build()
        tooltip.show()
    }

    /**
     * Sixth step: from here on the fields sit low on the screen, so tooltips use Gravity.TOP to
     * appear above their anchor, and devices below Q get a fallback scroll.
     */
    private fun displayInfo()
    {
        // From API 29 the scroll targets the display button after 200 ms; below it the else branch
        // scrolls at once to the very bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //scroll to display on button field
            Handler(Looper.getMainLooper()).postDelayed({
                val scrollView = settingsTutorialBinding.settingsScrollView
                scrollView.scrollToDescendant(settingsTutorialBinding.settingsDisplayButtonID)
            }, 200L)
        }
        else
        {
            //scroll to the bottom
            val scrollView = settingsTutorialBinding.settingsScrollView
            // fullScroll(FOCUS_DOWN) jumps to the end of the scroll view, which reaches this field
            // only because it lies near the bottom of the layout.
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsDisplayButtonID)
            .text(R.string.tutorial_display)
            .gravity(Gravity.TOP)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Chains to the language step.
                if (isAdded) languageInfo()
            })
            .build()
        tooltip.show()
    }

    /**
     * Seventh step: the language picker. Unlike the earlier steps, it scrolls synchronously with
     * no posted delay on both API branches.
     */
    private fun languageInfo()
    {
        // On API 29 and newer the view scrolls straight to the language picker; older versions use
        // the scroll-to-bottom fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //scroll to language picker field
            val scrollView = settingsTutorialBinding.settingsScrollView
            // Runs before the tooltip is built, so the tooltip is positioned against the already
            // scrolled anchor.
            scrollView.scrollToDescendant(settingsTutorialBinding.settingsLanguagePickerID)
        }
        else
        {
            //scroll to the bottom
            val scrollView = settingsTutorialBinding.settingsScrollView
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsLanguagePickerID)
            .text(R.string.tutorial_language)
            .gravity(Gravity.TOP)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Chains to the theme step.
                if (isAdded) themeInfo()
            })
            .build()
        tooltip.show()
    }

    /**
     * Eighth step: the dark-mode switch, scrolled to synchronously like the language step,
     * followed by refillInfo on dismissal.
     */
    private fun themeInfo()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //scroll to theme switch field
            val scrollView = settingsTutorialBinding.settingsScrollView
            // Brings the theme switch into view before its tooltip is anchored to it.
            scrollView.scrollToDescendant(settingsTutorialBinding.settingsDarkmodeID)
        }
        else
        {
            //scroll to the bottom
            val scrollView = settingsTutorialBinding.settingsScrollView
            // Below API 29 the same scroll-to-bottom fallback is used as in the display and
            // language steps.
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsDarkmodeID)
            .text(R.string.tutorial_theme)
            .gravity(Gravity.TOP)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // Chains to the last settings step.
                if (isAdded) refillInfo()
            })
            .build()
        tooltip.show()
    }

    /**
     * Last step on this screen: the refill function field. Its dismissal leaves this fragment's
     * tour and starts the refill tutorial in the activity.
     */
    private fun refillInfo()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //scroll to refill function field
            val scrollView = settingsTutorialBinding.settingsScrollView
            // Same synchronous scroll as the language and theme steps.
            scrollView.scrollToDescendant(settingsTutorialBinding.settingsRefillFuncitonID)
        }
        else
        {
            //scroll to the bottom
            val scrollView = settingsTutorialBinding.settingsScrollView
            // Below API 29 the refill field is reached by jumping to the bottom of the scroll
            // view.
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
        //show tooltip
        val tooltip = SimpleTooltip.Builder(requireContext())
            .anchorView(settingsTutorialBinding.settingsRefillFuncitonID)
            .text(R.string.tutorial_refill_on)
            .gravity(Gravity.TOP)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener(SimpleTooltip.OnDismissListener {
                // The hand-off to MainActivity's next tutorial phase.
                if (isAdded) (activity as MainActivity).startRefillTutorial()
            })
            .build()
        // On dismiss, the host is cast to MainActivity; the cast throws ClassCastException if this
        // fragment is hosted by any other activity. A detached fragment hands on nothing.
        tooltip.show()
    }
}
