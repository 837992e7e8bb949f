package unnamed;

/** A data source failure of one kind. */
public final class ResourceException extends DataSourceException {
    public ResourceException(String message, Exception cause, int errorCode) {
        super(message, cause, errorCode);
    }
}
