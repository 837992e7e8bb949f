package unnamed;

/** A segment's address: a uri reference and a byte range within it (length -1 = to the end). */
public final class SegmentUri {
    public final String reference;
    public final long start;
    public final long length;

    public SegmentUri(String reference, long start, long length) {
        this.reference = reference;
        this.start = start;
        this.length = length;
    }
}
