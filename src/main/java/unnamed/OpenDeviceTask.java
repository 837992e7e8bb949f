/*
 * Opens a USB video device off the UI thread and replaces the shared device, connection, native
 * handle and mode list together under UvcDevices.lock. Each outcome is logged to MonitorLog and
 * reaches the activity through runOnUiThread.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.symevex.app.pro.UvcSetupActivity;
import com.symevex.app.transport.UvcNative;

import java.util.List;

// Kind 4 ("uvc-open" thread): opens the device, reads its modes into UvcFormats, then shows the codec step.
public final class OpenDeviceTask implements Runnable {
    public final UvcSetupActivity activity;
    public final UsbDevice device;
    public final byte kind;

    public OpenDeviceTask(UvcSetupActivity activity, UsbDevice device, byte kind) {
        this.activity = activity;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void run() {
        UsbDeviceConnection connection = null;
        try {
            // openDevice may return null or throw; both end in fail.
            connection = activity.getUsbManager().openDevice(device);
        } catch (Exception ignored) {
        }
        if (connection == null) {
            fail("Could not open " + device.getDeviceName());
            return;
        }
        int fd;
        try {
            // If reading the descriptor throws, -1 goes to UvcNative and isValid decides whether
            // to continue.
            fd = connection.getFileDescriptor();
        } catch (Throwable t) {
            fd = -1;
        }
        String name = null;
        try {
            name = device.getProductName();
        } catch (Exception ignored) {
        }
        List<FormatInfo> formats;
        synchronized (UvcDevices.lock) {
            // The close and the five assignments below share one lock, so threads that also take
            // UvcDevices.lock see only the old state or the new one.
            UvcDevices.close(null);
            UvcNative uvc = new UvcNative(fd);
            if (!uvc.isValid()) {
                // The connection is closed here because it was never stored in UvcDevices.
                connection.close();
                fail("Could not open " + device.getDeviceName() + " as a video device");
                return;
            }
            formats = uvc.formats();
            UvcDevices.device = device;
            UvcDevices.connection = connection;
            UvcDevices.current = uvc;
            UvcFormats.formats = formats;
            UvcFormats.title = name;
        }
        MonitorLog.INSTANCE.addEntry(0, "UVC opened " + device.getDeviceName() + ": " + formats.size() + " modes");
        // An empty mode list still leaves the device open and stored; only the codec step is
        // withheld.
        if (formats.isEmpty()) {
            activity.runOnUiThread(() -> activity.showToast("The device offers no video modes"));
        } else {
            activity.runOnUiThread(activity::showCodecs);
        }
    }

    private void fail(String message) {
        MonitorLog.INSTANCE.addEntry(2, "UVC " + message);
        activity.runOnUiThread(() -> activity.showToast(message));
    }
}
