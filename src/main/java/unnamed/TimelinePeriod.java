package unnamed;

/** Scratch holder a timeline fills for one period: its window and its ad group times. */
public final class TimelinePeriod {
    public int windowIndex;
    public long[] adGroupTimesUs = new long[0];

    public long getAdGroupTime(int adGroupIndex) {
        return adGroupTimesUs[adGroupIndex];
    }
}
