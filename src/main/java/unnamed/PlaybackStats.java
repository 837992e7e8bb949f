package unnamed;

/** Playback metrics kept by an analytics listener: the last error, dropped and played frames and
 *  the data type of the last failed load. */
public final class PlaybackStats implements AnalyticsListener {
    public PlaybackException playbackError;
    public long droppedFrames;
    public long playedFrames;
    public int loadErrorDataType;
}
