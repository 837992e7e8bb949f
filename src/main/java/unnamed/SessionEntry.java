package unnamed;

/** A playback session: its id, window, window sequence number and, for an ad, the ad period. */
public final class SessionEntry {
    public final PlaybackTimeline owner;
    public final String id;
    public int windowIndex;
    public long sequenceNumber;
    public MediaPeriodKey adPeriodId;
    public boolean created;
    public boolean active;

    public SessionEntry(PlaybackTimeline owner, String id, int windowIndex, MediaPeriodKey mediaPeriodId) {
        this.owner = owner;
        this.id = id;
        this.windowIndex = windowIndex;
        this.sequenceNumber = mediaPeriodId == null ? -1 : mediaPeriodId.sequenceNumber;
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            this.adPeriodId = mediaPeriodId;
        }
    }
}
