/*
 * Shows a developer diagnostics screen. While the fragment is resumed, a task on the main-looper
 * handler runs every 500 ms. It copies the sent and received messages, connection flags, pressure,
 * temperature and error text from GlobalVar into the views, and writes the speed field back to
 * GlobalVar. Buttons send PID values and a frequency over the Bluetooth connection. A second task
 * on the same handler, toggled by one button, samples the target and measured l/ha, keeps a
 * sliding window, shows statistics and redraws a two-line chart. onPause removes both tasks.
 */
package hu.ralnovik.fluxx.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import hu.ralnovik.fluxx.BaseApplication
import hu.ralnovik.fluxx.GlobalVar
import hu.ralnovik.fluxx.MainActivity
import hu.ralnovik.fluxx.databinding.FragmentDeveloperBinding
import kotlin.math.abs

class DeveloperFragment : Fragment() {
    private lateinit var binding: FragmentDeveloperBinding
    /**
     * Decides whether the start button starts or stops the measurement. It is also cleared when
     * the water input is empty.
     */
    private var measurmentIsRunning = false
    /**
     * Bound to the main looper so both runnables can update views directly.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var delay: Long  = 500
    /**
     * Created in onResume; onPause dereferences it with !!, so it relies on onResume having run
     * first.
     */
    private var runnable: Runnable? = null
    // The measurement's own task, so that it does not replace the live values' task above
    private var measurementRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDeveloperBinding.inflate(layoutInflater)

        //Sets the speed on state
        binding.developerTurnSpeedOnSwitchID.isChecked = GlobalVar.getVar("G_GPS_VELOCITY_STATE").toBoolean()
        // Stores the switch state as the string "true" or "false", which the polling task reads
        // back with toBoolean. That task also overwrites the switch every tick from the flag.
        binding.developerTurnSpeedOnSwitchID.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                GlobalVar.setVar("G_GPS_VELOCITY_STATE", "true")
            }else if(!isChecked){
                GlobalVar.setVar("G_GPS_VELOCITY_STATE", "false")
            }
        }

        // Default window of 150 samples for the chart and statistics.
        binding.developerPlotNumber.setText("150")

        binding.developerMeasurementStart.setOnClickListener {
            if(measurmentIsRunning){
                developerStopMeasurement()
            } else {
                developerStartMeasurement()
            }
        }

        // Passes the raw text of the three fields; nothing is parsed or checked here.
        binding.developerSendPIDData.setOnClickListener {
            BaseApplication.bluetoothConnection.sendPIDValue(
                binding.developerKPValue.text.toString(),
                binding.developerKIValue.text.toString(),
                binding.developerKDValue.text.toString()
            )
        }

        //Sends the selected frequency to the device when the slider is released
        binding.developerSeekBarID.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            // Sends only while BL_COMMUNICATION_STATE is "true", and the toast appears only then.
            // A progress of 20 sends "S11_05_20_;\r\n".
            override fun onStopTrackingTouch(seek: SeekBar) {
                if(GlobalVar.getVar("BL_COMMUNICATION_STATE") == "true"){
                    BaseApplication.bluetoothConnection.deviceInterface?.sendMessage("S11_05_" + seek.progress + "_;\r\n")
                    Toast.makeText(context, "Freq: "+seek.progress,Toast.LENGTH_SHORT).show()
                }
            }
        })

        return binding.root
    }

    /**
     * Builds a fresh runnable on every resume, so the reference onPause removes is the one
     * currently posted.
     */
    override fun onResume() {
        // Define the task to be executed on each interval
        runnable = Runnable {
            // Repeat the task with the specified delay
            handler.postDelayed(runnable!!, delay)

            var composeMessage = ""
            var receivedMessage = ""

            // Sent parts are joined with no separator. Received parts each get a trailing newline.
            GlobalVar.sendMessage.forEach { element -> run {
                composeMessage += element
            } }
            binding.developerDataSendID.setText(composeMessage)

            GlobalVar.receivedMessage.forEach{ element -> run {
                receivedMessage += element + "\n"
            } }
            binding.developerDataReceivedID.text = receivedMessage

            binding.developerTurnSpeedOnSwitchID.isChecked = GlobalVar.getVar("G_GPS_VELOCITY_STATE").toBoolean()
            // Every tick copies the speed field into G_GPS_VELOCITY_CONST, so while resumed that
            // field is the source of the value.
            GlobalVar.setVar("G_GPS_VELOCITY_CONST",binding.developerSpeedValue.text.toString())

            binding.developerBluetoothConnectionID.isChecked = GlobalVar.getVar("BL_COMMUNICATION_STATE").toBoolean()
            binding.developerBluetoothInitializedID.isChecked = GlobalVar.getVar("BL_COMMUNICATION_INITIALIZED").toBoolean()

            binding.developerMeasuredPressureID.setText(GlobalVar.getVar("S_PRESS"))
            binding.developerTemperatureID.setText(GlobalVar.getVar("D_TEMP"))
            binding.developerBluetoothErrorID.setText(GlobalVar.getVar("BL_BLUETOOTH_ERROR"))
        }

        // Start the repeated task
        handler.postDelayed(runnable!!, delay)

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable!!)
        // The safe call lets pausing work when no measurement was ever started.
        measurementRunnable?.let { handler.removeCallbacks(it) }
    }

    private fun developerStopMeasurement() {
        measurmentIsRunning = false
        binding.developerMeasurementRunning.isChecked = false
        // Only reached when the running flag is set, so measurementRunnable has been assigned by a
        // start.
        handler.removeCallbacks(measurementRunnable!!)
    }

    @SuppressLint("SetTextI18n")
    private fun developerStartMeasurement(){
        measurmentIsRunning = true
        //Define variables vor calculation
        val targetLiterHectareList = mutableListOf<Double>()
        val measuredLiterHectareList = mutableListOf<Double>()
        // Read once per start. A missing or non-numeric value throws here before anything is
        // posted.
        val sendingTime = GlobalVar.getVar("BL_MSG_SENDING_TIME")!!.toLong()
        var AVG = 0.0
        var MAX = 0.0
        var MIN = 900.0
        var trackingDB:Double

        // Define the task to be executed on each interval
        measurementRunnable = Runnable {
            // Repeat the task with the specified delay
            handler.postDelayed(measurementRunnable!!, sendingTime)

            val mainActivity = activity as MainActivity
            // Stops when the water fragment's l/ha text is empty or its binding is not available.
            if (mainActivity.waterFragment.waterBinding?.waterLiterHectarinputID?.text.isNullOrEmpty()) {
                // Input field is empty or unavailable
                measurmentIsRunning = false
                binding.developerMeasurementRunning.isChecked = false
                handler.removeCallbacks(measurementRunnable!!)
            } else {
                binding.developerMeasurementRunning.isChecked = true

                // The last l/ha reading, 0 before the first one.
                val receivedLiterHectare = GlobalVar.getVar("D_RECEIVED_LITER_INPUT").toString().toDouble()
                // The target comes from the number picker, not from the text field checked above.
                val targetLiterHectare  = mainActivity.waterFragment.waterBinding?.waterNumberPickerID?.value!!.toDouble()

                targetLiterHectareList.add(targetLiterHectare)
                measuredLiterHectareList.add(receivedLiterHectare)

                //Delete the first elements while they exceed the plot width; a width that is not a number deletes none
                val plotWidth = binding.developerPlotNumber.text.toString().toDoubleOrNull()
                // The lists grow and shrink together, so they stay the same length. For example, a
                // width of 150 with 151 samples drops the oldest one, and a width of 2.5 keeps 2
                // samples.
                while(plotWidth != null && plotWidth < measuredLiterHectareList.size){
                    targetLiterHectareList.removeFirst()
                    measuredLiterHectareList.removeFirst()
                }

                //Calculate AVG, MAX, MIN and Incorrect DB
                AVG = 0.0
                trackingDB = 0.0
                // The average is taken over the window only. A sample counts toward trackingDB
                // when it is more than 0.8 from the current target. For example, a target of 100
                // with a window of 99.5, 101 and 98 counts 2.
                for(value in measuredLiterHectareList) {
                    AVG += value
                    if(abs(targetLiterHectare - value) > 0.8){
                        trackingDB++
                    }
                }
                AVG /= measuredLiterHectareList.size
                // MAX and MIN cover every reading since start, not just the window.
                if(receivedLiterHectare > MAX){
                    MAX = receivedLiterHectare
                }
                if(receivedLiterHectare < MIN){
                    MIN = receivedLiterHectare
                }

                // All values are shown as Double strings, so a count of 2 displays as "2.0".
                binding.developerMeasurmentAVG.setText(AVG.toString())
                binding.developerMeasurmentMAX.setText(MAX.toString())
                binding.developerMeasurmentMIN.setText(MIN.toString())
                binding.developerMeasurmentDB.setText(trackingDB.toString())

                //Draw data an the plot
                setPlotData(measuredLiterHectareList, targetLiterHectareList)
            }
        }

        // Start the repeated task
        handler.postDelayed(measurementRunnable!!, sendingTime)
    }

    /**
     * The x value is the index in the window, and desired is read with the same index, so it must
     * be at least as long as actual.
     */
    private fun setPlotData(actual : MutableList<Double>, desired: MutableList<Double>) {
        val setMeasured: ArrayList<Entry> = ArrayList()
        val setTarget: ArrayList<Entry> = ArrayList()

        var i = 0
        actual.forEach {
            setMeasured.add(Entry(i.toFloat(), actual[i].toFloat()))
            setTarget.add(Entry(i.toFloat(), desired[i].toFloat()))
            i++
        }

        // Once the chart has data, later calls only replace the values of dataset 0 (measured) and
        // dataset 1 (target). That order comes from the LineData built below, and the styling is
        // kept.
        if (binding.developerGraph.getData() != null && binding.developerGraph.data.dataSetCount > 0) {
            //Dataset exists
            val datasetMeasured = binding.developerGraph.data.getDataSetByIndex(0) as LineDataSet
            datasetMeasured.values = setMeasured
            datasetMeasured.notifyDataSetChanged()
            val datasetTarget = binding.developerGraph.data.getDataSetByIndex(1) as LineDataSet
            datasetTarget.values = setTarget
            datasetTarget.notifyDataSetChanged()
            binding.developerGraph.data.notifyDataChanged()
            binding.developerGraph.notifyDataSetChanged()
            binding.developerGraph.invalidate()
        }else{
            // Styling is applied only when the chart is first filled.
            val datasetMeasured = LineDataSet(setMeasured, "measured")
            datasetMeasured.enableDashedLine(10f, 5f, 0f)
            datasetMeasured.color = Color.BLACK
            datasetMeasured.setCircleColor(Color.RED)
            datasetMeasured.lineWidth = 0.5f
            datasetMeasured.circleRadius = 1.5f
            datasetMeasured.formLineWidth = 1f
            datasetMeasured.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            datasetMeasured.formSize = 15f
            datasetMeasured.valueTextSize = 6f
            datasetMeasured.setDrawFilled(false)

            //Dataset for target
            val datasetTarget = LineDataSet(setTarget, "target")
            datasetTarget.enableDashedLine(10f, 5f, 0f)
            datasetTarget.color = Color.BLACK
            datasetTarget.setCircleColor(Color.BLUE)
            datasetTarget.lineWidth = 0.1f
            datasetTarget.circleRadius = 1.4f
            datasetTarget.setDrawCircleHole(false)
            datasetTarget.formLineWidth = 1f
            datasetTarget.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
            datasetTarget.formSize = 15f
            datasetTarget.valueTextSize = 0.1f
            datasetTarget.enableDashedHighlightLine(10f, 5f, 0f)
            datasetTarget.setDrawFilled(false)

            // create a data object with the data sets
            val data = LineData(listOf<ILineDataSet>(datasetMeasured, datasetTarget))

            // set data
            binding.developerGraph.data = data
        }

    }
}
