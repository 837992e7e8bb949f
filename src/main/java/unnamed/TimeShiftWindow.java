package unnamed;

import android.os.SystemClock;

/** Content steering: when enabled, a failing location is excluded and the next one is used. */
public final class TimeShiftWindow {
    public boolean enabled;
    public long excludeUntilMs;

    public TimeShiftWindow(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean allowsReload(long exclusionMs) {
        if (!enabled) return false;
        excludeUntilMs = SystemClock.elapsedRealtime() + exclusionMs;
        return true;
    }
}
