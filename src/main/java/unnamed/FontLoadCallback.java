package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the font loader's result on and shuts the loading executor down either way. */
public final class FontLoadCallback {
    public final MetadataCallback callback;
    public final ThreadPoolExecutor executor;

    public FontLoadCallback(MetadataCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(Object metadata) {
        try {
            callback.loaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            callback.fail(error);
        } finally {
            executor.shutdown();
        }
    }
}
