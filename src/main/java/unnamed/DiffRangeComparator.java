/*
 * Orders DiffRange values by ascending old-list position x only.
 */
package unnamed;

import java.util.Comparator;

public final class DiffRangeComparator {
    public static final Comparator<DiffRange> BY_POSITION = (a, b) -> Integer.compare(a.x, b.x);

    private DiffRangeComparator() {}
}
