package unnamed;

/** Reports broken expectations by throwing; as an instance, a value mapping selected by kind. */
public final class ErrorReporter implements Transformer {
    public final byte kind;

    public ErrorReporter(byte kind) {
        this.kind = kind;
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

    /** Throws IllegalStateException with the message. */
    public static void warn(String message) {
        throw new IllegalStateException(message);
    }
}
