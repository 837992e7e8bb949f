package unnamed;

/**
 * A BaseTrack with no behavior of its own.
 */
public final class PlaceholderTrack extends BaseTrack {}
