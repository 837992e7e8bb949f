package unnamed;

/** A data source failure of one kind. */
public final class TransportException extends DataSourceException {
    public TransportException(String message, Exception cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
