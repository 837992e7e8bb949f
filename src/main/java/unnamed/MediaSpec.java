/*
 * Value object built from a TrackSelectorBuilder: owner goes through ProviderKey.create and
 * settings is built from the builder's settings, while the other ten fields are copied as given.
 * equals and hashCode cover the same twelve fields, so any new field must be added to both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import java.util.Objects;

public final class MediaSpec {
    public final String title;
    public final int count;
    public final ProviderKey owner;
    public final TrackSelection settings;
    public final String subtitle;
    public final String path;
    public final Uri uri;
    public final String mimeType;
    public final String label;
    public final String thumbnailUrl;
    public final String extra;
    public final String tag;

    public MediaSpec(TrackSelectorBuilder builder) {
        this.owner = ProviderKey.create(builder.owner);
        this.settings = builder.settings.build();
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.path = builder.path;
        this.uri = builder.uri;
        this.mimeType = builder.mimeType;
        this.count = builder.count;
        this.label = builder.label;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.extra = builder.extra;
        this.tag = builder.tag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Comparing runtime classes means only exact MediaSpec instances can be equal.
        if (other == null || getClass() != other.getClass()) return false;
        MediaSpec that = (MediaSpec) other;
        // owner may be null on both sides through Intrinsics.areEqual, while settings must be
        // non-null because its equals is called directly.
        return this.count == that.count
                && Intrinsics.areEqual(this.owner, that.owner)
                && this.settings.equals(that.settings)
                && Objects.equals(this.subtitle, that.subtitle)
                && Objects.equals(this.title, that.title)
                && Objects.equals(this.tag, that.tag)
                && Objects.equals(this.path, that.path)
                && Objects.equals(this.uri, that.uri)
                && Objects.equals(this.thumbnailUrl, that.thumbnailUrl)
                && Objects.equals(this.extra, that.extra)
                && Objects.equals(this.mimeType, that.mimeType)
                && Objects.equals(this.label, that.label);
    }

    @Override
    public final int hashCode() {
        // owner and settings are hashed without null checks, so both must be non-null here; every
        // other reference field hashes to 0 when null, folded in with seed 7 and multiplier 31.
        int result = 7;
        result = 31 * result + owner.hashCode();
        result = 31 * result + settings.hashCode();
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + count;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0);
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
