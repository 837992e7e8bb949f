/*
 * On each run, sends a message built from its source's request id and URI, then reposts itself on
 * its own handler after periodMs. close() removes the pending repost and ends the cycle.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.io.Closeable;

public final class PeriodicTask implements Runnable, Closeable {
    public boolean running;
    public final PeriodSource source;
    public final long periodMs;
    public final Handler handler;

    /**
     * The constructor schedules nothing, so the first run must be posted from outside.
     */
    public PeriodicTask(PeriodSource periodSource, long periodMs) {
        this.source = periodSource;
        this.periodMs = periodMs;
        this.handler = AudioUtil.createHandler(null);
    }

    @Override // java.io.Closeable
    public final void close() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }

    @Override // java.lang.Runnable
    public final void run() {
        PeriodSource periodSource = this.source;
        ColorOrShader colorOrShader = periodSource.sender;
        Uri uri = periodSource.uri;
        colorOrShader.send(colorOrShader.createMessage(4, periodSource.requestId, RequestType.DEFAULT, uri));
        this.handler.postDelayed(this, this.periodMs);
    }
}
