/*
 * Keeps at most one event pending in the lastEvent fields and forwards it to the wrapped callback
 * only when a new call cannot be merged with it. The code shown merges only changes; a move always
 * flushes the pending event first and then goes straight through.
 */
package unnamed;

// Merges adjacent insertions, removals and changes into one notification each (types 1, 2, 3; 0 none).
public final class BatchingListUpdate {
    public final AdapterListUpdateCallback wrapped;
    /**
     * Position and count start at -1, but they are ignored while the type is 0.
     */
    public int lastEventType, lastEventPosition = -1, lastEventCount = -1;

    public BatchingListUpdate(AdapterListUpdateCallback wrapped) {
        this.wrapped = wrapped;
    }

    public final void dispatchLastEvent() {
        switch (lastEventType) {
            case 1 -> wrapped.onInserted(lastEventPosition, lastEventCount);
            case 2 -> wrapped.onRemoved(lastEventPosition, lastEventCount);
            case 3 -> wrapped.onChanged(lastEventPosition, lastEventCount);
            default -> {
                // With nothing pending this returns before the reset, and no call is made.
                return;
            }
        }
        // The reset makes a second dispatch send nothing; position and count keep stale values,
        // which are unused while the type is 0.
        lastEventType = 0;
    }

    public final void onMoved(int from, int to) {
        dispatchLastEvent();
        wrapped.onMoved(from, to);
    }

    public final void onChanged(int position, int count) {
        // Merges when the ranges touch or overlap: a pending change at 5 count 3 plus a change at
        // 8 count 2 gives 5 count 5, and a change at 2 count 3 gives 2 count 6.
        if (lastEventType == 3 && position <= lastEventPosition + lastEventCount && position + count >= lastEventPosition) {
            int end = Math.max(lastEventPosition + lastEventCount, position + count);
            lastEventPosition = Math.min(position, lastEventPosition);
            lastEventCount = end - lastEventPosition;
            return;
        }
        dispatchLastEvent();
        lastEventPosition = position;
        lastEventCount = count;
        lastEventType = 3;
    }
}
