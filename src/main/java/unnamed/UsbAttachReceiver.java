/*
 * Dispatches on the intent action. The activity's permission action opens the device only when a
 * device is present and access was granted; otherwise it logs and shows a toast. A detach closes
 * that device if it is the open one and then refreshes the list. An attach only refreshes the
 * list, and other actions do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.symevex.app.pro.UvcSetupActivity;

// Kind 4, the UVC screen's USB events: the access answer opens the device; attach/detach refresh the list.
public final class UsbAttachReceiver extends BroadcastReceiver {
    public final UvcSetupActivity activity;
    public final byte kind;

    public UsbAttachReceiver(UvcSetupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        UsbDevice device = UvcSetupActivity.deviceFromIntent(intent);
        if (activity.permissionAction().equals(action)) {
            // A missing grant extra counts as a denial, because the default is false.
            if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                activity.openDevice(device);
            } else {
                MonitorLog.INSTANCE.addEntry(1, "UVC permission denied");
                activity.showToast("USB access was not granted");
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            // UvcDevices.close only closes when the names match; if the intent carries no device,
            // null is passed and whatever device is open gets closed.
            UvcDevices.close(device);
            activity.showDevices();
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            activity.showDevices();
        }
    }
}
