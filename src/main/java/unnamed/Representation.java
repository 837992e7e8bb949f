package unnamed;

/** A DASH representation: its segment index (null when it has none). */
public final class Representation {
    public final SegmentIndex index;

    public Representation(SegmentIndex index) {
        this.index = index;
    }

    public SegmentIndex getIndex() {
        return index;
    }
}
