package unnamed;

/**
 * This class only adds constructors. The cause, message and errorCode go unchanged to
 * BaseException.
 */
public final class CodecException extends BaseException {
    public CodecException(Exception cause, int errorCode) {
        super(cause, errorCode);
    }

    public CodecException(String message, Exception cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
