package unnamed;

/** Analytics collector: the player it watches and its media-period queue tracker. */
public final class AnalyticsManager {
    public final QueueTracker queueTracker = new QueueTracker();
    public final PlayerHandle player;

    public AnalyticsManager(PlayerHandle player) {
        this.player = player;
    }
}
