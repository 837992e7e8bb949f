package unnamed;

/** Identifies a media period: its uid, its window sequence number and, for an ad, its ad group
 *  and index (-1 for content). */
public final class MediaPeriodKey {
    public final Object periodUid;
    public final long sequenceNumber;
    public final int adGroupIndex;
    public final int adIndex;
    public final int nextAdGroupIndex;

    public MediaPeriodKey(Object periodUid, long sequenceNumber) {
        this(periodUid, -1, -1, sequenceNumber, -1);
    }

    public MediaPeriodKey(Object periodUid, long sequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, sequenceNumber, nextAdGroupIndex);
    }

    public MediaPeriodKey(Object periodUid, int adGroupIndex, int adIndex, long sequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndex = adIndex;
        this.sequenceNumber = sequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}
