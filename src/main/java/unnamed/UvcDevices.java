package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.symevex.app.transport.UvcNative;

// The USB video device opened last; guarded by lock.
public final class UvcDevices {
    public static final Object lock = new Object();
    public static UsbDevice device;
    public static UsbDeviceConnection connection;
    public static UvcNative current;

    private UvcDevices() {}

    /** Closes the open device, if any (and only that device when one is named). */
    public static void close(UsbDevice only) {
        synchronized (lock) {
            if (device == null || (only != null && !only.getDeviceName().equals(device.getDeviceName()))) return;
            if (current != null) {
                current.stop();
                current.close();
            }
            if (connection != null) connection.close();
            current = null;
            connection = null;
            device = null;
        }
    }
}
