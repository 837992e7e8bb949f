package unnamed;

import java.util.ArrayDeque;

// A deque that also keeps its element count in the field size.
public final class EntryDeque extends ArrayDeque {
    public int size;

    public EntryDeque(int initialCapacity) {
        super(Math.max(initialCapacity, 1));
    }

    @Override
    public void addLast(Object element) {
        super.addLast(element);
        size = super.size();
    }

    @Override
    public void clear() {
        super.clear();
        size = 0;
    }

    @Override
    public Object removeFirst() {
        Object first = super.removeFirst();
        size = super.size();
        return first;
    }
}
