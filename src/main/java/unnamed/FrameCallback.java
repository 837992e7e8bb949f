package unnamed;

// Told when the first picture of a stream arrives.
public interface FrameCallback {
    void onFirstFrame();
}
