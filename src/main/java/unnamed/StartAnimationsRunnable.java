/*
 * Runs one queued batch of pending item animations, picking the manager's start method by kind. It
 * then empties the batch and removes it from the manager's matching list of batches.
 */
package unnamed;

import java.util.ArrayList;

/** Starts one batch of item animations: kind 0 moves, 1 changes, 2 additions. */
public final class StartAnimationsRunnable implements Runnable {
    private final AnimationManager manager;
    private final ArrayList batch;
    private final byte kind;

    public StartAnimationsRunnable(AnimationManager manager, ArrayList batch, byte kind) {
        this.manager = manager;
        this.batch = batch;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object item : batch) {
            if (kind == 0) {
                SelectionState move = (SelectionState) item;
                manager.animateMoveImpl(move.owner, move.startIndex, move.endIndex, move.count, move.flags);
            } else if (kind == 1) {
                manager.animateChangeImpl((AddHolderInfo) item);
            } else {
                manager.animateAddImpl((ItemHolder) item);
            }
        }
        // Any kind other than 0 or 1 counts as additions, both in the loop above and in choosing
        // which list the batch is removed from.
        batch.clear();
        (kind == 0 ? manager.movesList : kind == 1 ? manager.changesList : manager.additionsList).remove(batch);
    }
}
