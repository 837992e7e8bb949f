/*
 * Turns SVG path commands into an Android Path. toPath walks the commands in order and tracks the
 * current point, the last control point and the subpath start. Arcs are converted to centre form
 * in arc and added as a transformed piece.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** One path-data command (an SVG path letter) and its numbers. */
public final class PathNode {
    public final char type;
    public final float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /** Appends the commands to path, as SVG path data: absolute upper case, relative lower case. */
    public static void toPath(PathNode[] nodes, Path path) {
        // x,y is the current point; cx,cy is the last control point, set to the end point after
        // lines; sx,sy is the subpath start.
        float x = 0, y = 0, cx = 0, cy = 0, sx = 0, sy = 0;
        char last = 'm';
        for (PathNode node : nodes) {
            char c = node.type;
            float[] p = node.params;
            boolean rel = Character.isLowerCase(c);
            char u = Character.toUpperCase(c);
            // step is how many numbers one repetition uses. Extra numbers repeat the command, so
            // "L 1 1 2 2" draws two lines, and a leftover shorter than step is ignored.
            int step = switch (u) { case 'Z' -> 0; case 'H', 'V' -> 1; case 'C' -> 6; case 'S', 'Q' -> 4; case 'A' -> 7; default -> 2; };
            // Close returns to the subpath start and moves there, so a following relative command
            // is measured from it.
            if (u == 'Z') { path.close(); x = cx = sx; y = cy = sy; path.moveTo(x, y); last = c; continue; }
            for (int k = 0; k + step <= p.length; k += step) {
                float ox = rel ? x : 0, oy = rel ? y : 0;
                switch (u) {
                    case 'M' -> { x = ox + p[k]; y = oy + p[k + 1]; cx = x; cy = y;
                        // Only the first pair of an M is a move; later pairs draw lines.
                        if (k == 0) { path.moveTo(x, y); sx = x; sy = y; } else path.lineTo(x, y); }
                    case 'L' -> { x = ox + p[k]; y = oy + p[k + 1]; path.lineTo(x, y); cx = x; cy = y; }
                    case 'H' -> { x = ox + p[k]; path.lineTo(x, y); cx = x; cy = y; }
                    case 'V' -> { y = (rel ? y : 0) + p[k]; path.lineTo(x, y); cx = x; cy = y; }
                    case 'C' -> { path.cubicTo(ox + p[k], oy + p[k + 1], cx = ox + p[k + 2], cy = oy + p[k + 3], x = ox + p[k + 4], y = oy + p[k + 5]); }
                    // After C or S, the first control point mirrors the previous one about the
                    // current point; for example, end (10,10) with control (8,6) gives (12,14).
                    // Otherwise the current point is used.
                    case 'S' -> { boolean smooth = "CcSs".indexOf(last) >= 0;
                        float rx = smooth ? 2 * x - cx : x, ry = smooth ? 2 * y - cy : y;
                        path.cubicTo(rx, ry, cx = ox + p[k], cy = oy + p[k + 1], x = ox + p[k + 2], y = oy + p[k + 3]); }
                    case 'Q' -> { path.quadTo(cx = ox + p[k], cy = oy + p[k + 1], x = ox + p[k + 2], y = oy + p[k + 3]); }
                    case 'T' -> { boolean smooth = "QqTt".indexOf(last) >= 0;
                        cx = smooth ? 2 * x - cx : x; cy = smooth ? 2 * y - cy : y;
                        path.quadTo(cx, cy, x = ox + p[k], y = oy + p[k + 1]); }
                    case 'A' -> { float ex = ox + p[k + 5], ey = oy + p[k + 6];
                        arc(path, x, y, ex, ey, p[k], p[k + 1], p[k + 2], p[k + 3] != 0, p[k + 4] != 0);
                        x = cx = ex; y = cy = ey; }
                    // An unhandled letter throws only if it carries at least two numbers;
                    // otherwise the loop body never runs.
                    default -> throw new IllegalArgumentException("Unknown path command " + c);
                }
                last = c;
            }
        }
    }

    /** An SVG elliptical arc from (x0,y0) to (x1,y1), by the endpoint-to-centre conversion. */
    private static void arc(Path path, float x0, float y0, float x1, float y1, float rx, float ry, float degrees, boolean large, boolean sweep) {
        rx = Math.abs(rx); ry = Math.abs(ry);
        // Radii are taken as absolute values. A zero radius or identical end points draws a
        // straight line instead.
        if (rx == 0 || ry == 0 || (x0 == x1 && y0 == y1)) { path.lineTo(x1, y1); return; }
        double phi = Math.toRadians(degrees), cos = Math.cos(phi), sin = Math.sin(phi);
        double dx = (x0 - x1) / 2.0, dy = (y0 - y1) / 2.0;
        double px = cos * dx + sin * dy, py = -sin * dx + cos * dy;
        double scale = px * px / (rx * rx) + py * py / (ry * ry);
        // A scale above 1 means the radii are too small to span both ends, so both grow by its
        // square root. For example, rx=ry=1 from (0,0) to (4,0) gives scale 4 and radii 2.
        if (scale > 1) { rx *= (float) Math.sqrt(scale); ry *= (float) Math.sqrt(scale); }
        double num = rx * rx * ry * ry - rx * rx * py * py - ry * ry * px * px;
        // The sign picks one of the two possible centres; equal large and sweep flags take the
        // negative root.
        double coef = Math.sqrt(Math.max(0, num / (rx * rx * py * py + ry * ry * px * px))) * (large == sweep ? -1 : 1);
        double qx = coef * rx * py / ry, qy = -coef * ry * px / rx;
        double centerX = cos * qx - sin * qy + (x0 + x1) / 2.0, centerY = sin * qx + cos * qy + (y0 + y1) / 2.0;
        double start = Math.atan2((py - qy) / ry, (px - qx) / rx), end = Math.atan2((-py - qy) / ry, (-px - qx) / rx);
        double delta = end - start;
        // delta is made positive when sweep is set and negative otherwise, so the arc turns the
        // way the flag asks.
        if (sweep && delta < 0) delta += 2 * Math.PI; else if (!sweep && delta > 0) delta -= 2 * Math.PI;
        Path piece = new Path();
        // Drawn around the origin in the ellipse's unrotated frame, then rotated by degrees and
        // moved to the centre.
        piece.arcTo(new RectF(-rx, -ry, rx, ry), (float) Math.toDegrees(start), (float) Math.toDegrees(delta), true);
        Matrix m = new Matrix();
        m.setRotate(degrees);
        m.postTranslate((float) centerX, (float) centerY);
        piece.transform(m);
        path.addPath(piece);
        path.lineTo(x1, y1);
    }
}
