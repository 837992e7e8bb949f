package unnamed;

// A range of the old and new lists still to be diffed.
public final class SearchRange {
    public int oldStart, oldEnd, newStart, newEnd;

    public final int oldSize() {
        return oldEnd - oldStart;
    }

    public final int newSize() {
        return newEnd - newStart;
    }
}
