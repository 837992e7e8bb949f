package unnamed;

import android.net.Uri;

/** Told about playlist load errors by the playlist tracker. */
public interface LoadListener {
    void detach();

    boolean onLoadError(Uri uri, DataRecord errorInfo, boolean forceRetry);
}
