package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

// The map view of a multimap: each key of submap to its collection of values in entries.
public final class MultiMap extends AbstractMap {
    public final Storage entries;
    public final java.util.Map submap;

    public MultiMap(Storage entries, java.util.Map submap) {
        this.entries = entries;
        this.submap = submap;
    }

    @Override
    public Set entrySet() {
        return new MapEntrySet(this);
    }

    @Override
    public int size() {
        return submap.size();
    }

    @Override
    public void clear() {
        for (Object values : submap.values()) {
            entries.totalSize -= ((Collection) values).size();
            ((Collection) values).clear();
        }
        submap.clear();
    }
}
