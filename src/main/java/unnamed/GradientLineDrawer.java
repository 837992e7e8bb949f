/*
 * Draws a band of thickness i along the segment from (startX, startY) to the end point, filled
 * with a three-colour gradient taken from a ShadowStyle. draw lays the band out along the x axis
 * and rotates it by computeAngle into place. It composes the caller's matrix with that rotation in
 * the inherited matrix field, so the caller's matrix is left untouched.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientLineDrawer extends MatrixRenderer {
    public final LinePoint end;
    public final float startX;
    public final float startY;

    public GradientLineDrawer(LinePoint end, float startX, float startY) {
        this.end = end;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void draw(Matrix matrix, ShadowStyle style, int i, Canvas canvas) {
        LinePoint end = this.end;
        float y = end.y;
        float startY = this.startY;
        float x = end.x;
        float startX = this.startX;
        // Segment length, used as the band's width; for example, start (0,0) and end (3,4) give 5.
        float hypot = (float) Math.hypot((double) (y - startY), (double) (x - startX));
        RectF rectF = new RectF(0.0f, 0.0f, hypot, 0.0f);
        Matrix matrix2 = this.matrix;
        // The caller's matrix is copied first, then the pre-translate and pre-rotate apply in the
        // band's local space before it.
        matrix2.set(matrix);
        matrix2.preTranslate(startX, startY);
        matrix2.preRotate(computeAngle());
        // Throws NullPointerException if style is null, before any colours are read.
        style.getClass();
        // The rect starts with zero height; this grows it to height i, and the offset then moves
        // it to span y from -i to 0, one side of the line.
        rectF.bottom += (float) i;
        rectF.offset(0.0f, (float) (-i));
        // The colours array is static and shared, so each draw overwrites it before building its
        // gradient.
        int[] colors = ShadowStyle.gradientColors;
        colors[0] = style.startColor;
        colors[1] = style.middleColor;
        colors[2] = style.endColor;
        Paint paint = (Paint) style.paint;
        // The gradient runs vertically, across the band's thickness rather than along its length;
        // CLAMP holds the edge colours outside that range.
        paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, colors, ShadowStyle.gradientPositions, Shader.TileMode.CLAMP));
        // save and restore scope the concatenated matrix to this rectangle, so later drawing on
        // the canvas is unaffected.
        canvas.save();
        canvas.concat(matrix2);
        canvas.drawRect(rectF, paint);
        canvas.restore();
    }

    /**
     * Angle in degrees from atan of the slope dy/dx; for example, (0,0) to (3,3) gives 45.
     */
    public final float computeAngle() {
        LinePoint end = this.end;
        return (float) Math.toDegrees(Math.atan((double) ((end.y - this.startY) / (end.x - this.startX))));
    }
}
