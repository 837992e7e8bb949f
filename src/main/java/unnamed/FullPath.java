/*
 * Stores a vector path's paint settings on top of VectorPathBase: fill and stroke colours, stroke
 * width, alphas, trim range, and the stroke's join, cap and miter limit. By default a path is
 * fully trimmed in (end 1), opaque, with miter limit 4, a miter join and a butt cap.
 */
package unnamed;

import android.graphics.Paint;

/** A drawn vector path: fill, stroke and trim. */
public final class FullPath extends VectorPathBase {
    public ColorOrShader fillColor = new ColorOrShader(null, null, 0);
    public ColorOrShader strokeColor = new ColorOrShader(null, null, 0);
    public float strokeWidth, trimPathStart, trimPathOffset;
    public float trimPathEnd = 1f, fillAlpha = 1f, strokeAlpha = 1f, strokeMiterLimit = 4f;
    public Paint.Join strokeLineJoin = Paint.Join.MITER;
    public Paint.Cap strokeLineCap = Paint.Cap.BUTT;

    /**
     * Copies every field of the source path; the two ColorOrShader objects are shared by
     * reference, not duplicated.
     */
    public FullPath(FullPath copy) {
        super(copy);
        fillColor = copy.fillColor;
        strokeColor = copy.strokeColor;
        strokeWidth = copy.strokeWidth;
        trimPathStart = copy.trimPathStart;
        trimPathEnd = copy.trimPathEnd;
        trimPathOffset = copy.trimPathOffset;
        fillAlpha = copy.fillAlpha;
        strokeAlpha = copy.strokeAlpha;
        strokeMiterLimit = copy.strokeMiterLimit;
        strokeLineJoin = copy.strokeLineJoin;
        strokeLineCap = copy.strokeLineCap;
    }
}
