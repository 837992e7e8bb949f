package unnamed;

/** A data source failure of one kind. */
public final class StreamCloseException extends DataSourceException {
    public StreamCloseException(String message, Exception cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
