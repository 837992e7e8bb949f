/*
 * Renders one of four video scopes from a frame of four bytes per pixel: a luma waveform, an RGB
 * parade, a chroma vectorscope and an RGB histogram. onDraw returns early when the frame or its
 * size is missing, then dispatches on mode to drawWaveform, to drawHistogram or to inline
 * vectorscope code. Each mode samples pixels with a stride to bound the work per frame. All modes
 * share pointBuffer and linePaint, refilling the buffer from index 0 before each drawPoints or
 * drawLines call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.symevex.app.pro.ProPlayerActivity;

public final class VideoScopeView extends View {
    private static final int MODE_WAVEFORM = 1;
    private static final int MODE_PARADE = 2;
    private static final int MODE_VECTORSCOPE = 3;
    private static final int MODE_HISTOGRAM = 4;

    /**
     * Pixels are read at offsets 0, 1 and 2 as red, green and blue; the fourth byte is unused. The
     * array must hold at least frameWidth * frameHeight * 4 bytes for the loops below.
     */
    public volatile byte[] pixels;
    public volatile int frameWidth;
    public volatile int frameHeight;
    /**
     * 1 through 4 select a scope; any other value draws nothing.
     */
    public int mode;
    public final Paint linePaint;
    public final Paint borderPaint;
    /**
     * Reused x,y pairs (or line endpoints for the histogram). It is only replaced when a mode
     * needs a larger one, so it never shrinks.
     */
    public float[] pointBuffer;

    public VideoScopeView(ProPlayerActivity context) {
        super(context, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2.0f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        linePaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(0x33FFFFFF);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(1.0f);
        borderPaint = paint2;
        pointBuffer = new float[0];
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The array reference is read once, so one draw pass uses a single array even if the field
        // changes meanwhile.
        byte[] data = pixels;
        if (data == null) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        int frameW = frameWidth;
        if (frameW == 0) {
            return;
        }
        if (frameHeight == 0) {
            return;
        }
        switch (mode) {
            case MODE_WAVEFORM:
                drawWaveform(canvas, data, width, height, false);
                return;
            case MODE_PARADE:
                drawWaveform(canvas, data, width, height, true);
                return;
            case MODE_VECTORSCOPE: {
                float cx = width / 2;
                float cy = height / 2;
                // The radius leaves a 4 px margin inside the smaller view dimension.
                float radius = Math.min(width, height) / 2 - 4.0f;
                canvas.drawCircle(cx, cy, radius, borderPaint);
                canvas.drawLine(cx, cy - radius, cx, cy + radius, borderPaint);
                canvas.drawLine(cx - radius, cy, cx + radius, cy, borderPaint);
                int pixelCount = frameW * frameHeight;
                // Targets about 4000 samples. For 1920x1080 (2,073,600 pixels), stride 518 yields
                // 4004 points, and needed is (4003 + 1) * 2 = 8008 floats.
                int stride = pixelCount / 4000;
                if (stride < 1) {
                    stride = 1;
                }
                int needed = (pixelCount / stride + 1) * 2;
                if (pointBuffer.length < needed) {
                    pointBuffer = new float[needed];
                }
                int idx = 0;
                for (int i = 0; i < pixelCount; i += stride) {
                    int off = i * 4;
                    int r = data[off] & 0xFF;
                    int g = data[off + 1] & 0xFF;
                    int b = data[off + 2] & 0xFF;
                    // Chroma components, scaled to the scope radius
                    float u = (b * 0.5f + (-0.1146f * r - 0.3854f * g)) / 128.0f;
                    // These are the BT.709 chroma weights. Dividing by 128 maps the ±127.5 range
                    // to about ±1; pure red (255, 0, 0) gives u ≈ -0.23 and v ≈ 1.0, near the top
                    // of the circle.
                    float v = (r * 0.5f - g * 0.4542f - b * 0.0458f) / 128.0f;
                    pointBuffer[idx++] = u * radius + cx;
                    // v is subtracted because screen y grows downward.
                    pointBuffer[idx++] = cy - v * radius;
                }
                linePaint.setColor(0x99FFFFFF);
                linePaint.setStrokeWidth(2.0f);
                canvas.drawPoints(pointBuffer, 0, idx, linePaint);
                return;
            }
            case MODE_HISTOGRAM: {
                canvas.drawRect(1.0f, 1.0f, width - 1.0f, height - 1.0f, borderPaint);
                int[] histR = new int[256];
                int[] histG = new int[256];
                int[] histB = new int[256];
                int pixelCount = frameW * frameHeight;
                // Targets about 12000 samples across the three channel histograms.
                int stride = pixelCount / 12000;
                if (stride < 1) {
                    stride = 1;
                }
                for (int i = 0; i < pixelCount; i += stride) {
                    int off = i * 4;
                    histR[data[off] & 0xFF]++;
                    histG[data[off + 1] & 0xFF]++;
                    histB[data[off + 2] & 0xFF]++;
                }
                // Starting at 1 keeps the division in drawHistogram off zero. One maximum shared
                // by all channels keeps their bar heights comparable.
                int maxVal = 1;
                for (int i = 0; i < 256; i++) {
                    if (histR[i] > maxVal) maxVal = histR[i];
                    if (histG[i] > maxVal) maxVal = histG[i];
                    if (histB[i] > maxVal) maxVal = histB[i];
                }
                drawHistogram(canvas, histR, maxVal, width, height, 0xAAFF4444);
                drawHistogram(canvas, histG, maxVal, width, height, 0xAA44FF44);
                drawHistogram(canvas, histB, maxVal, width, height, 0xAA4488FF);
                return;
            }
        }
    }

    public final void drawWaveform(Canvas canvas, byte[] data, float width, float height, boolean rgb) {
        canvas.drawRect(1.0f, 1.0f, width - 1.0f, height - 1.0f, borderPaint);
        // The parade splits the width into three equal columns, one per channel.
        float colW = width / (rgb ? 3 : 1);
        // Samples roughly 128 columns by 80 rows. For 1920x1080, strideX 15 and strideY 13 give
        // 128 x 84 points, within maxPoints (129 * 84 * 2 = 21672).
        int strideX = frameWidth / 128;
        if (strideX < 1) {
            strideX = 1;
        }
        int strideY = frameHeight / 80;
        if (strideY < 1) {
            strideY = 1;
        }
        int maxPoints = (frameWidth / strideX + 1) * (frameHeight / strideY + 1) * 2;
        if (pointBuffer.length < maxPoints) {
            pointBuffer = new float[maxPoints];
        }
        int idx;
        if (rgb) {
            // Each channel call refills the buffer from index 0 and draws before the next call
            // overwrites it.
            drawChannelPoints(canvas, data, colW, height, strideX, strideY, 0, 0.0f, 0xAAFF4444);
            drawChannelPoints(canvas, data, colW, height, strideX, strideY, 1, colW, 0xAA44FF44);
            drawChannelPoints(canvas, data, colW, height, strideX, strideY, 2, colW * 2, 0xAA4488FF);
        } else {
            idx = 0;
            for (int py = 0; py < frameHeight; py += strideY) {
                for (int px = 0; px < frameWidth; px += strideX) {
                    int off = (frameWidth * py + px) * 4;
                    int r = data[off] & 0xFF;
                    int g = data[off + 1] & 0xFF;
                    int b = data[off + 2] & 0xFF;
                    // BT.709 luma, normalized to 0..1; brighter samples are plotted higher.
                    float luma = (0.0722f * b + (0.7152f * g + 0.2126f * r)) / 255.0f;
                    pointBuffer[idx++] = (float) px / frameWidth * width;
                    pointBuffer[idx++] = height - luma * height;
                }
            }
            linePaint.setColor(0x6655FF88);
            canvas.drawPoints(pointBuffer, 0, idx, linePaint);
        }
    }

    public final void drawChannelPoints(Canvas canvas, byte[] data, float colW, float height,
                                        int strideX, int strideY, int channel, float offsetX, int color) {
        int idx = 0;
        for (int py = 0; py < frameHeight; py += strideY) {
            for (int px = 0; px < frameWidth; px += strideX) {
                int off = (frameWidth * py + px) * 4;
                int value = data[off + channel] & 0xFF;
                // x stays inside this channel's column, starting at offsetX.
                pointBuffer[idx++] = offsetX + (float) px / frameWidth * colW;
                pointBuffer[idx++] = height - value / 255.0f * height;
            }
        }
        linePaint.setColor(color);
        canvas.drawPoints(pointBuffer, 0, idx, linePaint);
    }

    public final void drawHistogram(Canvas canvas, int[] hist, int maxVal, float width, float height, int color) {
        Paint paint = linePaint;
        paint.setColor(color);
        paint.setStrokeWidth(1.5f);
        // 256 bins times 4 floats per vertical line needs 1024.
        if (pointBuffer.length < 1024) {
            pointBuffer = new float[1024];
        }
        int pointIdx = 0;
        for (int i = 0; i < 256; i++) {
            float x = (float) i / 255.0f * width;
            // Heights are relative to the shared maximum. With maxVal 1000, a bin count of 250
            // draws a quarter of the view height.
            float barHeight = (float) hist[i] / maxVal * height;
            pointBuffer[pointIdx++] = x;
            pointBuffer[pointIdx++] = height;
            pointBuffer[pointIdx++] = x;
            pointBuffer[pointIdx++] = height - barHeight;
        }
        canvas.drawLines(pointBuffer, 0, pointIdx, paint);
    }
}
