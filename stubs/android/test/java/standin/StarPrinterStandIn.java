/*
 * Stand-in for the Star Micronics Bluetooth receipt printer: a device, so it is not here under
 * Robolectric. The real StarIO library (com.starmicronics:stario) runs unchanged; it finds this
 * printer among the bonded devices of Robolectric's Bluetooth adapter and talks to it over an RFCOMM
 * socket, as it would to the real one.
 *
 * The printer answers the library's queries as an idle, online printer with paper (status byte with
 * no flag set; model "SM-S210i", firmware 1.0) and keeps every other byte it receives: what the app
 * printed. Tests call pair() first (with @Config(shadows = {StarPrinterStandIn.Device.class,
 * StarPrinterStandIn.Socket.class})) and read printed() afterwards.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

public final class StarPrinterStandIn {

    /** Bluetooth name and address: the library lists "BT:" + name for an address of Star's range. */
    public static final String NAME = "Star Micronics";
    public static final String ADDRESS = "00:15:0E:00:00:01";

    private static final byte[] STATUS_REQUEST = {16, 4, 4};     // DLE EOT 4
    private static final byte[] STATUS_REQUEST_ESC = {27, 118};  // ESC v
    private static final byte[] MODEL_REQUEST = {27, 29};        // sent once after connecting
    private static final byte[] MODEL = "SM-S210iVer1.0\n\0".getBytes(StandardCharsets.US_ASCII);
    private static final byte IDLE_STATUS = 0;

    private static final Printed printed = new Printed();

    private StarPrinterStandIn() {
    }

    /** Switches Bluetooth on and bonds the printer; forgets what was printed before. */
    public static void pair(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(printer).setName(NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        synchronized (printed) {
            printed.reset();
        }
    }

    /** Every byte the app sent to the printer, in order, without the library's status queries. */
    public static byte[] printed() {
        synchronized (printed) {
            return printed.toByteArray();
        }
    }

    /** The paired printer: each connection gets its own socket (Robolectric's default shares one). */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            return Shadow.newInstanceOf(BluetoothSocket.class);
        }
    }

    /** The printer's end of a connection: it starts serving once the library connects. */
    @Implements(BluetoothSocket.class)
    public static class Socket extends ShadowBluetoothSocket {
        @Implementation
        @Override
        protected void connect() throws IOException {
            super.connect();
            InputStream in = getOutputStreamSink();
            OutputStream out = getInputStreamFeeder();
            Thread t = new Thread(() -> serve(in, out), "star-printer-stand-in");
            t.setDaemon(true);
            t.start();
        }
    }

    /**
     * Reads what the library sends. A query is recognised at the end of what has arrived once the
     * sender has gone quiet waiting for the answer; print data keeps flowing, so a query's bytes
     * inside it are kept as data.
     */
    private static void serve(InputStream in, OutputStream out) {
        byte[] buf = new byte[1024];
        boolean connecting = true;
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                synchronized (printed) {
                    printed.write(buf, 0, n);
                }
                if (in.available() > 0 || !quiet(in)) {
                    continue;
                }
                byte[] answer = null;
                synchronized (printed) {
                    if (printed.endsWith(STATUS_REQUEST)) {
                        printed.drop(STATUS_REQUEST.length);
                        answer = new byte[]{IDLE_STATUS};
                    } else if (printed.endsWith(STATUS_REQUEST_ESC)) {
                        printed.drop(STATUS_REQUEST_ESC.length);
                        answer = new byte[]{IDLE_STATUS};
                    } else if (connecting && printed.endsWith(MODEL_REQUEST)) {
                        printed.drop(MODEL_REQUEST.length);
                        answer = MODEL;
                        connecting = false;
                    }
                }
                if (answer != null) {
                    out.write(answer);
                    out.flush();
                }
            }
        } catch (IOException closed) {
            // the library closed its end of the connection
        }
    }

    private static boolean quiet(InputStream in) throws IOException {
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return in.available() == 0;
    }

    private static final class Printed extends ByteArrayOutputStream {
        boolean endsWith(byte[] tail) {
            return count >= tail.length && Arrays.equals(buf, count - tail.length, count, tail, 0, tail.length);
        }

        void drop(int n) {
            count -= n;
        }
    }
}
