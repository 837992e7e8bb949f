/*
 * Keeps models by key in insertion order; keys() returns the map's live key view.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Models by key. */
public final class ModelStore {
    public final Map<String, StoredModel> map = new LinkedHashMap<>();

    public Set<String> keys() {
        return map.keySet();
    }
}
