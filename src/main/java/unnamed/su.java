package unnamed;

/** A playback error. */
public final class su extends Exception {
    public su(String message, Throwable cause) {
        super(message, cause);
    }
}
