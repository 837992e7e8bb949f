package unnamed;

/**
 * Pairs one track's segment index with segmentNumShift, which maps the index's segment numbers
 * into this spec's numbering.
 */
public final class ChunkSpec {

    public final long periodDurationUs;
    public final Representation representation;
    public final BaseUrl selectedBaseUrl;
    public final ChunkExtractor chunkExtractor;
    public final long segmentNumShift;
    public final SegmentIndex index;

    public ChunkSpec(long periodDurationUs, Representation representation, BaseUrl selectedBaseUrl, ChunkExtractor chunkExtractor, long segmentNumShift, SegmentIndex index) {
        this.periodDurationUs = periodDurationUs;
        this.representation = representation;
        this.selectedBaseUrl = selectedBaseUrl;
        this.segmentNumShift = segmentNumShift;
        this.chunkExtractor = chunkExtractor;
        this.index = index;
    }

    /**
     * segmentNumShift is kept unless both indexes exist, the current one is explicit and has
     * segments, and the next one has segments.
     */
    public final ChunkSpec withRepresentation(long newPeriodDurationUs, Representation newRepresentation) throws BehindLiveWindowException {
        SegmentIndex currentIndex = representation.getIndex();
        SegmentIndex nextIndex = newRepresentation.getIndex();
        long newSegmentNumShift;
        if (currentIndex == null || nextIndex == null) {
            newSegmentNumShift = segmentNumShift;
        } else if (!currentIndex.isExplicit() || currentIndex.getSegmentCount(newPeriodDurationUs) == 0) {
            newSegmentNumShift = segmentNumShift;
        } else if (nextIndex.getSegmentCount(newPeriodDurationUs) == 0) {
            newSegmentNumShift = segmentNumShift;
        } else {
            // Shift segment numbers so they stay continuous across the index change
            long oldIndexSegmentCount = currentIndex.getSegmentCount(newPeriodDurationUs);
            long firstSegmentNum = currentIndex.getFirstSegmentNum();
            long oldIndexStartTimeUs = currentIndex.getTimeUs(firstSegmentNum);
            long endSegmentNum = oldIndexSegmentCount + firstSegmentNum;
            long lastSegmentNum = endSegmentNum - 1;
            long oldIndexEndTimeUs = currentIndex.getTimeUs(lastSegmentNum) + currentIndex.getDurationUs(lastSegmentNum, newPeriodDurationUs);
            long newIndexFirstSegmentNum = nextIndex.getFirstSegmentNum();
            long newIndexStartTimeUs = nextIndex.getTimeUs(newIndexFirstSegmentNum);
            // The next index starts exactly at the current end. Example: first 0, count 10, next
            // first number 0 gives shift +10.
            if (oldIndexEndTimeUs == newIndexStartTimeUs) {
                newSegmentNumShift = segmentNumShift + endSegmentNum - newIndexFirstSegmentNum;
            } else if (oldIndexEndTimeUs < newIndexStartTimeUs) {
                // A gap between the two indexes throws.
                throw new BehindLiveWindowException();
            } else {
                // If the indexes overlap, the shift is aligned on the segment at the shared time.
                if (newIndexStartTimeUs < oldIndexStartTimeUs) {
                    newSegmentNumShift = segmentNumShift - (nextIndex.getSegmentNum(oldIndexStartTimeUs, newPeriodDurationUs) - firstSegmentNum);
                } else {
                    newSegmentNumShift = segmentNumShift + (currentIndex.getSegmentNum(newIndexStartTimeUs, newPeriodDurationUs) - newIndexFirstSegmentNum);
                }
            }
        }
        return new ChunkSpec(newPeriodDurationUs, newRepresentation, selectedBaseUrl, chunkExtractor, newSegmentNumShift, nextIndex);
    }

    /**
     * Example: first available 5, segmentNumShift 10, available count 3 gives 17.
     */
    public final long getLastAvailableSegmentNum(long nowUnixTimeUs) {
        index.getClass();
        long firstAvailableSegmentNum = index.getFirstAvailableSegmentNum(periodDurationUs, nowUnixTimeUs) + segmentNumShift;
        return index.getAvailableSegmentCount(periodDurationUs, nowUnixTimeUs) + firstAvailableSegmentNum - 1;
    }

    public final long getSegmentCount() {
        index.getClass();
        return index.getSegmentCount(periodDurationUs);
    }

    public final long getSegmentEndTimeUs(long segmentNum) {
        long startTimeUs = getSegmentStartTimeUs(segmentNum);
        index.getClass();
        return index.getDurationUs(segmentNum - segmentNumShift, periodDurationUs) + startTimeUs;
    }

    public final long getSegmentStartTimeUs(long segmentNum) {
        index.getClass();
        return index.getTimeUs(segmentNum - segmentNumShift);
    }

    /**
     * Explicit indexes always pass. Otherwise it passes when the time is the Long.MIN_VALUE + 1
     * unset marker, or when the segment ends at or before it.
     */
    public final boolean isSegmentAvailableAtFullNetworkSpeed(long segmentNum, long nowPeriodTimeUs) {
        index.getClass();
        if (index.isExplicit()) {
            return true;
        }
        return nowPeriodTimeUs == -9223372036854775807L || getSegmentEndTimeUs(segmentNum) <= nowPeriodTimeUs;
    }
}
