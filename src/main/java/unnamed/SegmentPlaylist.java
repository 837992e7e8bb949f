package unnamed;

import android.net.Uri;
import android.os.SystemClock;

/** A media playlist the tracker loads; refresh excludes it for a while after a load error. */
public final class SegmentPlaylist {
    public final Segment root;
    public long excludeUntilMs;

    public SegmentPlaylist(Segment root) {
        this.root = root;
    }

    public boolean refresh(Uri uri, long exclusionMs, Object unused) {
        if (!uri.equals(root.getUri())) return false;
        excludeUntilMs = SystemClock.elapsedRealtime() + exclusionMs;
        return true;
    }
}
