/*
 * Static helpers that build maps shaped by entry count: the shared empty map, an immutable
 * singleton, or a presized LinkedHashMap.
 */
package unnamed;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapUtils extends CompatBase {
    /**
     * Turns an expected entry count into a capacity large enough that, at the default 0.75 load
     * factor, the map need not resize. Below 3 it adds one. Below 2^30 it divides by 0.75 and adds
     * one, e.g. 12 gives 12/0.75+1 = 17. Larger counts clamp to Integer.MAX_VALUE, and negative
     * input is returned unchanged.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((((float) expectedSize) / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Builds a map from Pairs, first to second. A later duplicate key overwrites the value but keeps
     * its first position. Empty and single-pair results are immutable.
     */
    public static Map pairsToMap(ArrayList pairs) {
        int size = pairs.size();
        Object obj;
        if (size != 0) {
            int i = 0;
            if (size != 1) {
                Map linkedHashMap = new LinkedHashMap<>(mapCapacity(pairs.size()));
                int count = pairs.size();
                while (i < count) {
                    obj = pairs.get(i);
                    i++;
                    Pair pair = (Pair) obj;
                    linkedHashMap.put(pair.getFirst(), pair.getSecond());
                }
                return linkedHashMap;
            }
            obj = pairs.get(0);
            Pair pair = (Pair) obj;
            Map singletonMap = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            return singletonMap;
        }
        return EmptyMapSingleton.instance;
    }

    /**
     * Follows the same size rule as pairsToMap: size 0 gives the shared empty map, size 1 an
     * immutable singleton of the only entry, and otherwise a new LinkedHashMap in the source's
     * iteration order.
     */
    public static Map copyMap(LinkedHashMap map) {
        Map entry;
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return new LinkedHashMap(map);
            }
            Map.Entry next = (Map.Entry)map.entrySet().iterator().next();
            entry = Collections.singletonMap(next.getKey(), next.getValue());
            return entry;
        }
        return EmptyMapSingleton.instance;
    }
}
