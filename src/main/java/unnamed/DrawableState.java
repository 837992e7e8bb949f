/*
 * Holds the paint and numbers for a spinning ring: a stroked, anti-aliased paint with square caps
 * and width 5, plus a colour cycle that starts as black only.
 */
package unnamed;

import android.graphics.Paint;

/** The ring a spinning progress drawable draws: trim, rotation, colours and paint. */
public final class DrawableState {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int[] colors = {0xFF000000};
    public int colorIndex, color = 0xFF000000;
    public float startTrim, endTrim, rotation, strokeWidth = 5f;
    public float startingStartTrim, startingRotation;

    public DrawableState() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(strokeWidth);
    }

    public int nextColor() {
        // Wraps around. For example, with three colours and index 2 it returns colors[0]; with the
        // default single colour it is always black.
        return colors[(colorIndex + 1) % colors.length];
    }

    public int startingColor() {
        return colors[colorIndex];
    }
}
