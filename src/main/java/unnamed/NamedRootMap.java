package unnamed;

import java.util.HashMap;

/** A vector tree's named nodes, by name. */
public final class NamedRootMap extends HashMap<String, Object> {
    public NamedRootMap(int capacity) {
        super(Math.max(capacity, 1));
    }
}
