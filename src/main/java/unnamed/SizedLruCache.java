/*
 * Both methods lock on the instance because an access-ordered map reorders itself on get as well
 * as on put.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// A thread-safe cache keeping the most recently used maxSize entries.
public final class SizedLruCache {
    private final LinkedHashMap<Object, Object> map;

    public SizedLruCache(final int maxSize) {
        // The true flag orders entries by access, so a get moves an entry to the end and the
        // eldest is the least recently used.
        this.map = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                // Checked after each put: with maxSize 2, adding a third key evicts the key
                // touched longest ago.
                return size() > maxSize;
            }
        };
    }

    public final synchronized Object get(Object key) {
        return map.get(key);
    }

    public final synchronized Object put(Object key, Object value) {
        return map.put(key, value);
    }
}
