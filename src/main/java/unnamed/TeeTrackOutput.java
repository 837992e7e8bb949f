/*
 * Forwards each frame-about-to-render callback, unchanged, to two listeners so that one event
 * feeds both.
 */
package unnamed;

import android.media.MediaFormat;

public final class TeeTrackOutput implements VideoFrameListener {
    public final VideoFrameListener primaryOutput;
    public final VideoFrameListener secondaryOutput;

    public TeeTrackOutput(VideoFrameListener primary, VideoFrameListener secondary) {
        this.primaryOutput = primary;
        this.secondaryOutput = secondary;
    }

    @Override
    public final void onFrameAboutToRender(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
        // The secondary listener runs before the primary, so if it throws, the primary is not
        // reached.
        secondaryOutput.onFrameAboutToRender(presentationTimeUs, releaseTimeNs, format, mediaFormat);
        primaryOutput.onFrameAboutToRender(presentationTimeUs, releaseTimeNs, format, mediaFormat);
    }
}
