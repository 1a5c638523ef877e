/*
 * Runs a guided tour of the water screen as a chain of modal tooltips: start button, then number
 * picker, then measured layout, and finally hands control to the host activity's settings
 * tutorial. The tour starts while the view is being created, and the screen is recorded as the
 * active fragment in GlobalVar.
 */
package hu.ralnovik.fluxx.tutorialFragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import hu.ralnovik.fluxx.GlobalVar
import hu.ralnovik.fluxx.MainActivity
import hu.ralnovik.fluxx.R
import hu.ralnovik.fluxx.databinding.FragmentWaterBinding
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

class WaterTutorialFragment : Fragment() {
    /**
     * Set in onCreateView before any tooltip is built, since every step anchors to a view from
     * this binding.
     */
    private lateinit var waterTutorialBinding: FragmentWaterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The container is not passed, so the inflated root is not attached here; the fragment
        // returns it to be attached.
        waterTutorialBinding = FragmentWaterBinding.inflate(layoutInflater)

        // Runs before the root is returned, so the first tooltip is built against views not yet on
        // screen.
        startTutorial()

        GlobalVar.setVar("M_ACTIVE_FRAGMENT", "WATER_TUTORIAL")
        return waterTutorialBinding.root
    }


    // Each tooltip opens the next one when it is dismissed, while this screen is still shown.
    private fun startTutorial()
    {

        // Modal and not dismissed by outside touches, so the user must dismiss this tooltip to
        // move on.
        SimpleTooltip.Builder(requireContext()).anchorView(waterTutorialBinding.waterStopStartButtonID).text(R.string.tutorial_startbutton).gravity(Gravity.BOTTOM).animated(true).textColor(ContextCompat.getColor(requireContext(),R.color.white)).arrowColor(ContextCompat.getColor(requireContext(),R.color.green_menu)).backgroundColor(ContextCompat.getColor(requireContext(),R.color.green_menu)).dismissOnOutsideTouch(false).modal(true).transparentOverlay(false)
            .onDismissListener { if (isAdded) pickerInfo() }.build().show()

    }
    private fun pickerInfo()
    {
        // The isAdded check before this call keeps requireContext from throwing if the fragment
        // was detached meanwhile.
        SimpleTooltip.Builder(requireContext()).anchorView(waterTutorialBinding.waterNumberPickerLayout).text(R.string.tutorial_numberpicker).gravity(Gravity.BOTTOM).animated(true).textColor(ContextCompat.getColor(requireContext(),R.color.white)).arrowColor(ContextCompat.getColor(requireContext(),R.color.green_menu)).backgroundColor(ContextCompat.getColor(requireContext(),R.color.green_menu)).transparentOverlay(false)
            .dismissOnOutsideTouch(false).modal(true).onDismissListener { if (isAdded) measuredLayoutInfo() }
            .build().show()
    }
    private fun measuredLayoutInfo()
    {
        // Placed above its anchor, unlike the two earlier steps.
        SimpleTooltip.Builder(requireContext()).anchorView(waterTutorialBinding.waterMeasuredLayout).text(R.string.tutorial_measuredlayer).gravity(Gravity.TOP).animated(true).textColor(ContextCompat.getColor(requireContext(),R.color.white)).arrowColor(ContextCompat.getColor(requireContext(),R.color.green_menu)).backgroundColor(ContextCompat.getColor(requireContext(),R.color.green_menu)).transparentOverlay(false).dismissOnOutsideTouch(false).modal(true)
            .onDismissListener {
                // Assumes the host activity is MainActivity; any other host makes this cast throw.
                if (isAdded) (activity as MainActivity).startSettingsTutorial()
            }.build().show()
    }


}
