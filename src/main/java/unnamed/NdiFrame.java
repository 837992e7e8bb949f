/*
 * Holds one video frame as three separate Y, U and V planes, each with its own stride, plus width,
 * height, a float matrix, a flag and the owner to notify. release tells the owner at most once
 * through onFrameReleased, even if it is called repeatedly or from several threads. Any exception
 * the owner throws is discarded, so release never throws.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NdiFrame {
    public final boolean flagged;
    public final int stride;
    public final float[] matrix;
    public final ByteBuffer planeY;
    public final int strideY;
    public final ByteBuffer planeU;
    public final int strideU;
    public final ByteBuffer planeV;
    public final int strideV;
    public final int width;
    public final int height;
    public final ChoiceHandler owner;

    public final AtomicBoolean released;

    public NdiFrame(int flag, int stride, float[] matrix, ByteBuffer planeY, int strideY, ByteBuffer planeU, int strideU, ByteBuffer planeV, int strideV, int width, int height, ChoiceHandler owner) {
        // Any non-zero flag counts as true.
        this.flagged = flag != 0;
        this.stride = stride;
        this.matrix = matrix;
        this.planeY = planeY;
        this.strideY = strideY;
        this.planeU = planeU;
        this.strideU = strideU;
        this.planeV = planeV;
        this.strideV = strideV;
        this.width = width;
        this.height = height;
        this.owner = owner;
        this.released = new AtomicBoolean(false);
    }

    public final void release() {
        // Only the first caller wins the false-to-true swap; every later call returns here without
        // notifying the owner again.
        if (!this.released.compareAndSet(false, true)) {
            return;
        }
        try {
            // Failures in the owner's callback are ignored, so release itself cannot throw.
            this.owner.onFrameReleased();
        } catch (Exception exception) {
        }
    }
}
