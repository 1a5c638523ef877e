/*
 * Callbacks through which BluetoothConnection reports connection progress, parsed readings, device
 * error codes and refill progress to whichever screen is set as listener.
 */
package hu.ralnovik.fluxx.Bluetooth

interface BluetoothInterface {
    fun waterGetLiterHectare(value: String)
    fun waterGetLiterMinute(value: String)
    fun waterGetWaterLevel(value: String)
    fun waterExternalSwitchStatus(value: Boolean)
    fun splashConnecting(mac: String)
    fun splashConnected()
    fun splashError()
    fun mainConnecting(mac: String)
    fun mainConnected()
    fun mainError()
    fun mainCANError()
    fun mainPressError()
    fun mainCurrentError()
    fun mainTempError()
    fun refillRefilledValue(value: Double, time: Double, done: Boolean)
}
