package unnamed;

/** One track of a renderer's track group, with its format support. */
public final class TrackInfo {
    public final int support;

    public TrackInfo(int rendererIndex, TrackGroup group, int trackIndex, TrackSelector selector, int support) {
        this.support = support;
    }
}
