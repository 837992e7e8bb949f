package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;

/** Content steering: when enabled, a failing location is excluded and the next one is used. */
public final class TimeShiftWindow {
    public boolean enabled;
    /** The location in use; allowsReload excludes it in the tracker's excluded locations. */
    public Uri location;
    private final HashMap excludedLocations;

    public TimeShiftWindow(boolean enabled, HashMap excludedLocations) {
        this.enabled = enabled;
        this.excludedLocations = excludedLocations;
    }

    public boolean allowsReload(long exclusionMs) {
        if (!enabled) return false;
        excludedLocations.put(location, SystemClock.elapsedRealtime() + exclusionMs);
        return true;
    }
}
