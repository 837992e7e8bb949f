/*
 * Segment index over a list of segments whose times are relative to startTimeUs; the base is given
 * the index range 0 to size − 1.
 */
package unnamed;

import java.util.List;

public final class SegmentListIndex extends BaseSegmentIndex {
    public final long startTimeUs;
    public final List segments;

    public SegmentListIndex(long startTimeUs, List segments) {
        super(0L, segments.size() - 1);
        this.startTimeUs = startTimeUs;
        this.segments = segments;
    }

    @Override public final long getStartTimeUs() {
        this.updateCurrentIndex();
        // Times come out absolute: a start of 1,000,000 µs plus a relative start of 500,000 gives
        // 1,500,000, and the end adds durationUs.
        Segment segment = (Segment) this.segments.get((int) this.currentIndex);
        return this.startTimeUs + segment.relativeStartTimeUs;
    }

    @Override public final long getEndTimeUs() {
        this.updateCurrentIndex();
        Segment segment = (Segment) this.segments.get((int) this.currentIndex);
        return this.startTimeUs + segment.relativeStartTimeUs + segment.durationUs;
    }
}
