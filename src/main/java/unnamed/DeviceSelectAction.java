package unnamed;

import android.hardware.usb.UsbDevice;

import com.symevex.app.pro.UvcSetupActivity;

// Tap on a device card: ask for access, then open it.
public final class DeviceSelectAction implements ActivationCallback {
    public final UvcSetupActivity activity;
    public final UsbDevice device;

    public DeviceSelectAction(UvcSetupActivity activity, UsbDevice device, byte kind) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public Object compute() {
        activity.openOrRequest(device);
        return null;
    }
}
