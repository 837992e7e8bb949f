/*
 * An ActivationResult for too many devices; describe gives a headline with the limit, then one
 * bullet line per device.
 */
package unnamed;

import java.util.List;

public final class DeviceLimitReached extends ActivationResult {
    public final int max;
    public final List devices;

    public DeviceLimitReached(int max, List devices) {
        this.max = max;
        this.devices = devices;
    }

    @Override
    public String describe() {
        StringBuilder text = new StringBuilder("Device limit reached (" + max + ")");
        for (Object device : devices) {
            // Each line uses the device's toString. For example, max 2 with two devices gives
            // three lines in all.
            text.append("\n• ").append(device);
        }
        return text.toString();
    }
}
