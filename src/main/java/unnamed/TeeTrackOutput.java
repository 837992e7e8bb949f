package unnamed;

import android.media.MediaFormat;

/**
 * Passes each frame callback to both outputs, always the secondary one first and then the primary.
 */
public final class TeeTrackOutput implements VideoFrameListener {
    public final VideoFrameListener primaryOutput;
    public final VideoFrameListener secondaryOutput;

    public TeeTrackOutput(VideoFrameListener primary, VideoFrameListener secondary) {
        this.primaryOutput = primary;
        this.secondaryOutput = secondary;
    }

    @Override
    public final void onFrameAboutToRender(long firstTime, long secondTime, Format format, MediaFormat mediaFormat) {
        secondaryOutput.onFrameAboutToRender(firstTime, secondTime, format, mediaFormat);
        primaryOutput.onFrameAboutToRender(firstTime, secondTime, format, mediaFormat);
    }
}
