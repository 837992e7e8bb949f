/*
 * A readable media source that is opened with an HTTP request spec, reports its URI, and by
 * default returns an empty map of response headers.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public interface DataSource extends DataReader {
    void addTransferListener(TransferListener transferListener);

    void close() throws DataSourceException, StreamCloseException, CodecException, ResourceException, TransportException;

    long open(HttpRequestSpec httpRequestSpec) throws IOException;

    default Map getResponseHeaders() {
        return Collections.EMPTY_MAP;
    }

    Uri getUri();
}
