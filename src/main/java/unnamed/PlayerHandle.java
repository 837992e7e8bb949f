package unnamed;

/** A media player as its controls and analytics see it. */
public interface PlayerHandle {
    MediaTimeline getTimeline();

    int getCurrentPeriodIndex();

    boolean isPlayingAd();

    boolean isCommandAvailable(int command);
}
