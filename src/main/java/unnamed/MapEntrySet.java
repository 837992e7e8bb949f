/*
 * Entry-set view of a MultiMap whose reads and writes go straight to that map. Size, emptiness and
 * clear use the map itself, membership uses its submap's entry set, and removal takes a key's
 * whole value collection out of the entries storage while keeping its totalSize in step. Bulk
 * removals try the inherited code first and fall back to work per entry when that is unsupported.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet extends AbstractEntrySet {
    public final MultiMap map;

    public MapEntrySet(MultiMap map) {
        this.map = map;
    }

    public final Map backingMap() {
        return this.map;
    }

    @Override
    public final void clear() {
        this.backingMap().clear();
    }

    @Override
    public final boolean contains(Object element) {
        Collection storage = this.map.submap.entrySet();
        // getClass() makes a null entry set fail with NullPointerException before the try, instead
        // of being reported as not contained.
        storage.getClass();
        try {
            // Null or wrongly typed elements that the entry set rejects count as not contained.
            return storage.contains(element);
        } catch (ClassCastException | NullPointerException exception) {
            return false;
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap().isEmpty();
    }

    @Override
    public final Iterator iterator() {
        MultiMap multiMap = this.map;
        return new EntryIterator(multiMap);
    }

    @Override
    public final boolean remove(Object element) {
        if (!this.contains(element)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) element;
        Objects.requireNonNull(entry);
        Storage entries = this.map.entries;
        Object key = entry.getKey();
        Map storageMap = entries.map;
        storageMap.getClass();
        Object removed = null;
        try {
            // Removing by key drops every value under that key; the cleared collection's size is
            // subtracted from totalSize.
            removed = storageMap.remove(key);
        } catch (ClassCastException | NullPointerException exception) {
        }
        Collection removedValues = (Collection) removed;
        if (removedValues != null) {
            int size = removedValues.size();
            removedValues.clear();
            entries.totalSize -= size;
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        try {
            // A null argument throws NullPointerException here, which the catch below does not
            // handle.
            collection.getClass();
            return super.removeAll(collection);
        } catch (UnsupportedOperationException exception) {
            Iterator iterator = collection.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                changed |= remove(iterator.next());
            }
            return changed;
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        try {
            collection.getClass();
            return super.retainAll(collection);
        } catch (UnsupportedOperationException exception) {
            int expectedMatches = collection.size();
            // Keys of the given entries found in this set are kept through the key set, so keys
            // missing from the argument go with all their values.
            HashSet keys = new HashSet(MapUtils.mapCapacity(expectedMatches));
            for (Object obj : collection) {
                if (!(obj instanceof Map.Entry) || !this.contains(obj)) continue;
                keys.add(((Map.Entry) obj).getKey());
            }
            return MapEntrySet.this.map.keySet().retainAll(keys);
        }
    }

    @Override
    public final int size() {
        return this.backingMap().size();
    }
}
