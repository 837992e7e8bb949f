package unnamed;

/** A vector path: its commands and fill type (0 winding, else even-odd). */
public abstract class VectorPathBase extends VectorNode {
    public PathNode[] nodes;
    public int fillType;

    protected VectorPathBase() {
    }

    protected VectorPathBase(VectorPathBase copy) {
        name = copy.name;
        fillType = copy.fillType;
        if (copy.nodes != null) {
            nodes = new PathNode[copy.nodes.length];
            for (int i = 0; i < nodes.length; i++) nodes[i] = new PathNode(copy.nodes[i].type, copy.nodes[i].params.clone());
        }
    }
}
