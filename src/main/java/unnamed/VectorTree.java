/*
 * Holds a vector image's tree of groups and paths, its base and viewport sizes, its root alpha and
 * reusable drawing objects, and renders the tree onto a Canvas. drawGroup walks groups
 * recursively, composing each group's transform into that group's localMatrix. Each path is built
 * from its nodes and mapped to the target size by the viewport scale. A clip path then clips the
 * canvas, and a full path is optionally trimmed, then filled and stroked. The Path, Matrix, Paint
 * and PathMeasure fields are scratch objects shared by every path drawn, so their contents only
 * hold for the path currently being drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

public final class VectorTree {
    /**
     * Shared static matrix; it must stay unmodified because every user sees the same instance.
     */
    public static final Matrix IDENTITY = new Matrix();

    public float baseWidth;
    public float baseHeight;
    public float viewportWidth;
    public float viewportHeight;
    public int rootAlpha;
    public String rootName;
    public final NamedRootMap namedRoots;
    public final VectorGroup rootGroup;
    public final Path path;
    public final Path renderPath;
    public final Matrix finalPathMatrix;
    public Boolean cacheEnabled;

    public Paint fillPaint;
    public Paint strokePaint;
    public PathMeasure pathMeasure;

    /**
     * Builds the group tree from the source's root using this tree's namedRoots, copies both paths
     * and the scalar settings, and maps the root name, if any, to this new tree. Paints and the
     * PathMeasure are not copied; they stay null until a draw creates them.
     */
    public VectorTree(VectorTree correspondingTree) {
        namedRoots = new NamedRootMap(0);
        finalPathMatrix = new Matrix();
        baseWidth = 0f;
        baseHeight = 0f;
        viewportWidth = 0f;
        viewportHeight = 0f;
        rootAlpha = 255;
        rootName = null;
        cacheEnabled = null;
        rootGroup = new VectorGroup(correspondingTree.rootGroup, namedRoots);
        path = new Path(correspondingTree.path);
        renderPath = new Path(correspondingTree.renderPath);
        baseWidth = correspondingTree.baseWidth;
        baseHeight = correspondingTree.baseHeight;
        viewportWidth = correspondingTree.viewportWidth;
        viewportHeight = correspondingTree.viewportHeight;
        rootAlpha = correspondingTree.rootAlpha;
        rootName = correspondingTree.rootName;
        String name = correspondingTree.rootName;
        if (name != null) {
            namedRoots.put(name, this);
        }
        cacheEnabled = correspondingTree.cacheEnabled;
    }

    /**
     * Draws currentGroup and its descendants with currentMatrix as the parent transform; w and h
     * are the target size the viewport is scaled to. Canvas state is saved here and restored at
     * the end, so a clip set by a ClipPath child affects only the later children of this group and
     * their descendants.
     */
    public final void drawGroup(VectorGroup currentGroup,
                                 Matrix currentMatrix,
                                 Canvas canvas,
                                 int w,
                                 int h) {
        float matrixScale;
        // localMatrix becomes the parent matrix with the group's own transform applied first, and
        // it is passed on as the parent matrix of nested groups.
        currentGroup.localMatrix.set(currentMatrix);
        Matrix matrix = currentGroup.localMatrix;
        matrix.preConcat(currentGroup.transform);
        canvas.save();
        for (int i = 0; i < currentGroup.children.size(); i++) {
            VectorNode node = (VectorNode) currentGroup.children.get(i);
            if (node instanceof VectorGroup) {
                drawGroup((VectorGroup) node, matrix, canvas, w, h);
            } else if (node instanceof VectorPathBase) {
                VectorPathBase vectorPathBase = (VectorPathBase) node;
                // Scale from viewport units to pixels: a 24×24 viewport drawn at 48×96 gives
                // scaleX 2, scaleY 4 and min 2. postScale applies it after the group transforms.
                float width = w;
                float scaleX = width / viewportWidth;
                float height = h;
                float scaleY = height / viewportHeight;
                float min = Math.min(scaleX, scaleY);
                Matrix pathMatrix = finalPathMatrix;
                pathMatrix.set(matrix);
                pathMatrix.postScale(scaleX, scaleY);
                // Maps the unit vectors (0,1) and (1,0) through the group matrix and estimates its
                // scale as |determinant| over the longer mapped length. A uniform scale of 3 gives
                // lengths 3 and determinant magnitude 9, hence 3; a zero-area matrix gives 0.
                float[] unitVectors = {0f, 1f, 1f, 0f};
                matrix.mapVectors(unitVectors);
                float lengthX = (float) Math.hypot(unitVectors[0], unitVectors[1]);
                float lengthY = (float) Math.hypot(unitVectors[2], unitVectors[3]);
                float determinant = (unitVectors[0] * unitVectors[3]) - (unitVectors[1] * unitVectors[2]);
                float max = Math.max(lengthX, lengthY);
                if (max > 0.0f) {
                    matrixScale = Math.abs(determinant) / max;
                } else {
                    matrixScale = 0.0f;
                }
                // A zero matrix scale skips the path entirely, clip included.
                if (matrixScale != 0.0f) {
                    Path path = this.path;
                    path.reset();
                    // The scratch path is refilled from the node list; null nodes leave it empty.
                    PathNode[] nodes = vectorPathBase.nodes;
                    if (nodes != null) {
                        PathNodes.toPath(nodes, path);
                    }
                    Path transformed = renderPath;
                    transformed.reset();
                    if (vectorPathBase instanceof ClipPath) {
                        // fillType 0 selects non-zero winding and anything else even-odd; the clip
                        // stays until this group's canvas.restore.
                        transformed.setFillType(vectorPathBase.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        transformed.addPath(path, pathMatrix);
                        canvas.clipPath(transformed);
                    } else {
                        FullPath fullPath = (FullPath) vectorPathBase;
                        float start = fullPath.trimPathStart;
                        float end = fullPath.trimPathEnd;
                        // Trimming runs only when start or end differs from the full 0..1 range.
                        // Both ends shift by the offset and wrap modulo 1, so start 0.8, end 1.0
                        // and offset 0.3 give 0.1 and 0.3.
                        if (start != 0.0f || end != 1.0f) {
                            float offset = fullPath.trimPathOffset;
                            float startFraction = (start + offset) % 1.0f;
                            float endFraction = (end + offset) % 1.0f;
                            PathMeasure pathMeasure = this.pathMeasure;
                            if (pathMeasure == null) {
                                pathMeasure = new PathMeasure();
                                this.pathMeasure = pathMeasure;
                            }
                            pathMeasure.setPath(path, false);
                            float length = pathMeasure.getLength();
                            float startDistance = startFraction * length;
                            float endDistance = endFraction * length;
                            path.reset();
                            // When the shifted start lies past the shifted end, the visible piece
                            // wraps around the path's end, so it is built from two segments: start
                            // to the full length, then 0 to end.
                            if (startDistance > endDistance) {
                                pathMeasure.getSegment(startDistance, length, path, true);
                                pathMeasure.getSegment(0f, endDistance, path, true);
                            } else {
                                pathMeasure.getSegment(startDistance, endDistance, path, true);
                            }
                            path.rLineTo(0.0f, 0.0f);
                        }
                        transformed.addPath(path, pathMatrix);
                        ColorOrShader fillColor = fullPath.fillColor;
                        // Fill is drawn only for a shader or a nonzero color int. The fill paint
                        // is created once and reused for later paths.
                        if (fillColor.shader != null || fillColor.color != 0) {
                            if (this.fillPaint == null) {
                                Paint newFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                this.fillPaint = newFillPaint;
                                newFillPaint.setStyle(Paint.Style.FILL);
                            }
                            Paint fill = this.fillPaint;
                            Shader shader = (Shader) fillColor.shader;
                            if (shader != null) {
                                // The shader takes the path matrix as its local matrix so it
                                // scales with the geometry. fillAlpha 0..1 becomes the paint
                                // alpha, e.g. 0.5 rounds to 128.
                                shader.setLocalMatrix(pathMatrix);
                                fill.setShader(shader);
                                fill.setAlpha(Math.round(fullPath.fillAlpha * 255.0f));
                            } else {
                                // For a solid color, the paint alpha stays 255 and the alpha is
                                // folded into the color instead: color alpha 200 with fillAlpha
                                // 0.5 yields alpha 100 with the same RGB.
                                fill.setShader(null);
                                fill.setAlpha(255);
                                PorterDuff.Mode tintMode = VectorImage.defaultTintMode;
                                // Scale the color's own alpha by the fill alpha
                                fill.setColor(fillColor.color & 0xffffff | (int) (Color.alpha(fillColor.color) * fullPath.fillAlpha) << 24);
                            }
                            fill.setColorFilter(null);
                            transformed.setFillType(fullPath.fillType == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(transformed, fill);
                        }
                        ColorOrShader strokeColor = fullPath.strokeColor;
                        if (strokeColor.shader != null || strokeColor.color != 0) {
                            if (this.strokePaint == null) {
                                Paint newStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                this.strokePaint = newStrokePaint;
                                newStrokePaint.setStyle(Paint.Style.STROKE);
                            }
                            Paint stroke = this.strokePaint;
                            // Join and cap are applied only when set; when null, the reused paint
                            // keeps whatever an earlier path left on it.
                            Paint.Join join = fullPath.strokeLineJoin;
                            if (join != null) {
                                stroke.setStrokeJoin(join);
                            }
                            Paint.Cap cap = fullPath.strokeLineCap;
                            if (cap != null) {
                                stroke.setStrokeCap(cap);
                            }
                            stroke.setStrokeMiter(fullPath.strokeMiterLimit);
                            Shader strokeShader = (Shader) strokeColor.shader;
                            if (strokeShader != null) {
                                strokeShader.setLocalMatrix(pathMatrix);
                                stroke.setShader(strokeShader);
                                stroke.setAlpha(Math.round(fullPath.strokeAlpha * 255.0f));
                            } else {
                                stroke.setShader(null);
                                stroke.setAlpha(255);
                                PorterDuff.Mode tintMode = VectorImage.defaultTintMode;
                                // Scale the color's own alpha by the stroke alpha
                                stroke.setColor(strokeColor.color & 0xffffff | (int) (Color.alpha(strokeColor.color) * fullPath.strokeAlpha) << 24);
                            }
                            stroke.setColorFilter(null);
                            // Stroke width scales by the smaller viewport scale times the matrix
                            // scale, so width 2 with min 2 and matrixScale 1.5 draws 6 px wide.
                            stroke.setStrokeWidth(fullPath.strokeWidth * (min * matrixScale));
                            canvas.drawPath(transformed, stroke);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * Root alpha as a fraction: 255 gives 1.0 and 128 about 0.502.
     */
    public float getAlpha() {
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return rootAlpha;
    }

    public void setAlpha(float alpha) {
        // Truncates rather than rounds and does not clamp, so 0.5 becomes 127.
        setRootAlpha((int) (alpha * 255.0f));
    }

    public void setRootAlpha(int rootAlpha) {
        this.rootAlpha = rootAlpha;
    }

    /**
     * Empty tree with zero sizes, full opacity, a fresh root group and empty paths; paints are
     * created on first draw, and the PathMeasure on the first trimmed path.
     */
    public VectorTree() {
        namedRoots = new NamedRootMap(0);
        finalPathMatrix = new Matrix();
        baseWidth = 0f;
        baseHeight = 0f;
        viewportWidth = 0f;
        viewportHeight = 0f;
        rootAlpha = 255;
        rootName = null;
        cacheEnabled = null;
        rootGroup = new VectorGroup();
        path = new Path();
        renderPath = new Path();
    }
}
