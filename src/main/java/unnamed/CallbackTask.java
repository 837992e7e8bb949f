/*
 * Kind 12 replaces a SurfaceBridge's surface, marks it active, notifies onSurface and then
 * releases the previous Surface. Every other kind casts target to PlayerView and value to Bitmap,
 * so only those pairs may be used with other kinds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

/** Main-thread step: kind 12 hands a new Surface to its bridge, kind 23 shows a decoded image in a PlayerView. */
public final class CallbackTask implements Runnable {
    static final String IMAGE_TAG = "player-image";
    public final Object target;
    public final Object value;
    public final byte kind;

    public CallbackTask(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            SurfaceBridge bridge = (SurfaceBridge) target;
            Surface old = bridge.surface;
            bridge.surface = (Surface) value;
            bridge.active = true;
            if (bridge.onSurface != null) bridge.onSurface.accept(value);
            // The old surface is released only after the consumer holds the new one, and never
            // when the same Surface is set again.
            if (old != null && old != value) old.release();
        } else {
            PlayerView view = (PlayerView) target;
            // The tag lookup reuses the ImageView from an earlier run, so repeated images don't
            // stack new views.
            ImageView image = view.findViewWithTag(IMAGE_TAG);
            if (image == null) {
                image = new ImageView(view.getContext());
                image.setTag(IMAGE_TAG);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Index 1 puts the image right after the PlayerView's first child, filling it in
                // both directions.
                view.addView(image, 1, new FrameLayout.LayoutParams(-1, -1));
            }
            image.setImageBitmap((Bitmap) value);
            image.setVisibility(View.VISIBLE);
        }
    }
}
