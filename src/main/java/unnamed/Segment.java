package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;

/** An HLS playlist entry: its uri, its start within the playlist and its duration, and the
 *  alternative locations (pathway id to uri) it can be loaded from. */
public final class Segment {
    public final Uri uri;
    public final long relativeStartTimeUs;
    public final long durationUs;
    public final LinkedHashMap sublanes = new LinkedHashMap();

    public Segment(Uri uri, long relativeStartTimeUs, long durationUs) {
        this.uri = uri;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.durationUs = durationUs;
    }

    public Uri getUri() {
        return uri;
    }
}
