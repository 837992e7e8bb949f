/*
 * Holds the initialization address, timescale and presentation time offset of a DASH segment base.
 * It declares the segment numbering, timing and availability queries that each subclass answers,
 * several of them given the period duration and, for availability, the current time.
 */
package unnamed;

/** A DASH segment base (uri, timescale, offset) and the index calls a chunk source asks of it. */
public abstract class SegmentIndex {
    public final SegmentUri initialization;
    public final long timescale;
    public final long presentationTimeOffset;

    public SegmentIndex(SegmentUri initialization, long timescale, long presentationTimeOffset) {
        this.initialization = initialization;
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
    }

    public abstract boolean isExplicit();

    public abstract long getSegmentCount(long periodDurationUs);

    public abstract long getFirstSegmentNum();

    public abstract long getTimeUs(long segmentNum);

    public abstract long getDurationUs(long segmentNum, long periodDurationUs);

    public abstract long getSegmentNum(long timeUs, long periodDurationUs);

    public abstract long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs);

    public abstract long getAvailableSegmentCount(long periodDurationUs, long nowUs);
}
