package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Audio meter card: one vertical bar per channel, linear peak levels (0..1) drawn on a -60..0 dBFS scale. */
public final class AudioMeterView extends View {
    public volatile float[] levels = new float[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioMeterView(Context context) {
        super(context);
    }

    /** May be called from the audio thread. */
    public void setLevels(float[] values) {
        levels = values == null ? new float[0] : values.clone();
        postInvalidate();
    }

    /** Height fraction for a linear level: 0 at -60 dBFS and below, 1 at full scale. */
    public static float fraction(float level) {
        if (level <= 0.001F) return 0F;
        double db = 20 * Math.log10(Math.min(1F, level));
        return (float) ((db + 60) / 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] values = levels;
        int n = values.length;
        if (n == 0) return;
        float w = getWidth(), h = getHeight(), gap = 2F * getResources().getDisplayMetrics().density;
        float bar = (w - gap * (n + 1)) / n;
        for (int i = 0; i < n; i++) {
            float f = fraction(values[i]);
            float x = gap + i * (bar + gap);
            paint.setColor(0x33FFFFFF);
            canvas.drawRect(x, 0, x + bar, h, paint);
            paint.setColor(f > 0.9F ? 0xFFFF4040 : f > 0.75F ? 0xFFFFD040 : 0xFF40E070);
            canvas.drawRect(x, h * (1 - f), x + bar, h, paint);
        }
    }
}
