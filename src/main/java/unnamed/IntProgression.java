/*
 * Describes an integer range walked by step. A zero step is rejected because the walk would never
 * move, and EMPTY yields nothing because 1 already lies past 0 when counting up.
 */
package unnamed;

import java.util.Iterator;

// first..last by step (step > 0 counts up, step < 0 down).
public final class IntProgression implements Iterable<Integer> {
    public static final IntProgression EMPTY = new IntProgression(1, 0, 1);
    public final int first, last, step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) throw new IllegalArgumentException("Step must be non-zero.");
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
