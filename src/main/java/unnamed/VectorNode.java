package unnamed;

/** A node of a vector image tree: a group or a path. */
public abstract class VectorNode {
    public String name;
}
