package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** HLS playlist tracker state: its media playlists by uri, the primary one once loaded, the
 *  variant segments, the excluded locations and the listeners told about load errors. */
public final class PlaylistTracker {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final HashMap playlists = new HashMap();
    public final HashMap excludedLocations = new HashMap();
    public final ArrayList segments = new ArrayList();
    public final Object loadControl;
    public SegmentPlaylist activePlaylist;
    public TimeShiftWindow timeShiftWindow;

    public PlaylistTracker(Object loadControl) {
        this.loadControl = loadControl;
    }

    /** A location or a media playlist's uri is blocked while its exclusion lasts. */
    public boolean isBlocked(Uri uri, long nowMs) {
        Long until = (Long) excludedLocations.get(uri);
        SegmentPlaylist playlist = (SegmentPlaylist) playlists.get(uri);
        return until != null && nowMs < until || playlist != null && nowMs < playlist.excludeUntilMs;
    }

    public boolean isBlockedSegment(Segment segment, long nowMs) {
        SegmentPlaylist playlist = (SegmentPlaylist) playlists.get(segment.getUri());
        return playlist != null && nowMs < playlist.excludeUntilMs;
    }
}
