package unnamed;

public final class WrappedCallback implements CallbackKey {
    public final FrameGrabCallback listener;
    public final CallbackKey delegate;

    public WrappedCallback(CallbackKey key, FrameGrabCallback listener) {
        key.getClass();
        this.listener = listener;
        // Nested wrappers are unwrapped so the delegate is always the innermost key.
        this.delegate = key instanceof WrappedCallback ? ((WrappedCallback) key).delegate : key;
    }
}
