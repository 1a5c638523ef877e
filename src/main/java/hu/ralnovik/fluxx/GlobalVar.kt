package hu.ralnovik.fluxx

/**
 * The app's state between the screens and the Bluetooth link, as string values by key, with the
 * last messages sent and received for the developer screen.
 */
object GlobalVar {
    /**
     * Each message log holds only the newest ten entries.
     */
    private const val MESSAGES_KEPT = 10

    private val vars = HashMap<String, String>()
    val sendMessage = ArrayList<String>()
    val receivedMessage = ArrayList<String>()

    // hectare, per second, tank, distance, velocity, measured
    val displayArray = BooleanArray(6) { true }

    /**
     * These are the defaults. AppTest snapshots them on its first run and puts them back before
     * every later test.
     */
    init {
        vars["BL_MSG_SENDING_TIME"] = "100"
        vars["BL_COMMUNICATION_STATE"] = "false"
        vars["BL_COMMUNICATION_INITIALIZED"] = "false"
        vars["M_ACTIVE_FRAGMENT"] = "null"
        vars["W_START_BTN_STATE"] = "STOPPED"
        vars["R_START_BTN_STATE"] = "STOPPED"
        vars["W_CLOCK_RUNNING"] = "false"
        vars["W_LIQUID_LEVEL"] = "0"
        vars["W_NUMBER_PICK_VAL"] = "50"
        vars["W_EXTERN_SWITCH_ALERT_STATE"] = "false"
        vars["R_WATER_LEVEL"] = "0.24"
        vars["G_GPS_VELOCITY"] = "0"
        vars["G_GPS_VELOCITY_STATE"] = "false"
        vars["G_GPS_VELOCITY_CONST"] = "0"
        vars["G_DISTANCE"] = "0"
        vars["D_RECEIVED_LITER_INPUT"] = "0"
        // Machine defaults: tank in litres, working width in cm, flow sensor pulses, bar
        vars["S_TANK_SIZE"] = "1000"
        vars["S_TRACTOR_WIDTH"] = "1200"
        vars["S_FLOW_SENSOR"] = "400"
        vars["S_MAX_PRESS"] = "10"
        vars["R_DEFAULT_TARGET"] = "500"
        vars["D_PASSWORD"] = "fluxxdev"
    }

    /**
     * Null for a key that was never set.
     */
    fun getVar(key: String): String? = vars[key]

    fun setVar(key: String, value: String) {
        vars[key] = value
    }

    fun addSendMessage(message: String) = keepLast(sendMessage, message)

    fun addReceivedMessage(message: String) = keepLast(receivedMessage, message)

    /**
     * At most ten entries, oldest first: the eleventh add drops index 0.
     */
    private fun keepLast(list: ArrayList<String>, message: String) {
        list.add(message)
        if (list.size > MESSAGES_KEPT) list.removeAt(0)
    }

    /**
     * The index follows displayArray's order. An index outside 0..5 throws.
     */
    fun setDisplayStatus(index: Int, value: Boolean) {
        displayArray[index] = value
    }
}
