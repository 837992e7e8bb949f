package unnamed;

import android.hardware.usb.UsbDevice;

import com.symevex.app.pro.UvcSetupActivity;

import java.util.Map;

// Camera/microphone answer for the UVC screen: once both are granted, asks for USB access to the pending device.
public final class PermissionCallback {
    public final UvcSetupActivity activity;

    public PermissionCallback(UvcSetupActivity activity) {
        this.activity = activity;
    }

    public final void onActivityResult(Map<String, Boolean> result) {
        UsbDevice device = activity.pendingDevice;
        activity.pendingDevice = null;
        if (device == null) return;
        if (result.containsValue(Boolean.FALSE)) {
            activity.showToast("Camera/Microphone access is required for capture devices");
            return;
        }
        activity.requestUsbPermission(device);
    }
}
