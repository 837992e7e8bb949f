/*
 * Supplies a new, unstarted HandlerThread on each get call, named from a label chosen by kind plus
 * the stored thread id: kind 0 takes the MediaCodec async-adapter label, and any other value takes
 * the queueing-thread label.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements ValueSource {
    public final byte kind;
    public final int threadId;

    public HandlerThreadSupplier(int n, byte b) {
        this.kind = b;
        this.threadId = n;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        int n = this.threadId;
        switch (b) {
            case 0 -> {
                return new HandlerThread(ThreadLabels.build(n, "ExoPlayer:MediaCodecAsyncAdapter:"));
            }
            default -> {
                return new HandlerThread(ThreadLabels.build(n, "ExoPlayer:MediaCodecQueueingThread:"));
            }
        }
    }
}
