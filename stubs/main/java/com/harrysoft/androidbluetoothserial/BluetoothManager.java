// Stand-in for the androidbluetoothserial library: paired devices from the default adapter and
// RFCOMM serial-port connections opened as RxJava 2 Singles.
package com.harrysoft.androidbluetoothserial;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.reactivex.Single;

public class BluetoothManager {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final Map<String, BluetoothSerialDevice> devices = new HashMap<>();

    /**
     * Each call gives a new manager with its own open devices, unlike the library, which hands out
     * one shared instance.
     */
    public static BluetoothManager getInstance() {
        return new BluetoothManager();
    }

    public List<BluetoothDevice> getPairedDevicesList() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bonded = adapter == null ? null : adapter.getBondedDevices();
        return bonded == null ? new ArrayList<>() : new ArrayList<>(bonded);
    }

    /** Connects to the device's serial port; a device this manager already holds open is reused. */
    public Single<BluetoothSerialDevice> openSerialDevice(String mac) {
        return Single.fromCallable(() -> {
            synchronized (devices) {
                BluetoothSerialDevice open = devices.get(mac);
                if (open != null && open.isOpen()) return open;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) throw new IOException("Bluetooth is off");
            BluetoothSocket socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SERIAL_PORT);
            try {
                socket.connect();
            } catch (IOException e) {
                try { socket.close(); } catch (IOException ignored) { }
                throw e;
            }
            BluetoothSerialDevice device = new BluetoothSerialDevice(mac, socket);
            synchronized (devices) { devices.put(mac, device); }
            return device;
        });
    }

    public void close() {
        synchronized (devices) {
            for (BluetoothSerialDevice device : devices.values()) device.close();
            devices.clear();
        }
    }
}
