package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/** Colours and paint of an edge shadow; the gradient runs from startColor (outer, clear) to endColor (at the edge). */
public final class ShadowStyle {
    public static final int[] gradientColors = new int[3];
    public static final float[] gradientPositions = {0.0f, 0.5f, 1.0f};
    public int startColor, middleColor, endColor;
    public final Paint paint = new Paint(Paint.DITHER_FLAG);

    public ShadowStyle(int shadowColor) {
        int rgb = shadowColor & 0xFFFFFF;
        startColor = rgb;
        middleColor = (0x14 << 24) | rgb;
        endColor = (0x44 << 24) | rgb;
        paint.setStyle(Paint.Style.FILL);
    }

    public ShadowStyle() {
        this(Color.BLACK);
    }
}
