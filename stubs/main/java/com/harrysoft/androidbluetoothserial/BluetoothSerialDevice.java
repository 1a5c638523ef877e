// Stand-in for the androidbluetoothserial library: one connected serial-port socket.
package com.harrysoft.androidbluetoothserial;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

public class BluetoothSerialDevice {
    private final String mac;
    private final BluetoothSocket socket;
    private SimpleBluetoothDeviceInterface deviceInterface;
    private volatile boolean closed;

    BluetoothSerialDevice(String mac, BluetoothSocket socket) {
        this.mac = mac;
        this.socket = socket;
    }

    public String getMac() {
        return mac;
    }

    public synchronized SimpleBluetoothDeviceInterface toSimpleDeviceInterface() {
        if (deviceInterface == null) deviceInterface = new SimpleBluetoothDeviceInterface(socket);
        return deviceInterface;
    }

    boolean isOpen() {
        return !closed && socket.isConnected();
    }

    synchronized void close() {
        closed = true;
        if (deviceInterface != null) deviceInterface.close();
        try { socket.close(); } catch (IOException ignored) { }
    }
}
