// Stand-in for the Fluxx sprayer controller (a plain stand-in, not a simulation): it plays the
// device's end of the Bluetooth serial link through Robolectric's Bluetooth shadows. It pairs a
// device named NAME at MAC, reads each line the app writes to the shared shadow socket and answers
// it so that the app's one-at-a-time queue flows: S0_ACK_true_; to S0, a reading line to S1,
// S6_<temp>_<pressure>_; to S6 and <type>_ACK_; to anything else. Its caller sets the readings,
// sends lines of its own and waits for the app's lines with the main looper pumped.
// One per test, created on the main (test) thread before the app looks for paired devices.
package hu.ralnovik.fluxx.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

public class FluxxDevice {
    public static final String NAME = "Fluxx-01";
    public static final String MAC = "00:11:22:33:44:55";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final long STEP_MS = 10;

    private final BluetoothDevice device;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Queue<String> outbox = new ConcurrentLinkedQueue<>();
    private volatile BluetoothSocket socket;
    private volatile boolean reachable = true;
    private volatile boolean working;
    private int cursor;
    private volatile String lha = "0", lmin = "0", level = "0", temp = "0", pressure = "0";
    private volatile boolean switchOn;

    /** Turns the adapter on, pairs the device and starts serving the link. */
    public FluxxDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        socket = createSocket();
        Thread thread = new Thread(this::serve, "fluxx-device");
        thread.setDaemon(true);
        thread.start();
    }

    /** The values of the next S1 answer: l/ha, l/min, tank level and the external switch. */
    public void setReading(String lha, String lmin, String level, boolean switchOn) {
        this.lha = lha;
        this.lmin = lmin;
        this.level = level;
        this.switchOn = switchOn;
    }

    /** The values of the next S6 answer. */
    public void setSensors(String temp, String pressure) {
        this.temp = temp;
        this.pressure = pressure;
    }

    /** Sends a line of the device's own (e.g. "S3_PRESSE_;", "S7_120_35_;", "S7_DONE_;"); CR LF is added. */
    public void send(String line) {
        outbox.add(line);
    }

    /** Every line the app has sent, in order, without line ends. */
    public List<String> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * false: the link drops (the app's reader sees the end of the stream) and connecting fails with
     * an IOException; true: the device accepts a connection again (a fresh socket).
     */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
        BluetoothSocket s = socket;
        if (!reachable) {
            shadowOf(s).setConnectException(new IOException("read failed, socket might closed or timeout"));
            try {
                s.close();
                shadowOf(s).getInputStreamFeeder().close();
            } catch (IOException ignored) { }
        } else {
            renewIfClosed();
        }
    }

    /**
     * Waits for the next line starting with prefix that the app sends after the line the previous
     * call returned; returns it, or null after timeoutMs (real time). Pumps like await.
     */
    public String awaitReceived(String prefix, long timeoutMs) {
        String[] hit = {null};
        await(() -> {
            synchronized (received) {
                while (cursor < received.size()) {
                    String line = received.get(cursor++);
                    if (line.startsWith(prefix)) {
                        hit[0] = line;
                        return true;
                    }
                }
            }
            return false;
        }, timeoutMs);
        return hit[0];
    }

    /**
     * Runs the main looper until condition holds or timeoutMs of real time pass; call on the main
     * (test) thread. While a line or an answer is in transit it waits without moving the clock,
     * otherwise it advances the looper's clock by 10 ms a step (the app's send loop runs on it).
     */
    public boolean await(BooleanSupplier condition, long timeoutMs) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            main.idle();
            if (condition.getAsBoolean()) return true;
            if (System.nanoTime() > end) return false;
            if (!busy()) {
                main.idleFor(Duration.ofMillis(STEP_MS));
            } else {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }

    private boolean busy() {
        BluetoothSocket s = socket;
        try {
            return working || !outbox.isEmpty() || shadowOf(s).getOutputStreamSink().available() > 0
                    || (s.isConnected() && s.getInputStream().available() > 0);
        } catch (IOException e) {
            return false;
        }
    }

    /** The device's thread: reads the app's lines, answers them and writes the queued lines. */
    private void serve() {
        StringBuilder line = new StringBuilder();
        while (!retired()) {
            BluetoothSocket s = socket;
            try {
                PipedInputStream sink = shadowOf(s).getOutputStreamSink();
                if (sink.available() > 0) {
                    working = true;
                    while (sink.available() > 0) {
                        int c = sink.read();
                        if (c != '\n' && c != '\r') {
                            line.append((char) c);
                        } else if (line.length() > 0) {
                            if (reachable) answer(line.toString());
                            line.setLength(0);
                        }
                    }
                }
                for (String out; (out = outbox.poll()) != null; ) {
                    PipedOutputStream feeder = shadowOf(s).getInputStreamFeeder();
                    feeder.write((out + "\r\n").getBytes(StandardCharsets.UTF_8));
                    feeder.flush();
                }
            } catch (IOException ignored) {
                // the app's end is gone: the line is dropped
            }
            working = false;
            if (renewIfClosed()) {
                line.setLength(0);
                continue;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Retired: the thread stays, parked, so that the app's reader of the old socket keeps a live
        // writer and reports no broken pipe into a later test.
        while (true) LockSupport.park();
    }

    private void answer(String line) {
        received.add(line);
        int end = line.indexOf('_');
        String type = end < 0 ? line : line.substring(0, end);
        switch (type) {
            case "S0":
                outbox.add("S0_ACK_true_;");
                break;
            case "S1":
                outbox.add("S1_" + lha + "_" + lmin + "_" + level + "_" + (switchOn ? 1 : 0) + "_;");
                break;
            case "S6":
                outbox.add("S6_" + temp + "_" + pressure + "_;");
                break;
            default:
                outbox.add(type + "_ACK_;");
        }
    }

    /** Robolectric's BluetoothDevice hands out one shared socket; a closed one is replaced while reachable. */
    private synchronized boolean renewIfClosed() {
        Object state = ReflectionHelpers.getField(shadowOf(socket), "state");
        if (!reachable || !"CLOSED".equals(state.toString())) return false;
        ShadowBluetoothDevice.reset();
        socket = createSocket();
        return true;
    }

    /** True once Robolectric's shared socket is no longer this device's (its test has ended). */
    private synchronized boolean retired() {
        return ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket") != socket;
    }

    private BluetoothSocket createSocket() {
        try {
            return device.createRfcommSocketToServiceRecord(SERIAL_PORT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
