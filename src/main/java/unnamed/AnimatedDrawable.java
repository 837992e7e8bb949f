/*
 * Draws one arc whose shape update() sets from a cycle fraction time in 0..1, then draw() paints
 * it. update() writes trim and rotation into the shared DrawableState and sets the drawable's own
 * group rotation. applyState() sets the ring's colour separately. draw() only reads values that
 * these two methods wrote, so a frame shows whatever they last stored.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;

/** A spinning progress ring: the arc grows and shrinks while it turns, cycling through its colours. */
public final class AnimatedDrawable extends Drawable {
    /**
     * Eases both the growing and the shrinking half of each cycle.
     */
    private static final PathInterpolator EASE = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
    /**
     * Arc length in fractions of a turn: at least 0.01, and growth adds up to MAX_ARC - MIN_ARC =
     * 0.79 on top of that.
     */
    private static final float MIN_ARC = 0.01f, MAX_ARC = 0.8f;
    public final DrawableState ring = new DrawableState();
    public float groupRotation, rotationCount;

    /** Blends the ring's colour towards the next one over the last quarter of a cycle. */
    public static void applyState(float time, DrawableState ring) {
        // Until 0.75 the colour is the starting one; e.g. time 0.875 gives a blend fraction of
        // (0.875 - 0.75) / 0.25 = 0.5, halfway to the next colour.
        ring.color = time > 0.75f
                ? (int) new ArgbEvaluator().evaluate((time - 0.75f) / 0.25f, ring.startingColor(), ring.nextColor())
                : ring.startingColor();
    }

    /** Sets the ring's trim and rotation for a point in a cycle; the last frame moves to the next colour. */
    public void update(float time, DrawableState ring, boolean lastFrame) {
        float start, end;
        // The first half grows the arc by moving its end while the start stays fixed. The second
        // half shrinks it by moving the start towards a fixed end. With startingStartTrim 0, time
        // 0.5 gives the full 0.8 turn and time 1 leaves a 0.01 arc at 0.78 to 0.79.
        if (time < 0.5f) {
            start = ring.startingStartTrim;
            end = start + (MAX_ARC - MIN_ARC) * EASE.getInterpolation(time / 0.5f) + MIN_ARC;
        } else {
            end = ring.startingStartTrim + (MAX_ARC - MIN_ARC);
            start = end - ((MAX_ARC - MIN_ARC) * (1f - EASE.getInterpolation((time - 0.5f) / 0.5f)) + MIN_ARC);
        }
        ring.startTrim = start;
        ring.endTrim = end;
        // The ring advances 0.21 of a turn per cycle past its starting rotation; e.g. time 0.5
        // adds 0.105.
        ring.rotation = ring.startingRotation + 0.20999999f * time;
        // 216 degrees per cycle, counted from rotationCount; after 5 cycles the group has turned
        // 1080 degrees, which is three whole turns.
        groupRotation = 216f * (rotationCount + time);
        // Folds this cycle's end into the starting values so the next cycle continues from here
        // and does not jump back; colours wrap by modulo, so colors must not be empty.
        if (lastFrame) {
            ring.startingStartTrim = ring.startTrim;
            ring.startingRotation = ring.rotation;
            ring.colorIndex = (ring.colorIndex + 1) % ring.colors.length;
            rotationCount++;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Inset by half the stroke width so the stroked edge stays inside the bounds.
        float inset = ring.strokeWidth / 2f;
        RectF oval = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        canvas.save();
        canvas.rotate(groupRotation, bounds.exactCenterX(), bounds.exactCenterY());
        ring.paint.setColor(ring.color);
        // Trim and rotation are fractions of a turn, converted to degrees; the sweep is the arc
        // length, e.g. 0.8 turn gives 288 degrees.
        float startAngle = (ring.startTrim + ring.rotation) * 360f;
        canvas.drawArc(oval, startAngle, (ring.endTrim - ring.startTrim) * 360f, false, ring.paint);
        canvas.restore();
    }

    @Override public void setAlpha(int alpha) { ring.paint.setAlpha(alpha); invalidateSelf(); }
    @Override public void setColorFilter(ColorFilter filter) { ring.paint.setColorFilter(filter); invalidateSelf(); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
