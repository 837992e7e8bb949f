package unnamed;

import java.util.Map;

// A multimap's storage: each key's collection of values, and the number of values in all.
public class Storage {
    public final Map map;
    public int totalSize;

    public Storage(Map map) {
        this.map = map;
        for (Object values : map.values()) {
            totalSize += ((java.util.Collection) values).size();
        }
    }
}
