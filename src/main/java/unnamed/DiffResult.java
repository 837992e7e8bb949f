package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

// Status tables of a list diff.
public final class DiffResult {
    public int[] mNewItemStatuses;
    public int mOldListSize, mNewListSize;
    public boolean mDetectMoves;

    /**
     * Takes the postponed move of that position and side out of the queue; the ones queued after it
     * shift by one (down for a removal, up for an insertion).
     */
    public static PendingMove findPostponedUpdate(ArrayDeque<PendingMove> postponed, int posInList, boolean removal) {
        PendingMove found = null;
        Iterator<PendingMove> it = postponed.iterator();
        while (it.hasNext()) {
            PendingMove move = it.next();
            if (move.posInOwnerList == posInList && move.removal == removal) {
                found = move;
                it.remove();
                break;
            }
        }
        while (it.hasNext()) {
            PendingMove move = it.next();
            move.currentPosition += removal ? -1 : 1;
        }
        return found;
    }
}
