package unnamed;

/** Reports broken expectations by throwing (warn only logs); as an instance, a pass-through value mapping. */
public final class ErrorReporter implements Transformer {

    public ErrorReporter(byte kind) {
    }

    /** Kind 15 (and any other) passes each item through, so a transform gives a snapshot copy. */
    @Override
    public Object apply(Object input) {
        return input;
    }

    public static void report() {
        throw new IllegalStateException();
    }

    public static void reportUnexpected() {
        throw new IllegalStateException();
    }

    /** Throws IllegalStateException with the message followed by the offending value. */
    public static void report(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    /** Logs the message as a warning; the caller carries on. */
    public static void warn(String message) {
        android.util.Log.w("ErrorReporter", message);
    }
}
