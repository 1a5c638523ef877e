/*
 * Runs a two-step modal tooltip walkthrough over the refill screen. After the view is inflated, a
 * delayed post shows a tooltip on the start/stop button. Dismissing it opens a second tooltip on
 * the liter target, and dismissing that one calls MainActivity.stopTutorial. Each step starts from
 * the previous tooltip's dismiss listener and first checks isAdded, and all steps read their
 * anchors from the binding set in onCreateView.
 */
package hu.ralnovik.fluxx.tutorialFragments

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
import hu.ralnovik.fluxx.databinding.FragmentRefillBinding

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

class RefillTutorialFragment : Fragment() {
    /**
     * Assigned in onCreateView; both tooltip steps take their anchor views from it, so they may
     * run only after inflation.
     */
    private lateinit var refillTutorialBinding: FragmentRefillBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        refillTutorialBinding = FragmentRefillBinding.inflate(layoutInflater)
        // Marks this screen as active under the M_ACTIVE_FRAGMENT key in the shared GlobalVar
        // store.
        GlobalVar.setVar("M_ACTIVE_FRAGMENT", "REFILL_TUTORIAL")

        // Short delay so the anchor views are laid out before the first tooltip is shown; a screen
        // left meanwhile, or while a tooltip is open, ends the chain
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) continueTutorial()
        }, 50)

        return refillTutorialBinding.root
    }

    /**
     * First step; outside touches do not close this tooltip, and only its dismissal moves the
     * walkthrough on.
     */
    private fun continueTutorial() {
        SimpleTooltip.Builder(requireContext())
            .anchorView(refillTutorialBinding.refillStopStartButtonID)
            .text(R.string.tutorial_startRefillButton)
            .gravity(Gravity.BOTTOM)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener {
                // Without the isAdded check, requireContext in the next step would throw if the
                // fragment had been detached by the time the tooltip closed.
                if (isAdded) refillTargetSet()
            }
            .build()
            .show()
    }

    /**
     * Second and last step, shown above the liter target field.
     */
    private fun refillTargetSet() {
        SimpleTooltip.Builder(requireContext())
            .anchorView(refillTutorialBinding.refillLiterTarget)
            .text(R.string.tutorial_refillTargetValue)
            .gravity(Gravity.TOP)
            .animated(true)
            .textColor(ContextCompat.getColor(requireContext(), R.color.white))
            .arrowColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.green_menu))
            .transparentOverlay(false)
            .dismissOnOutsideTouch(false)
            .modal(true)
            .onDismissListener {
                // The host must be a MainActivity, or this cast throws ClassCastException.
                if (isAdded) (activity as MainActivity).stopTutorial()
            }
            .build()
            .show()
    }
}
