package unnamed;

/** A one-argument callback: settings values, grabbed bitmaps, messages. */
public interface FrameGrabCallback {
    Object onEvent(Object value);
}
