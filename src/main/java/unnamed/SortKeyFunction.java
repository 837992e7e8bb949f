/*
 * Orders pairs by the product of their two numbers, largest first, with ties broken by the larger
 * first value. The kind field is stored, but compare does not read it.
 */
package unnamed;

import java.util.Comparator;

// Kind 7 orders (width, height) pairs largest picture first, then widest.
public final class SortKeyFunction implements Comparator<ValuePair> {
    public final byte kind;

    public SortKeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ValuePair a, ValuePair b) {
        // The product is taken in long so that, for example, 65536 × 65536 does not overflow.
        long areaA = (long) ((Number) a.first).intValue() * ((Number) a.second).intValue();
        long areaB = (long) ((Number) b.first).intValue() * ((Number) b.second).intValue();
        int byArea = Long.compare(areaB, areaA);
        return byArea != 0 ? byArea : Integer.compare(((Number) b.first).intValue(), ((Number) a.first).intValue());
    }
}
