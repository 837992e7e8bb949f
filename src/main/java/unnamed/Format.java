/*
 * A value type for media formats: two formats are equal when MIME type, channel count, sample rate
 * and channel mask all match, and hashCode uses the same four fields so equal formats hash alike.
 */
package unnamed;

import java.util.Objects;

/** A media format: sample MIME type and audio layout. */
public final class Format {
    public final String sampleMimeType;
    public final int channelCount;
    public final int sampleRate;
    public final int channelMask;

    public Format(String sampleMimeType, int channelCount, int sampleRate, int channelMask) {
        this.sampleMimeType = sampleMimeType;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.channelMask = channelMask;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and Objects.equals makes the MIME comparison null-safe.
        if (!(o instanceof Format)) return false;
        Format f = (Format) o;
        return channelCount == f.channelCount && sampleRate == f.sampleRate && channelMask == f.channelMask
                && Objects.equals(sampleMimeType, f.sampleMimeType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sampleMimeType, channelCount, sampleRate, channelMask);
    }
}
