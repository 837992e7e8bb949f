package unnamed;

/** A DASH representation as a chunk source holds it: its segment index (null when it has none). */
public final class RepresentationHolder {
    public final SegmentIndex index;

    public RepresentationHolder(SegmentIndex index) {
        this.index = index;
    }

    public SegmentIndex getIndex() {
        return index;
    }
}
