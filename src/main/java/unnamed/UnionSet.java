/*
 * Answers membership, size and iteration by reading both backing sets on every call, so later
 * changes to either set show up.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// A live, unmodifiable view of the union of two sets: set1's elements, then set2's that set1 lacks.
public final class UnionSet extends AbstractSet {
    public final Set set1;
    public final Set set2;

    public UnionSet(Set set1, Set set2) {
        this.set1 = set1;
        this.set2 = set2;
    }

    @Override
    public boolean contains(Object element) {
        return set1.contains(element) || set2.contains(element);
    }

    @Override
    public int size() {
        // Counts all of set1, then only set2 elements that set1 lacks, so {a, b} and {b, c} give 2
        // + 1 = 3.
        int size = set1.size();
        for (Object element : set2) {
            if (!set1.contains(element)) {
                size++;
            }
        }
        return size;
    }

    @Override
    public Iterator iterator() {
        List elements = new ArrayList(set1);
        for (Object element : set2) {
            if (!set1.contains(element)) {
                elements.add(element);
            }
        }
        // Iterates a snapshot taken by this call, so later changes to the backing sets are not
        // seen by this iterator, and remove through it throws.
        return java.util.Collections.unmodifiableList(elements).iterator();
    }
}
