/*
 * A plain mutable holder: callers set the public fields one by one, and settings is a track
 * selection builder that exists from the start.
 */
package unnamed;

import android.net.Uri;

/** Collects the values a MediaSpec is made of. */
public final class TrackSelectorBuilder {
    public String owner;
    public final TrackSelection.Builder settings = new TrackSelection.Builder();
    public String title;
    public int count;
    public String subtitle;
    public String path;
    public Uri uri;
    public String mimeType;
    public String label;
    public String thumbnailUrl;
    public String extra;
    public String tag;
}
