package unnamed;

import java.util.Comparator;

/** Orders weighted samples: kind 14 by arrival index, kind 15 by value. */
public final class KeyedComparator implements Comparator {
    public final byte kind;

    public KeyedComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        WeightedSample x = (WeightedSample) a, y = (WeightedSample) b;
        return kind == 14 ? Integer.compare(x.index, y.index) : Float.compare(x.value, y.value);
    }
}
