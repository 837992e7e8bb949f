package unnamed;

// A run of size items matched from old position x to new position y.
public final class DiffRange {
    public final int x, y, size;

    public DiffRange(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
