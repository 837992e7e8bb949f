/*
 * Runnable that carries a video width, height and scale, writes them into the activity's fields
 * and then calls applyVideoSize, wherever the task is run.
 */
package unnamed;

import com.symevex.app.pro.ProPlayerActivity;

public final class ProPlayerSizeUpdater implements Runnable {
    public final int width;
    public final int height;
    public final float scale;
    public final byte mode;
    public final ProPlayerActivity activity;

    public ProPlayerSizeUpdater(ProPlayerActivity activity, int width, int height, float scale, byte mode) {
        this.mode = mode;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    @Override
    public final void run() {
        // Both branches do the same work, so every mode value gives the same result; the fields
        // are set before applyVideoSize is called.
        switch (this.mode) {
            case 0:
                this.activity.videoWidth = this.width;
                this.activity.videoHeight = this.height;
                this.activity.videoScale = this.scale;
                this.activity.applyVideoSize();
                break;
            default:
                this.activity.videoWidth = this.width;
                this.activity.videoHeight = this.height;
                this.activity.videoScale = this.scale;
                this.activity.applyVideoSize();
        }
    }
}
