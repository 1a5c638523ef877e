/*
 * Runs the water screen: a number picker, a start/stop button with a chronometer, a liquid level
 * field, a refill panel and optional display blocks. All shared state is kept as strings in
 * GlobalVar keys (W_*, S_TANK_SIZE, BL_*), plus "liquid_level" in BaseApplication.shared, so it
 * survives the fragment being recreated. onCreateView rebuilds the views from that state, onPause
 * saves the chronometer base and liquid level, and onResume checks the connection and reloads the
 * level. Commands go out through BaseApplication.bluetoothConnection. Most methods reach the views
 * through waterBinding!!, so they must run only after onCreateView has set it.
 */
package hu.ralnovik.fluxx.fragments

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import hu.ralnovik.fluxx.BaseApplication
import hu.ralnovik.fluxx.GlobalVar
import hu.ralnovik.fluxx.MainActivity
import hu.ralnovik.fluxx.R
import hu.ralnovik.fluxx.databinding.FragmentWaterBinding

class WaterFragment : Fragment(){

    /**
     * Set in onCreateView and not cleared here; setStopButtonState and stopTimer use safe calls on
     * it, while the other methods assert it is non-null.
     */
    var waterBinding: FragmentWaterBinding? = null

    //region ********************FRAGMENT LIFECYCLE********************
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated from the fragment's own layoutInflater, not the passed inflater, and not
        // attached to container.
        waterBinding = FragmentWaterBinding.inflate(layoutInflater)

        waterBinding!!.waterNumberPickerID.minValue = 10
        waterBinding!!.waterNumberPickerID.maxValue = 250
        // Throws if W_NUMBER_PICK_VAL is missing or not an integer, so that key must be seeded
        // before this screen opens.
        waterBinding!!.waterNumberPickerID.value = GlobalVar.getVar("W_NUMBER_PICK_VAL")!!.toInt()
        // Each change vibrates and stores the new value as a string, which becomes the picker's
        // starting value next time the view is created.
        waterBinding!!.waterNumberPickerID.setOnValueChangedListener { numberPicker, oldValue, newValue ->
            (activity as MainActivity).dialogs.doVibrate()
            GlobalVar.setVar("W_NUMBER_PICK_VAL", newValue.toString())
        }

        // Runs before the button state is restored; if W_START_BTN_STATE is not "STARTED", the
        // else branch below stops the timer again and resets W_CLOCK_RUNNING to "false".
        initializeTimer()

        waterBinding!!.waterStopStartButtonID.setOnClickListener {
            onButtonClickedListener()
        }

        waterBinding!!.waterRefillButton.setOnClickListener {
            onRefillPressed()
        }
        waterBinding!!.waterLayoutTankSize.setOnClickListener{
            onRefillPressed()
        }
        waterBinding!!.waterFullRefillButtonID.setOnClickListener{
            onFullTankPressed()
        }



        // Keeps W_LIQUID_LEVEL and the level label in step with the field as the user types, then
        // clamps the value to the tank size.
        waterBinding!!.waterSetLiquidLevelIDEditText.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(value: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: "" or "-" stores "0"; "12" stores "12"; "." passes this check and is
                // stored as "." without being parsed.
                if (value!=null && value.isNotEmpty() && value.toString() != "-")
                {
                    GlobalVar.setVar("W_LIQUID_LEVEL", value.toString())
                    waterBinding!!.waterLiquidLevelID.text = value.toString()
                }
                else
                {
                    GlobalVar.setVar("W_LIQUID_LEVEL", "0")
                    waterBinding!!.waterLiquidLevelID.text = "0"
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // Text that cannot be parsed as a number, such as an empty field, a lone minus
                    // sign or a lone decimal point, skips the clamp.
                    if (editable.toString().toDoubleOrNull() != null)
                    {
                        // Clamp the entered level to the tank size
                        if (editable.toString().toDouble() > GlobalVar.getVar("S_TANK_SIZE")!!.toDouble())
                        {
                            // Example: with S_TANK_SIZE 100, typing 150 resets the field to "100".
                            // The setText call runs this watcher again, which stores 100, and 100
                            // is not greater than 100, so the recursion stops. Only a clamped
                            // value is sent over Bluetooth here.
                            val liquid = GlobalVar.getVar("S_TANK_SIZE").toString()
                            GlobalVar.setVar("W_LIQUID_LEVEL", liquid)
                            waterBinding!!.waterLiquidLevelID.text = liquid
                            waterBinding!!.waterSetLiquidLevelIDEditText.setText(liquid)
                            BaseApplication.bluetoothConnection.sendLiquidValue(liquid)
                        }
                    }

                }
            }

        })

        // Pressing Done closes the refill panel and sends the stored level. Returning false leaves
        // the event unconsumed, so the editor's default Done handling still runs.
        waterBinding!!.waterSetLiquidLevelIDEditText.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, keyEvent ->

            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                waterBinding!!.waterLayoutRefill.visibility = View.GONE
                BaseApplication.bluetoothConnection.sendLiquidValue(GlobalVar.getVar("W_LIQUID_LEVEL").toString())

            }
            false
        })

        // Restores the button look from shared state. Any other value, including a missing key,
        // gets the start look and a stopped timer.
        if (GlobalVar.getVar("W_START_BTN_STATE") == "STARTED") {
            waterBinding!!.waterStopStartButtonID.text = getString(R.string.water_stop)
            waterBinding!!.waterStopStartButtonID.icon =  AppCompatResources.getDrawable(requireContext(), R.drawable.ic_water_icon_stop)
            waterBinding!!.waterStopStartButtonID.background = ContextCompat.getDrawable(requireContext(), R.drawable.water_button_stop_style)!!
        }
        else
        {
            waterBinding!!.waterStopStartButtonID.text = getString(R.string.water_start)
            waterBinding!!.waterStopStartButtonID.background = ContextCompat.getDrawable(requireContext(), R.drawable.water_button_start_style)!!
            waterBinding!!.waterStopStartButtonID.icon =  AppCompatResources.getDrawable(requireContext(), R.drawable.ic_water_icon_start)
            stopTimer()
        }

        //region ********************DISPLAY SETTINGS********************
        if (GlobalVar.getVar("G_DISTANCE") != null)
        {
            // The label keeps its layout text until G_DISTANCE has been set; setStopButtonState
            // resets that key to "0".
            waterBinding!!.waterDistanceID.text = GlobalVar.getVar("G_DISTANCE")
        }

        // Indices 0 to 5 map to the layouts in the order listed below.
        for ((index, value) in GlobalVar.displayArray.withIndex())
        {
            // Values are compared with == true and == false, so a null entry leaves that layout's
            // visibility as inflated. Indices above 5 are ignored.
            when (index)
            {
                // hectare
                0 ->{
                    if (value == true)
                    {
                        waterBinding!!.waterLayouthektar.visibility = View.VISIBLE
                    }
                    else if (value == false)
                    {
                        waterBinding!!.waterLayouthektar.visibility = View.GONE
                    }
                }
                // per second
                1 ->{
                    if (value == true)
                    {
                        waterBinding!!.waterLayoutsec.visibility = View.VISIBLE
                    }
                    else if (value == false)
                    {
                        waterBinding!!.waterLayoutsec.visibility = View.GONE
                    }
                }
                // tank size
                2 ->{
                    if (value == true)
                    {
                        waterBinding!!.waterLayoutTankSize.visibility = View.VISIBLE
                    }
                    else if (value == false)
                    {
                        waterBinding!!.waterLayoutTankSize.visibility = View.GONE
                    }
                }
                // distance
                3 ->{
                    if (value == true)
                    {
                        waterBinding!!.waterLayoutdistance.visibility = View.VISIBLE
                    }
                    else if (value == false)
                    {
                        waterBinding!!.waterLayoutdistance.visibility = View.GONE
                    }
                }
                // velocity
                4 ->{
                    if (value == true)
                    {
                        waterBinding!!.waterLayoutvelocity.visibility = View.VISIBLE
                    }
                    else if (value == false)
                    {
                        waterBinding!!.waterLayoutvelocity.visibility = View.GONE
                    }
                }
                // measured liquid
                5 ->{
                    if (value == true)
                    {
                        waterBinding!!.waterMeasuredLayout.visibility = View.VISIBLE
                    }
                    else if (value == false)
                    {
                        waterBinding!!.waterMeasuredLayout.visibility = View.GONE
                    }
                }
            }
        }
        //endregion ********************DISPLAY SETTINGS********************

        //region ********************APPLICATION STATE********************
        GlobalVar.setVar("M_ACTIVE_FRAGMENT", "WATER")
        //endregion ********************APPLICATION STATE********************

        return waterBinding!!.root
    }

    //endregion ********************FRAGMENT LIFECYCLE********************


    private fun onRefillPressed()
    {
        // Acts as a toggle. If the panel is showing, it closes and sends the full tank size. If it
        // is invisible, it only closes. If it is gone, it opens only when the system is stopped.
        when (waterBinding!!.waterLayoutRefill.visibility)
        {
            View.VISIBLE ->
            {
                waterBinding!!.waterLayoutRefill.visibility = View.GONE
                BaseApplication.bluetoothConnection.sendLiquidValue(GlobalVar.getVar("S_TANK_SIZE").toString())
            }
            View.INVISIBLE ->{
                waterBinding!!.waterLayoutRefill.visibility = View.GONE
            }
            View.GONE ->
            {
                // Only the exact value "STOPPED" opens the panel; a missing state falls through to
                // the stop-first dialog.
                if (GlobalVar.getVar("W_START_BTN_STATE") == "STOPPED")
                {
                    waterBinding!!.waterLayoutRefill.visibility = View.VISIBLE

                }
                else
                {
                    val dialog = (activity as MainActivity).dialogs
                    dialog.dialogFirstStopTheSystem()
                }
            }



        }
    }

    /**
     * Fills the tank to S_TANK_SIZE: it sends the value, shows it in the field and label, saves it
     * under "liquid_level" for onResume to read back, and closes the panel.
     */
    private fun onFullTankPressed()
    {
        BaseApplication.bluetoothConnection.sendLiquidValue(GlobalVar.getVar("S_TANK_SIZE").toString())
        waterBinding!!.waterSetLiquidLevelID.editText?.setText(GlobalVar.getVar("S_TANK_SIZE"))
        waterBinding!!.waterLiquidLevelID.text = GlobalVar.getVar("S_TANK_SIZE")
        val editor = BaseApplication.shared.edit()
        editor.putString("liquid_level", GlobalVar.getVar("S_TANK_SIZE"))
        // apply writes in the background and does not report failure.
        editor.apply()
        waterBinding!!.waterLayoutRefill.visibility = View.GONE
    }

    /**
     * Toggles between running and stopped. A start is refused, and the timer stopped, if the
     * device is not connected, the link is not initialized, or R_START_BTN_STATE is "STARTED",
     * checked in that order.
     */
    private fun onButtonClickedListener()
    {
        val dialog = (activity as MainActivity).dialogs

        dialog.doVibrate()
        if (GlobalVar.getVar("W_START_BTN_STATE") == "STOPPED")
        {
            // Only the exact string "false" blocks here, so a key that has not been set lets the
            // start go on.
            if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "false")
            {
                dialog.dialogUserNotConnected()
                stopTimer()
            }
            else if(GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED") == "false")
            {
                dialog.dialogNotInitialized()
                stopTimer()
            }
            else if (GlobalVar.getVar("R_START_BTN_STATE") == "STARTED")
            {
                dialog.dialogAnotherProcessIsRunning()
                stopTimer()
            }
            else
            {
                setStartButtonState()
            }
        }
        else
        {
            // Silences the external switch alert before stopping.
            dialog.stopExternalSwitchIsActiveAlert()
            setStopButtonState()
        }



    }
    /**
     * Starts communication, marks the state "STARTED" and resets the chronometer base to now, so
     * the display counts from 0:00.
     */
    private fun setStartButtonState()
    {
        BaseApplication.bluetoothConnection.startCommunication()
        GlobalVar.setVar("W_START_BTN_STATE", "STARTED")
        waterBinding!!.waterTimerID.base = SystemClock.elapsedRealtime()
        startTimer()
        waterBinding!!.waterStopStartButtonID.text = getString(R.string.water_stop)
        waterBinding!!.waterStopStartButtonID.icon =  AppCompatResources.getDrawable(requireContext(), R.drawable.ic_water_icon_stop)
        waterBinding!!.waterStopStartButtonID.background = ContextCompat.getDrawable(requireContext(), R.drawable.water_button_stop_style)!!

    }

     /**
      * Public and built on safe calls for the views. It pauses communication, marks the state
      * "STOPPED", zeroes both rate fields and resets G_DISTANCE to "0".
      */
     fun setStopButtonState()
    {
        BaseApplication.bluetoothConnection.pauseCommunication()
        GlobalVar.setVar("W_START_BTN_STATE", "STOPPED")
        stopTimer()
        waterBinding?.waterLiterSecundumInputID?.setText("0")
        waterBinding?.waterLiterHectarinputID?.setText("0")

        waterBinding?.waterStopStartButtonID?.text = getString(R.string.water_start)
        waterBinding?.waterStopStartButtonID?.icon =  AppCompatResources.getDrawable(requireContext(), R.drawable.ic_water_icon_start)
        waterBinding?.waterStopStartButtonID?.background = ContextCompat.getDrawable(requireContext(), R.drawable.water_button_start_style)!!

        GlobalVar.setVar("G_DISTANCE", "0")

    }

    /**
     * Continues a running clock from the saved W_CLOCK_VAL base, otherwise hides and stops it. A
     * missing W_CLOCK_RUNNING reads as false; a running clock with no saved base throws.
     */
    private fun initializeTimer()
    {
        if (GlobalVar.getVar("W_CLOCK_RUNNING").toBoolean()) {
            waterBinding?.waterTimerID?.base = GlobalVar.getVar("W_CLOCK_VAL")!!.toLong()
            startTimer()
        } else {
            stopTimer()
        }
    }

    /**
     * Every start records W_CLOCK_RUNNING as "true", which is what initializeTimer reads on the
     * next view creation or resume.
     */
    private fun startTimer()
    {
        waterBinding!!.waterTimerID.visibility = View.VISIBLE
        waterBinding!!.waterTimerID.start()
        GlobalVar.setVar("W_CLOCK_RUNNING", "true")

    }

     fun stopTimer()
    {
        // Hiding the chronometer goes with stopping it, so a stopped clock is never visible.
        waterBinding?.waterTimerID?.visibility = View.GONE
        waterBinding?.waterTimerID?.stop()
        GlobalVar.setVar("W_CLOCK_RUNNING", "false")
    }


    override fun onPause() {
        super.onPause()
        // The base is an elapsedRealtime value, so time keeps counting while the screen is away.
        // Example: base 5000, resumed at 65000, the clock shows 1:00.
        val time = waterBinding?.waterTimerID?.base
        GlobalVar.setVar("W_CLOCK_VAL", time.toString())

        val editor = BaseApplication.shared.edit()
        // Saves the current W_LIQUID_LEVEL under "liquid_level" so onResume can restore it even if
        // GlobalVar changes meanwhile.
        editor.putString("liquid_level", GlobalVar.getVar("W_LIQUID_LEVEL"))
        editor.apply()

    }

    override fun onResume() {
        super.onResume()

        // Only the exact string "true" counts as connected; any other value forces the stopped
        // state.
        if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "true")
        {
            if (GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED") == "false")
            {
                // Sends the initialization data again if the link is connected but not yet
                // initialized, before the user can press start.
                BaseApplication.bluetoothConnection.sendInitializationData()
            }
            // Keeps the alert in step with W_EXTERN_SWITCH_ALERT_STATE; a missing key reads as
            // false and stops the alert.
            if (GlobalVar.getVar("W_EXTERN_SWITCH_ALERT_STATE").toBoolean())
                (activity as MainActivity).dialogs.playExternalSwitchIsActiveAlert()
            else
                (activity as MainActivity).dialogs.stopExternalSwitchIsActiveAlert()
        }
        else
        {
            setStopButtonState()
            stopTimer()
        }

        // Runs again after onCreateView's call, so a clock stopped by the disconnect branch above
        // stays hidden.
        initializeTimer()

        // Prefers the saved "liquid_level" and falls back to W_LIQUID_LEVEL only when that
        // preference was never written.
        waterBinding!!.waterSetLiquidLevelID.editText?.setText(BaseApplication.shared.getString("liquid_level", GlobalVar.getVar("W_LIQUID_LEVEL")))
        waterBinding?.waterLiquidLevelID?.text = BaseApplication.shared.getString("liquid_level", GlobalVar.getVar("W_LIQUID_LEVEL"))


    }
}
