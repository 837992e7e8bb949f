package unnamed;

/** A vector path that clips what is drawn after it. */
public final class ClipPath extends VectorPathBase {
    public ClipPath(ClipPath copy) {
        super(copy);
    }
}
