package unnamed;

/** One track of a renderer's track group, with its format support. */
public final class cp {
    public final int support;

    public cp(int rendererIndex, k41 group, int trackIndex, fp selector, int support) {
        this.support = support;
    }
}
