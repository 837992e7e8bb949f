/*
 * Runs one font lookup per load call, on the executor when one is set or else on a new thread
 * named emoji-load, with lock guarding that choice.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Loads the emoji font from a font provider on the loading executor: the provider's "file" query
 * for the request gives the font, reported to the callback.
 */
public final class FontRequestLoader {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    public final Context context;
    public final String authority;
    public final String query;

    public FontRequestLoader(Context context, String authority, String query) {
        this.context = context;
        this.authority = authority;
        this.query = query;
    }

    public void load(FontLoadCallback callback) {
        Runnable task = () -> {
            Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("file").build();
            try (Cursor cursor = context.getContentResolver().query(uri, null, "query = ?", new String[] {query}, null)) {
                if (cursor == null || !cursor.moveToFirst()) throw new RuntimeException("No font found for " + query);
                callback.onLoaded(uri.buildUpon().appendPath(String.valueOf(cursor.getLong(0))).build());
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        };
        synchronized (lock) {
            if (executor != null) executor.execute(task); else new Thread(task, "emoji-load").start();
        }
    }
}
