/*
 * Tests the segment-number and timing arithmetic of a multi-segment index through a small Template
 * subclass, then the segment-number shift of a chunk spec and a segment-list iterator. Template
 * counts segments from its timeline when it has one, otherwise from the period duration, and
 * routes each abstract query to the base-class helpers. Each test builds a template from a
 * timescale and either a fixed segment duration or a timeline, then asserts answers at segment
 * boundaries, beyond the period and before time zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentIndexTest {
    /**
     * Sentinel for an unknown period duration or live depth; it equals Long.MIN_VALUE + 1, and
     * getKnownSegmentCount compares against it directly.
     */
    static final long UNSET = -9223372036854775807L;

    /** A segment template: count from the timeline, else from a known period duration. */
    static final class Template extends MultiSegmentIndex {
        /**
         * timescale is units per second, first is the number of the first segment and duration is
         * in timescale units; the depth is passed through as the live window length.
         */
        Template(long timescale, long first, long duration, List timeline, long availabilityOffsetUs, long depthUs) {
            super(null, timescale, 0, first, duration, timeline, availabilityOffsetUs, depthUs, 0);
        }

        @Override public long getKnownSegmentCount(long p) {
            // The timeline check has to come first: the timeline test passes a duration of 0, so d
            // would be 0 and the division below would throw.
            if (segmentTimeline != null) return segmentTimeline.size();
            long d = segmentDuration * 1000000 / timescale;
            // Rounds up so a partial last segment still counts: for 2 s segments, 10 s gives
            // (10_000_000 + 1_999_999) / 2_000_000 = 5, and 9 s also gives 5. An unknown period
            // yields -1.
            return p == UNSET ? -1 : (p + d - 1) / d;
        }

        /**
         * The overrides map each query onto the base helpers, so these tests exercise only the
         * base-class arithmetic; no URLs are needed.
         */
        @Override public SegmentUri getSegmentUrl(StreamRepresentation r, long n) { return null; }
        @Override public boolean isExplicit() { return false; }
        @Override public long getSegmentCount(long p) { return getKnownSegmentCount(p); }
        @Override public long getFirstSegmentNum() { return firstSegmentNumber; }
        @Override public long getTimeUs(long n) { return getSegmentTimeUs(n); }
        @Override public long getDurationUs(long n, long p) { return getSegmentDurationUs(n, p); }
    }

    @Test
    public void twoSecondTemplateOverTenSecondPeriodAnswersAtTheEdges() {
        // 1000 units per second and 2000 units per segment give 2 s segments, numbered 1 to 5 over
        // a 10 s period.
        Template t = new Template(1000, 1, 2000, null, 0, UNSET);
        long period = 10_000_000;
        assertEquals(1, t.getSegmentNum(0, period));
        assertEquals(1, t.getSegmentNum(1_999_999, period));
        assertEquals(2, t.getSegmentNum(2_000_000, period));
        assertEquals(5, t.getSegmentNum(9_999_999, period));
        // A time past the period clamps to the last segment, and a negative time clamps to the
        // first.
        assertEquals(5, t.getSegmentNum(30_000_000, period));
        assertEquals(1, t.getSegmentNum(-1, period));
        // Segment n starts at (n - 1) * 2 s, so segment 5 starts at 8 s.
        assertEquals(0, t.getSegmentTimeUs(1));
        assertEquals(8_000_000, t.getSegmentTimeUs(5));
        assertEquals(2_000_000, t.getSegmentDurationUs(5, period));
        // A 9 s period leaves the last segment 1 s.
        assertEquals(1_000_000, t.getSegmentDurationUs(5, 9_000_000));
        // With an unknown depth and availability at time 0, all five segments from number 1 count
        // as available.
        assertEquals(1, t.getFirstAvailableSegmentNum(period, 0));
        assertEquals(5, t.getAvailableSegmentCount(period, 0));
    }

    @Test
    public void timelineWithUnevenDurationsFindsTheSegment() {
        // Entries hold a start and a duration in 90 kHz units, giving segments 0 to 2 s, 2 to 3 s
        // and 3 to 6 s.
        List timeline = Arrays.asList(new TimelineEntry(0, 180000), new TimelineEntry(180000, 90000), new TimelineEntry(270000, 270000));
        Template t = new Template(90000, 0, 0, timeline, 0, UNSET);
        assertEquals(0, t.getSegmentNum(100, UNSET));
        assertEquals(1, t.getSegmentNum(2_500_000, UNSET));
        // 3 s is exactly where segment 2 starts, so it belongs to segment 2. A time far past the
        // end clamps to the last segment, even with an unknown period.
        assertEquals(2, t.getSegmentNum(3_000_000, UNSET));
        assertEquals(2, t.getSegmentNum(50_000_000, UNSET));
        assertEquals(3_000_000, t.getSegmentTimeUs(2));
        assertEquals(1_000_000, t.getSegmentDurationUs(1, UNSET));
    }

    @Test
    public void liveWindowGivesTheFirstAvailableSegment() {
        // 10 s deep window at 100 s: segments 46 (90 s) to 50 are available.
        Template live = new Template(1000, 1, 2000, null, 0, 10_000_000);
        // The window starts at 100 s - 10 s = 90 s, which is segment 90 / 2 + 1 = 46; segments 46
        // to 50 make five.
        assertEquals(46, live.getFirstAvailableSegmentNum(UNSET, 100_000_000));
        assertEquals(5, live.getAvailableSegmentCount(UNSET, 100_000_000));
        // Without a depth every segment from the first stays available.
        assertEquals(1, new Template(1000, 1, 2000, null, 0, UNSET).getFirstAvailableSegmentNum(UNSET, 100_000_000));
    }

    @Test
    public void chunkSpecShiftsSegmentNumbers() throws Exception {
        Template t = new Template(1000, 1, 2000, null, 0, UNSET);
        // The shift of 10 is added to every template number, so template segments 1 to 5 appear as
        // 11 to 15.
        ChunkSpec spec = new ChunkSpec(10_000_000, new Representation(t), null, null, 10, t);
        assertEquals(15, spec.getLastAvailableSegmentNum(0));
        // Segment 12 is template segment 2, which runs from 2 s to 4 s.
        assertEquals(2_000_000, spec.getSegmentStartTimeUs(12));
        assertEquals(4_000_000, spec.getSegmentEndTimeUs(12));
        // The count stays 5, since the shift renumbers segments without adding any.
        assertEquals(5, spec.getSegmentCount());
        // A non-explicit index keeps the shift when the representation changes.
        assertEquals(10, spec.withRepresentation(10_000_000, new Representation(t)).segmentNumShift);
    }

    @Test
    public void segmentListIndexWalksItsSegments() {
        // The first argument offsets every time: the second segment starts at 1 s + 2 s = 3 s and,
        // lasting 4 s, ends at 7 s.
        SegmentListIndex it = new SegmentListIndex(1_000_000, Arrays.asList(new Segment(null, 0, 2_000_000), new Segment(null, 2_000_000, 4_000_000)));
        // Before the first next() there is no current segment, so reading a time throws.
        assertThrows(NoSuchElementException.class, it::getStartTimeUs);
        it.next();
        it.next();
        assertEquals(3_000_000, it.getStartTimeUs());
        assertEquals(7_000_000, it.getEndTimeUs());
        // A third next() moves past the last segment, and reading throws again.
        it.next();
        assertThrows(NoSuchElementException.class, it::getEndTimeUs);
    }
}
