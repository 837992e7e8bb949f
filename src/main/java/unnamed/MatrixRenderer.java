/*
 * Base for drawers that take a transform, a ShadowStyle, a level and a Canvas; each instance owns
 * its matrix, while every instance shares the one TEMP_MATRIX.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixRenderer {
    public static final Matrix TEMP_MATRIX;
    public final Matrix matrix;

    static {
        TEMP_MATRIX = new Matrix();
    }

    public MatrixRenderer() {
        this.matrix = new Matrix();
    }

    public abstract void draw(Matrix transform, ShadowStyle painter, int level, Canvas canvas);
}
