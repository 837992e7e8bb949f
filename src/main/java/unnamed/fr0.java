package unnamed;

/** A DASH representation as a chunk source holds it: its segment index (null when it has none). */
public final class fr0 {
    public final SegmentIndex index;

    public fr0(SegmentIndex index) {
        this.index = index;
    }

    public SegmentIndex d() {
        return index;
    }
}
