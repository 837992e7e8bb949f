/*
 * Adds sorted-set views to FilteredSet. Range views wrap the backing set's range view with the
 * same predicate, and first and last search for the nearest element that passes.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

// A FilteredSet over a sorted set, itself sorted.
public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(SortedSet unfiltered, Predicate predicate) {
        super(unfiltered, predicate);
    }

    /**
     * The cast holds because the constructor accepts only a SortedSet.
     */
    private SortedSet sorted() {
        return (SortedSet) unfiltered;
    }

    @Override
    public Comparator comparator() {
        return sorted().comparator();
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new FilteredSortedSet(sorted().subSet(fromElement, toElement), predicate);
    }

    @Override
    public SortedSet headSet(Object toElement) {
        return new FilteredSortedSet(sorted().headSet(toElement), predicate);
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        return new FilteredSortedSet(sorted().tailSet(fromElement), predicate);
    }

    @Override
    public Object first() {
        Iterator iterator = iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        return iterator.next();
    }

    @Override
    public Object last() {
        SortedSet rest = sorted();
        while (!rest.isEmpty()) {
            // Walks down from the largest element; a failing candidate is dropped by
            // headSet(candidate), which excludes it. With {1,2,3,4} and an odd-only predicate, 4
            // fails and 3 is returned.
            Object candidate = rest.last();
            if (predicate.apply(candidate)) {
                return candidate;
            }
            rest = rest.headSet(candidate);
        }
        throw new NoSuchElementException();
    }
}
