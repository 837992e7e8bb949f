package unnamed;

/** A tracks-changed event of a player, with the player state that holds the tracks. */
public final class TracksChange {
    public final PlaybackInfo playbackInfo;

    public TracksChange(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    /** A player's state. */
    public static final class PlaybackInfo {
        public Tracks tracks;
    }
}
