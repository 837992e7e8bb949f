package unnamed;

/**
 * This class only adds constructors. The cause, message and errorCode go unchanged to
 * DataSourceException.
 */
public final class CodecException extends DataSourceException {
    public CodecException(Exception cause, int errorCode) {
        super(cause, errorCode);
    }

    public CodecException(String message, Exception cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
