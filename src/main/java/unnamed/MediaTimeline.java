/*
 * Describes a timeline as three parallel arrays indexed by period: uid, window index and ad group
 * times. getPeriod finds a uid with a linear equals search and copies that period's values into an
 * object the caller supplies.
 */
package unnamed;

/** A playback timeline: periods by uid, each in a window and with its ad group times. */
public final class MediaTimeline {
    public static final MediaTimeline EMPTY = new MediaTimeline(new Object[0], new int[0], new long[0][]);

    public final Object[] periodUids;
    public final int[] windowIndices;
    public final long[][] adGroupTimesUs;

    public MediaTimeline(Object[] periodUids, int[] windowIndices, long[][] adGroupTimesUs) {
        this.periodUids = periodUids;
        this.windowIndices = windowIndices;
        this.adGroupTimesUs = adGroupTimesUs;
    }

    public boolean isEmpty() {
        return periodUids.length == 0;
    }

    /**
     * Fills and returns the given period instead of allocating one. A null ad time entry becomes
     * an empty array, and an unknown uid throws.
     */
    public TimelinePeriod getPeriod(Object uid, TimelinePeriod period) {
        for (int i = 0; i < periodUids.length; i++) {
            if (periodUids[i].equals(uid)) {
                period.windowIndex = windowIndices[i];
                period.adGroupTimesUs = adGroupTimesUs[i] == null ? new long[0] : adGroupTimesUs[i];
                return period;
            }
        }
        throw new IllegalArgumentException("Unknown period uid " + uid);
    }
}
