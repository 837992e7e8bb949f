package unnamed;

/** Media metadata. */
public final class MediaMetadata {
}
