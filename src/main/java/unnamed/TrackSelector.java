package unnamed;

/** Marks the track selector a track info belongs to. */
public interface TrackSelector {
}
