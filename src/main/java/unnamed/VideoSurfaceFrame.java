package unnamed;

/** The size of the video drawn on the player surface. */
public final class VideoSurfaceFrame {
    public int videoWidth;
    public int videoHeight;
}
