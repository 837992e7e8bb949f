package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The zone selection drawn over the picture: a rectangle in picture fractions (left, top, right,
 * bottom) moved by dragging inside it and resized by dragging a corner. scaleX/scaleY are the
 * source size in pixels.
 */
public final class ZoomSelection extends View {
    public final VideoGlRenderer renderer;
    private final View surface;
    public float scaleX = 1F, scaleY = 1F;
    private final float[] rect = {0.25F, 0.25F, 0.75F, 0.75F};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragCorner = -2;
    private float lastX, lastY;

    public ZoomSelection(Context context, RecordingGlView surface) {
        super(context);
        this.surface = surface;
        this.renderer = surface.renderer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2F * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFD800);
        updateScale();
    }

    public float[] currentRect() {
        return rect.clone();
    }

    public void updateScale() {
        int w = renderer.srcW > 0 ? renderer.srcW : renderer.readyWidth, h = renderer.srcH > 0 ? renderer.srcH : renderer.readyHeight;
        scaleX = Math.max(1, w);
        scaleY = Math.max(1, h);
    }

    /** Sets the size (picture fractions, at most 1) keeping the centre, shifted to stay inside. */
    public void setSize(float width, float height) {
        float w = Math.min(1F, width), h = Math.min(1F, height);
        float cx = (rect[0] + rect[2]) / 2, cy = (rect[1] + rect[3]) / 2;
        float l = Math.max(0F, Math.min(1F - w, cx - w / 2)), t = Math.max(0F, Math.min(1F - h, cy - h / 2));
        rect[0] = l;
        rect[1] = t;
        rect[2] = l + w;
        rect[3] = t + h;
        invalidate();
    }

    /** Where the picture sits in this view: letterboxed in the surface, as the renderer draws it, where
     *  the player laid the surface out (larger than the screen when it fills it). */
    private RectF picture() {
        float vw = surface.getWidth(), vh = surface.getHeight();
        float aspect = renderer.srcW > 0 ? renderer.displayAspect() : vw / Math.max(1F, vh);
        float w = vw, h = vw / aspect;
        if (h > vh) {
            h = vh;
            w = vh * aspect;
        }
        float l = surface.getLeft() + (vw - w) / 2, t = surface.getTop() + (vh - h) / 2;
        return new RectF(l, t, l + w, t + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF p = picture();
        canvas.drawRect(p.left + rect[0] * p.width(), p.top + rect[1] * p.height(), p.left + rect[2] * p.width(),
                p.top + rect[3] * p.height(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF p = picture();
        float x = (event.getX() - p.left) / Math.max(1F, p.width()), y = (event.getY() - p.top) / Math.max(1F, p.height());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float touch = 24F * getResources().getDisplayMetrics().density / Math.max(1F, p.width());
                dragCorner = -1;
                for (int c = 0; c < 4; c++) {
                    if (Math.abs(x - rect[c % 2 == 0 ? 0 : 2]) < touch && Math.abs(y - rect[c < 2 ? 1 : 3]) < touch) dragCorner = c;
                }
                // A touch that starts outside the rectangle and its corners goes on to the picture.
                if (dragCorner < 0 && (x < rect[0] || x > rect[2] || y < rect[1] || y > rect[3])) return false;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner >= 0) {
                    int ix = dragCorner % 2 == 0 ? 0 : 2, iy = dragCorner < 2 ? 1 : 3;
                    float min = 0.02F;
                    rect[ix] = ix == 0 ? Math.max(0F, Math.min(x, rect[2] - min)) : Math.min(1F, Math.max(x, rect[0] + min));
                    rect[iy] = iy == 1 ? Math.max(0F, Math.min(y, rect[3] - min)) : Math.min(1F, Math.max(y, rect[1] + min));
                } else {
                    float dx = Math.max(-rect[0], Math.min(1F - rect[2], x - lastX));
                    float dy = Math.max(-rect[1], Math.min(1F - rect[3], y - lastY));
                    rect[0] += dx;
                    rect[2] += dx;
                    rect[1] += dy;
                    rect[3] += dy;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
