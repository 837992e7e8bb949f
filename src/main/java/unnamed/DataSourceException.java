package unnamed;

import java.io.IOException;

/** A data source failure with its error code. */
public class DataSourceException extends IOException {
    public final int errorCode;

    public DataSourceException(Exception cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public DataSourceException(String message, Exception cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
