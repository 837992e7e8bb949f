package unnamed;

import java.util.NoSuchElementException;

/** Iterates segment indexes from fromIndex to toIndex; next() moves on and tells whether one is left. */
public abstract class BaseSegmentIndex {
    public final long fromIndex;
    public final long toIndex;
    public long currentIndex;

    public BaseSegmentIndex(long fromIndex, long toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.currentIndex = fromIndex - 1;
    }

    public boolean next() {
        currentIndex++;
        return currentIndex <= toIndex;
    }

    public final void updateCurrentIndex() {
        if (currentIndex < fromIndex || currentIndex > toIndex) {
            throw new NoSuchElementException();
        }
    }

    public abstract long getStartTimeUs();

    public abstract long getEndTimeUs();
}
