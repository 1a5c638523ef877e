/*
 * Keeps one serial Bluetooth link to a controller device and talks to it in short,
 * underscore-separated text messages. Both connect calls open the link off the main thread and
 * finish on it. The connected handler then attaches receive, send and error listeners, publishes
 * state through GlobalVar and notifies the BluetoothInterface listener. Outgoing messages are only
 * added to a queue; a single periodic loop sends the head of the queue once the previous message
 * has been answered, as tracked by ackReceived. One periodic mode task at a time, held in
 * runnable, adds the repeating message for the current mode: running, refill or pause.
 */
package hu.ralnovik.fluxx.Bluetooth

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.harrysoft.androidbluetoothserial.BluetoothManager
import com.harrysoft.androidbluetoothserial.BluetoothSerialDevice
import com.harrysoft.androidbluetoothserial.SimpleBluetoothDeviceInterface

import hu.ralnovik.fluxx.BaseApplication
import hu.ralnovik.fluxx.GlobalVar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.LinkedList
import java.util.Queue

/**
 * After a connection error, bluetoothManager is replaced with BluetoothManager.getInstance(), so
 * the next connect call uses that instance.
 */
class BluetoothConnection(private var bluetoothManager: BluetoothManager): Serializable {
    var listener: BluetoothInterface? = null
    /**
     * Posts on the main looper, so the mode tasks run on the main thread.
     */
    private val messageHandler: Handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    /**
     * Holds the last MAC passed to either connect call; it starts as the text "null".
     */
    var MACforReconnet = "null"

    /**
     * The public send methods fill it, and the loop started in startSendingMessages drains it one
     * message per tick.
     */
    private val messageQueue: Queue<String> = LinkedList()


    var deviceInterface: SimpleBluetoothDeviceInterface? = null


    /**
     * Set by any received message and by each successful connect; cleared by onMessageSent and by
     * the send loop. The loop sends nothing while it is false.
     */
    private var ackReceived = true

    // One send loop serves every connection, since it checks the connection state on each tick
    private var sendingStarted = false


    /**
     * isDisposed is read right after subscribe, so the error branch runs only if the connection
     * has already finished by that moment.
     */
    fun connectDevice(mac: String) {
        MACforReconnet = mac
        bluetoothManager.openSerialDevice(mac)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConnectedSplash, this::onErrorSplash)
            .isDisposed.let {
                if(it) {
                    listener?.splashError()
                    GlobalVar.setVar("BL_COMMUNICATION_INITIALIZED", "false")
                    GlobalVar.setVar("BL_BLUETOOTH_ERROR", "Bluetooth resource has been disposed.")
                }
            }
    }
    /**
     * ackReceived is reset so the loop may send at once; a pause (S4) and then the external switch
     * state (S12) are queued, in that order.
     */
    private fun onConnectedSplash(connectedDevice: BluetoothSerialDevice) {
        deviceInterface = connectedDevice.toSimpleDeviceInterface()
        deviceInterface?.setListeners(this::onMessageReceived, this::onMessageSent, this::onError)
        GlobalVar.setVar("BL_MAC", connectedDevice.mac)
        GlobalVar.setVar("BL_COMMUNICATION_STATE", "true")
        listener?.splashConnected()
        ackReceived = true
        startSendingMessages()
        pauseCommunication()
        sendExternalSwitchFunctionState(BaseApplication.shared.getString("externalSwitch", "EXTERNAL_SWITCH_OFF") == "EXTERNAL_SWITCH_ON")
    }
    private fun onErrorSplash(error: Throwable) {
        // A NullPointerException is ignored and leaves all state unchanged.
        if(error !is NullPointerException) {
            bluetoothManager = BluetoothManager.getInstance()
            deviceInterface = null
            GlobalVar.setVar("BL_COMMUNICATION_STATE", "false")
            GlobalVar.setVar("BL_COMMUNICATION_INITIALIZED", "false")
            GlobalVar.setVar("BL_BLUETOOTH_ERROR", error.toString())
            listener?.splashError()

        }
    }


    fun connectDeviceFromSettings(mac: String) {
        listener?.mainConnecting(mac)
        MACforReconnet = mac
        bluetoothManager.openSerialDevice(mac)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConnectedFromSettings, this::onError)
            .isDisposed.let {
                if(it) {
                    listener?.mainError()
                    GlobalVar.setVar("BL_COMMUNICATION_INITIALIZED", "false")
                    GlobalVar.setVar("BL_BLUETOOTH_ERROR", "Bluetooth resource has been disposed.")
                }
            }
    }
    private fun onConnectedFromSettings(connectedDevice: BluetoothSerialDevice) {
        deviceInterface = connectedDevice.toSimpleDeviceInterface()
        deviceInterface?.setListeners(this::onMessageReceived, this::onMessageSent, this::onError)
        listener?.mainConnected()
        GlobalVar.setVar("BL_MAC", connectedDevice.mac)
        GlobalVar.setVar("BL_COMMUNICATION_STATE", "true")
        // The saved tank level falls back to W_LIQUID_LEVEL when no value is stored.
        val input = BaseApplication.shared.getString("liquid_level", GlobalVar.getVar("W_LIQUID_LEVEL"))
        ackReceived = true
        // After a settings connect the queue holds, in order: S0 init, S2 liquid, S4 pause and S12
        // switch. The loop sends them one by one as answers arrive.
        sendInitializationData()
        sendLiquidValue(input.toString())
        startSendingMessages()
        pauseCommunication()
        sendExternalSwitchFunctionState(BaseApplication.shared.getString("externalSwitch", "EXTERNAL_SWITCH_OFF") == "EXTERNAL_SWITCH_ON")

    }
    /**
     * Shared by the settings connect and the device interface listeners; it reports through
     * mainError, not splashError.
     */
    private fun onError(error: Throwable) {
        if(error !is NullPointerException) {
            bluetoothManager = BluetoothManager.getInstance()
            deviceInterface = null
            // Nothing more is queued for the lost link; the next connect sets a new periodic task.
            runnable?.let { messageHandler.removeCallbacks(it) }
            GlobalVar.setVar("BL_COMMUNICATION_STATE", "false")
            GlobalVar.setVar("BL_COMMUNICATION_INITIALIZED", "false")
            GlobalVar.setVar("BL_BLUETOOTH_ERROR", error.toString())
            listener?.mainError()
        }
    }





    /**
     * Any received message counts as the answer to the last sent one, whatever its content.
     */
    private fun onMessageReceived(message: String) {
        ackReceived = true
        GlobalVar.setVar("BL_RECEIVED_DATA", message)
        Log.d("receivedMessage", message)
        // Messages are underscore-separated, the first field being the message type; a message
        // with fewer fields than its type needs is dropped.
        val splittedMessage = message.split('_').toTypedArray()
        GlobalVar.addReceivedMessage(message)

        // For S0, the third field is the init state; for example, "S0_x_1" stores "1", while
        // "ERROR" stores "false".
        if(splittedMessage[0] == "S0" && splittedMessage.size > 2) {
            if (splittedMessage[2] == "ERROR") {
                GlobalVar.setVar("BL_COMMUNICATION_INITIALIZED", "false")
            } else {
                GlobalVar.setVar("BL_COMMUNICATION_INITIALIZED", splittedMessage[2])
            }
        }
        else if(splittedMessage[0] == "S1" && splittedMessage.size > 2) {
            // S1_ACK_ICH resets both flow readings to zero.
            if(splittedMessage[1] == "ACK" && splittedMessage[2] == "ICH") {
                listener?.waterGetLiterHectare("0")
                listener?.waterGetLiterMinute("0")
            } else if(splittedMessage.size == 6) {
                if(splittedMessage[1].matches(Regex("-?\\d+(\\.\\d+)?"))) {
                    listener?.waterGetLiterHectare(splittedMessage[1])
                    GlobalVar.setVar("D_RECEIVED_LITER_INPUT", splittedMessage[1])
                }
                if(splittedMessage[2].matches(Regex("-?\\d+(\\.\\d+)?"))) {
                    listener?.waterGetLiterMinute(splittedMessage[2])
                }
                if(splittedMessage[3].matches(Regex("-?\\d+(\\.\\d+)?"))) {
                    listener?.waterGetWaterLevel(splittedMessage[3])
                }
                // The switch is reported as on only for the exact text "1".
                listener?.waterExternalSwitchStatus(splittedMessage[4] == "1")
            }
        }
        else if(splittedMessage[0] == "S3" && splittedMessage.size > 1) {
            // S3 maps a device error code to a listener callback; unknown codes are ignored.
            if(splittedMessage[1] == "PRESSE") {
                listener?.mainPressError()
            }
            else if(splittedMessage[1] == "CURRE") {
                listener?.mainCurrentError()
            }
            else if(splittedMessage[1] == "TEMPE") {
                listener?.mainTempError()
            }
            else if(splittedMessage[1] == "BUSY") {
                listener?.mainCANError()
            }
        }
        else if(splittedMessage[0] == "S6" && splittedMessage.size > 2) {
            // The first field is stored as temperature and the second as pressure, both as text.
            GlobalVar.setVar("D_TEMP", splittedMessage[1])
            GlobalVar.setVar("S_PRESS", splittedMessage[2])
        }
        else if(splittedMessage[0] == "S7" && splittedMessage.size > 1) {
            if(splittedMessage[1] == "ACK") {

            }
            else if(splittedMessage[1] == "DONE"){
                pauseCommunication()
                listener?.refillRefilledValue(Double.NaN, Double.NaN, true)
            }
            else if(splittedMessage.size > 2 && splittedMessage[1] != "inf" && splittedMessage[2] != "inf") {
                try {
                    listener?.refillRefilledValue(splittedMessage[1].toDouble(), splittedMessage[2].toDouble(), false)
                } catch(_: NumberFormatException) { }
            }
        }
    }

    /**
     * Called by the device interface for each sent message; it clears ackReceived, which the loop
     * has already done.
     */
    private fun onMessageSent(message: String) {
        ackReceived = false
        Log.d("sendMessage", message)
        GlobalVar.setVar("BL_SEND_DATA", message)
        GlobalVar.addSendMessage(message)
    }


    //S3, S7
    fun startRefillCommunication() {
        // BL_MSG_SENDING_TIME must be set and numeric, or this throws.
        val sendingTime = GlobalVar.getVar("BL_MSG_SENDING_TIME")!!.toLong()
        runnable?.let { messageHandler.removeCallbacks(it) }
        // S3 START2 is queued once; after that, every sendingTime ms queues S7 with the refill
        // target padded to four digits, so "25" gives "S7_04_0025_;". This mode does not check
        // BL_COMMUNICATION_STATE.
        messageQueue.add("S3_06_START2_;")
        runnable = Runnable {
            // The task reposts itself first, so it repeats until removeCallbacks is called with
            // it.
            messageHandler.postDelayed(runnable!!, sendingTime)
            messageQueue.add("S7_04_${(BaseApplication.shared.getString("refillTarget", GlobalVar.getVar("R_DEFAULT_TARGET")))?.padStart(4, '0')}_;")
        }
        messageHandler.postDelayed(runnable!!, sendingTime)
    }

    //S3 S1
    fun startCommunication() {
        if(GlobalVar.getVar("BL_COMMUNICATION_STATE") == "true") {
            val sendingTime = GlobalVar.getVar("BL_MSG_SENDING_TIME")!!.toLong()
            runnable?.let { messageHandler.removeCallbacks(it) }
            messageQueue.add("S3_06_START1_;")
            runnable = Runnable {
                messageHandler.postDelayed(runnable!!, sendingTime)
                // The measured GPS speed is sent when G_GPS_VELOCITY_STATE is "false", otherwise
                // the constant speed. Both fields are padded to four digits.
                if (GlobalVar.getVar("G_GPS_VELOCITY_STATE") == "false") {
                    messageQueue.add("S1_08_${(GlobalVar.getVar("G_GPS_VELOCITY"))?.padStart(4, '0')}_${(GlobalVar.getVar("W_NUMBER_PICK_VAL"))?.padStart(4, '0')}_;")
                } else {
                    messageQueue.add("S1_08_${(GlobalVar.getVar("G_GPS_VELOCITY_CONST"))?.padStart(4, '0')}_${(GlobalVar.getVar("W_NUMBER_PICK_VAL"))?.padStart(4, '0')}_;")
                }
            }
            messageHandler.postDelayed(runnable!!, sendingTime)
        }
    }

    //S4
    fun pauseCommunication() {
        if(GlobalVar.getVar("BL_COMMUNICATION_STATE") == "true") {
            val sendingTime = GlobalVar.getVar("BL_MSG_SENDING_TIME")!!.toLong()
            runnable?.let { messageHandler.removeCallbacks(it) }
            Log.d("runnable", runnable.toString())
            messageQueue.add("S4_05_PAUSE_;")
            runnable = Runnable {
                // The keep-alive goes out every 20 send periods; for example, 100 ms gives one
                // every 2000 ms.
                messageHandler.postDelayed(runnable!!, 20 * sendingTime)
                messageQueue.add("S6_05_ALIVE_;")
            }
            messageHandler.postDelayed(runnable!!, 20 * sendingTime)
        }
    }

    /**
     * The thread only schedules the loop on the main looper and then ends, so every tick runs on
     * the main thread. The period is a tenth of BL_MSG_SENDING_TIME, so 100 ms gives 10 ms.
     */
    private fun startSendingMessages() {
        if (sendingStarted) return
        sendingStarted = true
        val thread = Thread {
            val handler = Handler(Looper.getMainLooper())
            val sendingTime = GlobalVar.getVar("BL_MSG_SENDING_TIME")!!.toLong() / 10

            lateinit var threadRunnable: Runnable
            threadRunnable = Runnable {
                handler.postDelayed(threadRunnable, sendingTime)
                if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "true") {
                    synchronized(messageQueue) {
                        // At most one message is sent per tick, and only after the previous one
                        // was answered.
                        if (ackReceived and !messageQueue.isEmpty()) {
                            deviceInterface?.sendMessage(messageQueue.remove() + "\r\n")
                            ackReceived = false
                        }
                    }
                }
            }
            handler.postDelayed(threadRunnable, sendingTime)
        }
        thread.start()
    }


    //S0
    fun sendInitializationData() {
        val width = BaseApplication.shared.getString("width", GlobalVar.getVar("S_TRACTOR_WIDTH"))
        val flow = BaseApplication.shared.getString("flow", GlobalVar.getVar("S_FLOW_SENSOR"))
        val pressure = BaseApplication.shared.getString("pressure", GlobalVar.getVar("S_MAX_PRESS"))
        // Each value must fit its field (4, 4 and 2 characters) or nothing is queued. Shorter
        // values get leading zeros: width "300", flow "45" and pressure "6" give
        // "S0_10_0300_0045_06_;". Null values throw.
        if(width!!.length <= 4) {
            if(flow!!.length <= 4) {
                if(pressure!!.length <= 2) {
                    if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "true") {
                        messageQueue.add(
                            "S0_10_${
                                width.padStart(4, '0')
                            }_${flow.padStart(4, '0')}_${
                                pressure.padStart(
                                    2,
                                    '0'
                                )
                            }_;")
                    }
                }
            }
        }
    }

    fun sendPIDValue(Kp: String, Ki: String, Kd: String) {
        // padStart does not shorten longer values, so a value over four characters widens its
        // field.
        messageQueue.add("S8_12_${Kp.padStart(4, '0')}_${Ki.padStart(4, '0')}_${Kd.padStart(4, '0')}_;")
    }

    fun sendLiquidValue(tankSize: String) {
        // The tank size is padded to five digits, so "800" gives "S2_05_00800_;".
        messageQueue.add("S2_05_${tankSize.padStart(5, '0')}_;")
    }

    fun sendExternalSwitchFunctionState(functionState: Boolean) {
        if(functionState) {
            messageQueue.add("S12_01_1_;")
        } else {
            messageQueue.add("S12_01_0_;")
        }
    }


    fun closeConnection() {
        bluetoothManager.close()
        // The link is gone: no periodic task, no device, and the state tells so
        runnable?.let { messageHandler.removeCallbacks(it) }
        deviceInterface = null
        GlobalVar.setVar("BL_COMMUNICATION_STATE", "false")
        GlobalVar.setVar("BL_COMMUNICATION_INITIALIZED", "false")
    }


    fun setMyCustomListener(listener: BluetoothInterface?) {
        // Sets the listener on the shared BaseApplication.bluetoothConnection, which need not be
        // this instance.
        BaseApplication.bluetoothConnection.listener = listener
    }

}
