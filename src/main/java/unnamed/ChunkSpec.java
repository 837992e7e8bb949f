package unnamed;

/**
 * Pairs one track's segment index with offsetUs, which maps the index's segment numbers into this
 * spec's numbering.
 */
public final class ChunkSpec {

    public final long startUs;
    public final RepresentationHolder period;
    public final BaseUrl trackFormat;
    public final ChunkExtractor chunkSource;
    public final long offsetUs;
    public final SegmentIndex index;

    public ChunkSpec(long startUs, RepresentationHolder period, BaseUrl trackFormat, ChunkExtractor chunkSource, long offsetUs, SegmentIndex index) {
        this.startUs = startUs;
        this.period = period;
        this.trackFormat = trackFormat;
        this.offsetUs = offsetUs;
        this.chunkSource = chunkSource;
        this.index = index;
    }

    /**
     * offsetUs is kept unless both indexes exist, the current one is explicit and has segments,
     * and the next one has segments.
     */
    public final ChunkSpec withPeriod(long startUs, RepresentationHolder nextPeriod) throws BehindLiveWindowException {
        SegmentIndex currentIndex = period.getIndex();
        SegmentIndex nextIndex = nextPeriod.getIndex();
        long newOffsetUs;
        if (currentIndex == null || nextIndex == null) {
            newOffsetUs = offsetUs;
        } else if (!currentIndex.isExplicit() || currentIndex.getSegmentCount(startUs) == 0) {
            newOffsetUs = offsetUs;
        } else if (nextIndex.getSegmentCount(startUs) == 0) {
            newOffsetUs = offsetUs;
        } else {
            // Shift segment numbers so they stay continuous across the index change
            long countForPeriod = currentIndex.getSegmentCount(startUs);
            long firstSegmentNum = currentIndex.getFirstSegmentNum();
            long currentPeriodStartTimeUs = currentIndex.getTimeUs(firstSegmentNum);
            long endSegmentNum = countForPeriod + firstSegmentNum;
            long lastSegmentNum = endSegmentNum - 1;
            long currentPeriodEndTimeUs = currentIndex.getTimeUs(lastSegmentNum) + currentIndex.getDurationUs(lastSegmentNum, startUs);
            long nextPeriodStartTimeUs = nextIndex.getFirstSegmentNum();
            long nextPeriodEndTimeUs = nextIndex.getTimeUs(nextPeriodStartTimeUs);
            // The next index starts exactly at the current end. Example: first 0, count 10, next
            // first number 0 gives offset +10.
            if (currentPeriodEndTimeUs == nextPeriodEndTimeUs) {
                newOffsetUs = offsetUs + endSegmentNum - nextPeriodStartTimeUs;
            } else if (currentPeriodEndTimeUs < nextPeriodEndTimeUs) {
                // A gap between the two indexes throws.
                throw new BehindLiveWindowException();
            } else {
                // If the indexes overlap, the offset is aligned on the segment at the shared time.
                if (nextPeriodEndTimeUs < currentPeriodStartTimeUs) {
                    newOffsetUs = offsetUs - (nextIndex.getSegmentNum(currentPeriodStartTimeUs, startUs) - firstSegmentNum);
                } else {
                    newOffsetUs = offsetUs + (currentIndex.getSegmentNum(nextPeriodEndTimeUs, startUs) - nextPeriodStartTimeUs);
                }
            }
        }
        return new ChunkSpec(startUs, nextPeriod, trackFormat, chunkSource, newOffsetUs, nextIndex);
    }

    /**
     * Example: first available 5, offsetUs 10, available count 3 gives 17.
     */
    public final long getEndTimeUs(long periodDurationUs) {
        SegmentIndex index = this.index;
        index.getClass();
        long periodStartTimeUs = startUs;
        long segmentCount = index.getFirstAvailableSegmentNum(periodStartTimeUs, periodDurationUs) + offsetUs;
        return index.getAvailableSegmentCount(periodStartTimeUs, periodDurationUs) + segmentCount - 1;
    }

    public final long getDurationUs() {
        SegmentIndex segmentIndex = index;
        segmentIndex.getClass();
        long periodStartTimeUs = startUs;
        return segmentIndex.getSegmentCount(periodStartTimeUs);
    }

    public final long getStartTimeUs(long periodDurationUs) {
        long mediaTimeUs = getMediaTimeUs(periodDurationUs);
        SegmentIndex segmentIndex = index;
        segmentIndex.getClass();
        return segmentIndex.getDurationUs(periodDurationUs - offsetUs, startUs) + mediaTimeUs;
    }

    public final long getMediaTimeUs(long periodDurationUs) {
        SegmentIndex segmentIndex = index;
        segmentIndex.getClass();
        return segmentIndex.getTimeUs(periodDurationUs - offsetUs);
    }

    /**
     * Explicit indexes always pass. Otherwise it passes when the position is the Long.MIN_VALUE +
     * 1 unset marker, or when the start is at or before it.
     */
    public final boolean isBeforeEnd(long periodDurationUs, long playbackPositionUs) {
        SegmentIndex index1 = index;
        index1.getClass();
        if (index1.isExplicit()) {
            return true;
        }
        return playbackPositionUs == -9223372036854775807L || getStartTimeUs(periodDurationUs) <= playbackPositionUs;
    }
}
