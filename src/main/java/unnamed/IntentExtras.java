/*
 * Reads the USB device extra with the class-checked getParcelableExtra overload, which needs API
 * 33; an absent extra gives null.
 */
package unnamed;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

// Typed intent extras (API 33+).
public final class IntentExtras {
    private IntentExtras() {}

    public static Object getUsbDevice(Intent intent) {
        return intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice.class);
    }
}
