package unnamed;

/** The player surface a stream draws on, with the video frame size it shows. */
public final class SurfaceController {
    public final RecordingGlView view;
    public final VideoSurfaceFrame frame = new VideoSurfaceFrame();

    public SurfaceController(RecordingGlView view) {
        this.view = view;
    }
}
