package unnamed;

/** Where a playback event happened: timeline, window and media period (null outside one). */
public final class PlaybackEvent {
    public final MediaTimeline timeline;
    public final int windowIndex;
    public final MediaPeriodKey mediaPeriodId;

    public PlaybackEvent(MediaTimeline timeline, int windowIndex, MediaPeriodKey mediaPeriodId) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
