/*
 * Wraps an iterator over map.submap's entries. next remembers each entry's value collection, so
 * remove can drop the entry and also subtract and clear its values.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

// Iterates a multimap's map view; removing an entry drops its values from the multimap's total.
public final class EntryIterator implements Iterator {
    public final MultiMap map;
    public final Iterator delegate;
    public Collection current;

    public EntryIterator(MultiMap map) {
        this.map = map;
        this.delegate = map.submap.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) delegate.next();
        current = (Collection) entry.getValue();
        return entry;
    }

    @Override
    public void remove() {
        // current is null before the first next and after a remove, so a second remove without a
        // next throws.
        if (current == null) {
            throw new IllegalStateException();
        }
        delegate.remove();
        map.entries.totalSize -= current.size();
        // Clearing comes after the size is subtracted; done first, it would subtract zero.
        current.clear();
        current = null;
    }
}
