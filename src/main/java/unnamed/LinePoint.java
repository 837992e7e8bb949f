package unnamed;

/** A point a path line runs to. */
public final class LinePoint {
    public float x, y;

    public LinePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
