package unnamed;

/** An unchecked failure for a case the code has no branch for. */
public final class UnknownProtocolException extends RuntimeException {
    public UnknownProtocolException() {
    }

    public UnknownProtocolException(String message) {
        super(message);
    }
}
