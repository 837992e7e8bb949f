/*
 * Models a container node in a tree of typed atoms: it holds a time value and keeps its child
 * leaves and child containers in separate lists. findContainer and findLeaf scan these lists in
 * insertion order and return the first child whose type matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContainerAtom extends Atom {
    public final ArrayList containers;
    public final ArrayList leaves;
    public final long timeUs;

    public ContainerAtom(long j, int i) {
        super(i);
        this.timeUs = j;
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * Searches direct children only, not nested containers, and returns null when none matches.
     */
    public final ContainerAtom findContainer(int i) {
        ArrayList arrayList = this.containers;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            ContainerAtom containerAtom = (ContainerAtom) arrayList.get(i2);
            if (containerAtom.type == i) {
                return containerAtom;
            }
        }
        return null;
    }

    public final Leaf findLeaf(int i) {
        ArrayList arrayList = this.leaves;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            Leaf leaf = (Leaf) arrayList.get(i2);
            if (leaf.type == i) {
                return leaf;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // Prints the type name and both child lists, each child by its own toString.
        return Atom.typeToString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
    }
}
