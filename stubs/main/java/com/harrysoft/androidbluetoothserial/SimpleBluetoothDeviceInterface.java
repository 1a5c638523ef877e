// Stand-in for the androidbluetoothserial library: text lines over a serial socket. Lines are read
// on a thread of their own and handed to the listeners on the main thread.
package com.harrysoft.androidbluetoothserial;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class SimpleBluetoothDeviceInterface {
    public interface OnMessageReceivedListener { void onMessageReceived(String message); }
    public interface OnMessageSentListener { void onMessageSent(String message); }
    public interface OnErrorListener { void onError(Throwable error); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothSocket socket;
    private final Thread reader;
    private volatile boolean closed;
    private volatile OnMessageReceivedListener receivedListener;
    private volatile OnMessageSentListener sentListener;
    private volatile OnErrorListener errorListener;

    SimpleBluetoothDeviceInterface(BluetoothSocket socket) {
        this.socket = socket;
        reader = new Thread(this::readLines, "bluetooth-serial-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public void setListeners(OnMessageReceivedListener received, OnMessageSentListener sent, OnErrorListener error) {
        receivedListener = received;
        sentListener = sent;
        errorListener = error;
    }

    /** Writes the text as it is (the caller adds the line end) and reports it to the sent listener. */
    public void sendMessage(String message) {
        try {
            if (closed || !socket.isConnected()) throw new IOException("socket closed");
            socket.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
        } catch (IOException e) {
            reportError(e);
            return;
        }
        OnMessageSentListener l = sentListener;
        if (l != null) l.onMessageSent(message);
    }

    private void readLines() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty()) continue;
                String message = line;
                main.post(() -> {
                    OnMessageReceivedListener l = receivedListener;
                    if (l != null && !closed) l.onMessageReceived(message);
                });
            }
            throw new IOException("Connection lost");
        } catch (IOException e) {
            if (!closed) reportError(e);
        }
    }

    private void reportError(Throwable e) {
        main.post(() -> {
            OnErrorListener l = errorListener;
            if (l != null) l.onError(e);
        });
    }

    void close() {
        closed = true;
        reader.interrupt();
    }
}
