package hu.ralnovik.fluxx.fragments

import android.animation.ObjectAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.os.Bundle

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import hu.ralnovik.fluxx.BaseApplication
import hu.ralnovik.fluxx.GlobalVar
import hu.ralnovik.fluxx.MainActivity
import hu.ralnovik.fluxx.R
import hu.ralnovik.fluxx.databinding.FragmentRefillBinding

/**
 * Refill screen whose button state, target and water level live in global variables so they
 * survive leaving the fragment.
 */
class RefillFragment : Fragment() {

    var refillBinding : FragmentRefillBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        refillBinding = FragmentRefillBinding.inflate(layoutInflater)
        refillBinding?.refillStopStartButtonID?.setOnClickListener {
            // Go with listener function
            onButtonClickedListener()
        }

        // Set animation for wave
        val animator = ObjectAnimator.ofFloat(refillBinding!!.refillWave, "waveShiftRatio", 0f, 1f)
        // Border width and colour are set once per view; the wave animation runs until the view is
        // destroyed.
        refillBinding!!.refillWave.setBorder(1, R.color.black)
        // The shift ratio loops from 0 to 1 each second without end, so the wave moves
        // continuously.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.start()

        // Load target und set it to last edited number (in case if we left the fragment)
        refillBinding!!.refillLiterTarget.setText(BaseApplication.shared.getString(
            "refillTarget",
            GlobalVar.getVar("R_DEFAULT_TARGET")
        ))

        // On text change we save the new value
        refillBinding!!.refillLiterTarget.addTextChangedListener(object : TextWatcher {
            // Every edit, including an emptied field, is written both to shared preferences and to
            // the global default, keeping the two in step.
            override fun afterTextChanged(s: Editable) {
                val refillTarget = refillBinding!!.refillLiterTarget.text.toString()
                val myEdit = BaseApplication.shared.edit()
                // Overwrite it with the new value to shared prefs
                myEdit.putString("refillTarget",refillTarget)
                // The preference write is queued in the background so typing is not blocked.
                myEdit.apply()
                // Also set this value to global variable
                GlobalVar.setVar("R_DEFAULT_TARGET", refillTarget)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Set the proper state of button if we left the screen
        if(GlobalVar.getVar("R_START_BTN_STATE") == "STARTED") {
            // Set stop button state
            setStartButtonState()
        }

        return refillBinding!!.root
    }

    /**
     * Marks this fragment active each time it is shown, and restores the last water level; a
     * missing or non-numeric level makes this throw.
     */
    override fun onResume() {
        super.onResume()
        GlobalVar.setVar("M_ACTIVE_FRAGMENT", "REFILL")
        // We try to set previous waterlevel if there was any
        refillBinding?.refillWave?.setWaterLevelRatio(GlobalVar.getVar("R_WATER_LEVEL")?.toFloat()!!)
        // Refilled and percent texts are cleared on every resume and refilled only by later
        // updates.
        refillBinding?.refillRefilledValue?.text = ""
        refillBinding?.refillPercentValue?.text = ""
    }

    /**
     * Start is allowed only when connected, initialized and no other process is started; each
     * failed check shows its own dialog and returns before any command is sent.
     */
    private fun onButtonClickedListener(){

        // Do vibration
        (activity as MainActivity).dialogs.doVibrate()

        // If the start button is pressed and in our state it is stopped, we try to make a rise request (start refilling)
        if(GlobalVar.getVar("R_START_BTN_STATE") == "STOPPED") {

            // Check if it can actually sends command, series of checks to find out if communication is set
            if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "false") {
                (activity as MainActivity).dialogs.dialogUserNotConnected()
                // Only the exact string "false" blocks; any other value, including an absent one,
                // passes this check.
                return
            }

            // Check if communication is initialized
            if (GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED") == "false") {
                (activity as MainActivity).dialogs.dialogNotInitialized()
                return
            }

            // Only if no other process is running, we can start refilling
            if (GlobalVar.getVar("W_START_BTN_STATE") == "STARTED") {
                (activity as MainActivity).dialogs.dialogAnotherProcessIsRunning()
                return
            }

            // Start the refill communication
            BaseApplication.bluetoothConnection.startRefillCommunication()

            // Set stop button state
            setStartButtonState()

        }else{
            // If it is not stop, then it's start, we simply only stopping if it's started.
            setStopButtonState()
        }
    }

    /**
     * Switches the button to its stop look and records "STARTED", which onCreateView reads to
     * restore this look.
     */
    private fun setStartButtonState(){
        // Set the state in global variable
        GlobalVar.setVar("R_START_BTN_STATE", "STARTED")

        refillBinding!!.refillStopStartButtonID.setText(R.string.refill_stop)
        refillBinding!!.refillStopStartButtonID.setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_water_icon_stop))
        // Set the stop style background
        refillBinding!!.refillStopStartButtonID.background = ContextCompat.getDrawable(requireContext(), R.drawable.refill_button_stop_style)!!
    }

    /**
     * Records "STOPPED", resets the wave to a quarter level and the texts, and pauses
     * communication before showing the start look; it uses requireContext, so it must run while
     * attached.
     */
    fun setStopButtonState(){
        // Set state for global variable
        GlobalVar.setVar("R_START_BTN_STATE", "STOPPED")

        // Re-enable the target edittext (if it was disabled)
        refillBinding?.refillLiterTarget?.isEnabled = true
        refillBinding?.refillWave?.setWaterLevelRatio(0.25f)
        // Reset the time remaining to hint
        refillBinding?.refillTimeRemaining?.text = getString(R.string.refill_hint)
        refillBinding?.refillPercentValue?.text = ""
        refillBinding?.refillRefilledValue?.text = ""

        // Pause the communication
        BaseApplication.bluetoothConnection.pauseCommunication()

        refillBinding?.refillStopStartButtonID?.setText(R.string.refill_start)
        refillBinding?.refillStopStartButtonID?.icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_water_icon_start)
        // Restore the start style background
        refillBinding?.refillStopStartButtonID?.background = ContextCompat.getDrawable(requireContext(), R.drawable.refill_button_start_style)!!
    }
}
