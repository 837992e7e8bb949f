package unnamed;

/** One track of a renderer's track group, with its format support. */
public final class cp {
    public final int rendererIndex;
    public final k41 group;
    public final int trackIndex;
    public final fp selector;
    public final int support;

    public cp(int rendererIndex, k41 group, int trackIndex, fp selector, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.selector = selector;
        this.support = support;
    }
}
