/*
 * Reacts to a playlist load failure by counting how many alternative locations and segments are
 * currently blocked, asking a load-control policy for a retry decision, and applying that decision
 * either to the time-shift window or to the failing playlist's refresh. It holds only its owning
 * PlaylistTracker, reading that tracker's playlists map, segments list, time-shift window and
 * blocking checks. detach removes this handler from the owner's listener collection.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;

public final class LoadErrorHandler implements LoadListener {
    public final PlaylistTracker owner;

    public LoadErrorHandler(PlaylistTracker playlistTracker) {
        this.owner = playlistTracker;
    }

    @Override
    public final void detach() {
        this.owner.listeners.remove(this);
    }

    @Override
    public final boolean onLoadError(Uri uri, DataRecord errorInfo, boolean forceRetry) {
        PlaylistTracker playlistTracker = this.owner;
        HashMap hashMap = playlistTracker.playlists;
        if (playlistTracker.activePlaylist == null) {
            TimeShiftWindow timeShiftWindow = playlistTracker.timeShiftWindow;
            boolean contentSteeringEnabled = timeShiftWindow != null && timeShiftWindow.enabled;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SegmentPlaylist segmentPlaylist2 = (SegmentPlaylist) hashMap.get(uri);
            // getClass() acts as a null check, so a uri with no entry in the playlists map throws
            // NullPointerException before any counting.
            segmentPlaylist2.getClass();
            Segment segment = segmentPlaylist2.root;
            // Count excluded locations and tracks to pick a fallback
            int size = segment.sublanes.size();
            // All checks use the same elapsedRealtime instant, so i is the number of blocked
            // sublane URIs out of size; e.g. three sublanes with one blocked gives size 3, i 1.
            Iterator it2 = RawListDef.wrap(segment.sublanes.values()).iterator();
            int i = 0;
            while (it2.hasNext()) {
                if (playlistTracker.isBlocked((Uri) it2.next(), elapsedRealtime)) {
                    i++;
                }
            }
            int size2 = playlistTracker.segments.size();
            Iterator it3 = playlistTracker.segments.listIterator(0);
            int i2 = 0;
            while (it3.hasNext()) {
                Segment segment2 = (Segment) it3.next();
                // With the time-shift window enabled a segment is judged by its URI, otherwise by
                // the segment-level check; i2 counts blocked segments out of size2.
                if (contentSteeringEnabled ? playlistTracker.isBlocked(segment2.getUri(), elapsedRealtime) : playlistTracker.isBlockedSegment(segment2, elapsedRealtime)) {
                    i2++;
                }
            }
            DiffSnake diffSnake = new DiffSnake(contentSteeringEnabled, size, i, size2, i2);
            // getClass() only null-checks loadControl; the decision itself comes from the static
            // computeLoadControl.
            playlistTracker.loadControl.getClass();
            LoadDecision computeLoadControl = EdgeToEdge.computeLoadControl(diffSnake, errorInfo);
            if (computeLoadControl != null) {
                long j = computeLoadControl.delay;
                // Action 1 with the window enabled passes the delay to the window and returns its
                // allowsReload answer; other actions refresh the playlist for uri, looked up
                // again, returning false if it is no longer in the map.
                if (contentSteeringEnabled && computeLoadControl.action == 1) {
                    TimeShiftWindow timeShiftWindow2 = playlistTracker.timeShiftWindow;
                    timeShiftWindow2.getClass();
                    return timeShiftWindow2.allowsReload(j);
                }
                SegmentPlaylist segmentPlaylist3 = (SegmentPlaylist) hashMap.get(uri);
                if (segmentPlaylist3 != null) {
                    return segmentPlaylist3.refresh(uri, j, null);
                }
            }
        }
        return false;
    }
}
