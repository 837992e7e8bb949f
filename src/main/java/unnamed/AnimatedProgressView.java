/*
 * Draws a fixed translucent track across the full width. Until dismissed is set, it also draws a
 * circle at the left edge whose radius is 6 dp scaled by progress. The animator starts
 * unconfigured, and each update reads its value as a Float, so it must be given float values.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

// The controls' time bar: a track and a scrubber whose size (progress, 0..1) animates in and out.
public final class AnimatedProgressView extends View {
    public final ValueAnimator animator = new ValueAnimator();
    public float progress = 1f;
    public boolean dismissed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedProgressView(Context context) {
        super(context);
        animator.addUpdateListener(a -> {
            progress = (Float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(0x99FFFFFF);
        canvas.drawRect(0, cy - 2, getWidth(), cy + 2, paint);
        // Radius is 6 dp times progress: at density 2 and progress 0.5 that is 6 pixels; dismissed
        // hides only the circle, not the track.
        if (!dismissed) canvas.drawCircle(0, cy, 6 * getResources().getDisplayMetrics().density * progress, paint);
    }
}
