package unnamed;

// The middle snake a diff pass finds: from (startX, startY) to (endX, endY), reverse when found by the backward pass.
public final class Snake {
    public int startX, startY, endX, endY;
    public boolean reverse;

    public final int diagonalSize() {
        return Math.min(endX - startX, endY - startY);
    }
}
