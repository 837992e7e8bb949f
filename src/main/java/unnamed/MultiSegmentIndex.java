/*
 * Converts between segment numbers and microsecond times for segments that either share one fixed
 * duration or come from a timeline list of start times and durations. Subclasses supply the known
 * segment count, with -1 meaning unknown, and the segment URLs. The availability methods build on
 * getSegmentNum and getSegmentTimeUs. The time-shift depth bounds the window from below, and the
 * availability offset extends it above now.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.List;

public abstract class MultiSegmentIndex extends SegmentIndex {
    public final long timeShiftBufferDepthUs;
    public final long firstSegmentNumber;
    public final long periodStartUs;
    public final long segmentDuration;
    public final List segmentTimeline;
    public final long availabilityTimeOffsetUs;

    public MultiSegmentIndex(SegmentUri segmentUri, long timescale, long presentationTimeOffset, long firstSegmentNumber, long segmentDuration, List list, long availabilityTimeOffsetUs, long timeShiftBufferDepthUs, long periodStartUs) {
        super(segmentUri, timescale, presentationTimeOffset);
        this.firstSegmentNumber = firstSegmentNumber;
        this.segmentDuration = segmentDuration;
        this.segmentTimeline = list;
        this.availabilityTimeOffsetUs = availabilityTimeOffsetUs;
        this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
        this.periodStartUs = periodStartUs;
    }

    /**
     * A known count is returned as is; otherwise the count runs from the first available segment
     * up to the segment at now plus the availability time offset.
     */
    public final long getAvailableSegmentCount(long periodDurationUs, long nowUs) {
        long knownSegmentCount = getKnownSegmentCount(periodDurationUs);
        // With an unknown count, the result is the segment covering nowUs plus the offset, less
        // the first available segment. The difference is truncated to int before it widens back to
        // long.
        return knownSegmentCount != -1 ? knownSegmentCount : (int) (getSegmentNum((nowUs - this.periodStartUs) + this.availabilityTimeOffsetUs, periodDurationUs) - getFirstAvailableSegmentNum(periodDurationUs, nowUs));
    }

    public final long getFirstAvailableSegmentNum(long periodDurationUs, long timeUs) {
        long knownSegmentCount = getKnownSegmentCount(periodDurationUs);
        long j = this.firstSegmentNumber;
        // A known count, or a depth equal to that special value, sets no window, so the first
        // segment number is returned.
        if (knownSegmentCount != -1 || this.timeShiftBufferDepthUs == -9223372036854775807L) {
            return j;
        }
        // Otherwise segments older than the depth behind timeUs drop out, but the result never
        // falls below the first segment number.
        return Math.max(j, getSegmentNum((timeUs - this.periodStartUs) - this.timeShiftBufferDepthUs, periodDurationUs));
    }

    public final long getSegmentDurationUs(long sequenceNumber, long durationUs) {
        long j = this.firstSegmentNumber;
        long j2 = this.timescale;
        List list = this.segmentTimeline;
        if (list != null) {
            // Timeline entries index from zero, so with first segment 5, sequence 7 reads entry 2.
            return (((TimelineEntry) list.get((int) (sequenceNumber - j))).duration * 1000000) / j2;
        }
        long knownSegmentCount = getKnownSegmentCount(durationUs);
        // The last segment of a known count ends at durationUs, so it gets the remainder after its
        // start time. Every other segment gets the fixed duration converted to microseconds.
        return (knownSegmentCount == -1 || sequenceNumber != (knownSegmentCount + j) - 1) ? (this.segmentDuration * 1000000) / j2 : durationUs - getSegmentTimeUs(sequenceNumber);
    }

    public final long getSegmentNum(long timeUs, long durationUs) {
        long knownSegmentCount = getKnownSegmentCount(durationUs);
        long j = this.firstSegmentNumber;
        if (knownSegmentCount == 0) {
            return j;
        }
        if (this.segmentTimeline == null) {
            // Duration 2 at timescale 1 is 2,000,000 us, so timeUs 5,000,000 with first segment 1
            // gives segment 3.
            long j4 = (timeUs / ((this.segmentDuration * 1000000) / this.timescale)) + j;
            if (j4 >= j) {
                return knownSegmentCount == -1 ? j4 : Math.min(j4, (knownSegmentCount + j) - 1);
            }
            return j;
        }
        // Binary search over the segment start times.
        long low = j;
        long high = (knownSegmentCount + j) - 1;
        while (low <= high) {
            long mid = ((high - low) / 2) + low;
            long segmentTimeUs = getSegmentTimeUs(mid);
            if (segmentTimeUs < timeUs) {
                low = mid + 1;
            } else {
                if (segmentTimeUs <= timeUs) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // Without an exact match, high ends on the last segment starting before timeUs. A time
        // before the first start leaves low unmoved, so the first segment is returned.
        return low == j ? low : high;
    }

    public final long getSegmentTimeUs(long sequenceNumber) {
        long timestamp;
        List list = this.segmentTimeline;
        long j = this.firstSegmentNumber;
        if (list != null) {
            timestamp = ((TimelineEntry) list.get((int) (sequenceNumber - j))).startTime - this.presentationTimeOffset;
        } else {
            timestamp = (sequenceNumber - j) * this.segmentDuration;
        }
        // Rounding down means 1 tick at timescale 3 becomes 333,333 us.
        return AudioUtil.scaleLargeTimestamp(timestamp, 1000000L, this.timescale, RoundingMode.DOWN);
    }

    public boolean hasSegmentTimeline() {
        return this.segmentTimeline != null;
    }

    public abstract long getKnownSegmentCount(long periodDurationUs);

    public abstract SegmentUri getSegmentUrl(StreamRepresentation representation, long segmentNum);
}
