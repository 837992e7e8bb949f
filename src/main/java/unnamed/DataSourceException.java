/*
 * An IOException that wraps a cause, with or without a message; the errorCode argument is accepted
 * but not stored.
 */
package unnamed;

import java.io.IOException;

/** A data source failure. */
public class DataSourceException extends IOException {

    public DataSourceException(Exception cause, int errorCode) {
        super(cause);
    }

    public DataSourceException(String message, Exception cause, int errorCode) {
        super(message, cause);
    }
}
