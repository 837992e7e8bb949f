package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/** A vector group: its own transform, the stacked matrix while drawing, and its children. */
public final class VectorGroup extends VectorNode {
    public final Matrix localMatrix = new Matrix();
    public final Matrix transform = new Matrix();
    public final List<VectorNode> children = new ArrayList<>();

    public VectorGroup() {
    }

    /** Deep copy; named nodes of the copy go into namedRoots. */
    public VectorGroup(VectorGroup copy, NamedRootMap namedRoots) {
        name = copy.name;
        transform.set(copy.transform);
        for (VectorNode child : copy.children) {
            VectorNode node = child instanceof VectorGroup ? new VectorGroup((VectorGroup) child, namedRoots)
                    : child instanceof FullPath ? new FullPath((FullPath) child) : new ClipPath((ClipPath) child);
            children.add(node);
            if (node.name != null) namedRoots.put(node.name, node);
        }
        if (name != null) namedRoots.put(name, this);
    }
}
