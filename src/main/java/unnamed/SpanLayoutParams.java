package unnamed;

/** Layout params of a staggered grid child. */
public final class SpanLayoutParams extends RecyclerLayoutParams {
    public SpanLayoutParams(int width, int height) {
        super(width, height);
    }
}
