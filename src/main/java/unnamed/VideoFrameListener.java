package unnamed;

import android.media.MediaFormat;

/** Told about each video frame just before it is rendered. */
public interface VideoFrameListener {
    void onFrameAboutToRender(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat);
}
