/*
 * Walks a progression by adding step until it reaches finalElement exactly; hasNext and next hold
 * that state.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterator over an IntProgression; its fields are read and stepped directly by callers.
public final class IntProgressionIterator implements Iterator<Integer> {
    public final int step, finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // The walk is empty when the start already lies past last in the step's direction, e.g.
        // first 3, last 1, step 1.
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        int value = next;
        // Reaching the last value clears hasNext, and a later call throws. An empty walk throws at
        // once, since next was set to last.
        if (value == finalElement) {
            if (!hasNext) throw new NoSuchElementException();
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
