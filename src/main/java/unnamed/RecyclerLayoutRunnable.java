/*
 * Runnable that carries out one of two RecyclerView follow-ups, chosen by kind. Kind 0 settles
 * pending adapter updates after the first layout: it requests a layout, defers it while layout is
 * suppressed, or consumes the pending operations. Other kinds start the item animator's pending
 * work in phases. Removals start at once, moves and changes wait one remove duration, and
 * additions wait for the removals plus the longer of the move and change durations. Each pending
 * list is copied into a batch, registered on the manager and cleared before its runner starts.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecyclerLayoutRunnable implements Runnable {

    /**
     * 0 selects the layout path and any other value selects the animation path.
     */
    public final byte kind;
    public final RecyclerView recyclerView;

    public RecyclerLayoutRunnable(final RecyclerView recyclerView, byte b) {
        this.kind = b;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                final RecyclerView target = recyclerView;
                // Does nothing unless mFirstLayoutComplete is set and no layout is already requested.
                if (target.mFirstLayoutComplete && !target.isLayoutRequested()) {
                    if (!target.mIsAttached) {
                        target.requestLayout();
                    } else if (target.mLayoutSuppressed) {
                        // While layout is suppressed, the layout is only marked as deferred, not
                        // run.
                        target.mLayoutWasDefered = true;
                    } else {
                        target.consumePendingUpdateOperations();
                    }
                }
                break;
            default:
                final RecyclerView parent = this.recyclerView;
                AnimationHost itemAnimator = parent.mItemAnimator;
                if (itemAnimator != null) {
                    // mItemAnimator must be an AnimationManager here; any other type throws
                    // ClassCastException.
                    final AnimationManager manager = (AnimationManager) itemAnimator;
                    final long removeDuration = manager.removeDuration;
                    final ArrayList removals = manager.pendingRemovals;
                    // The empty flags are captured before any list is cleared, because the delays
                    // below depend on which kinds were pending at the start.
                    final boolean removalsEmpty = removals.isEmpty();
                    final ArrayList moves = manager.pendingMoves;
                    final boolean movesEmpty = moves.isEmpty();
                    final ArrayList changes = manager.pendingChanges;
                    final boolean changesEmpty = changes.isEmpty();
                    final ArrayList additions = manager.pendingAdditions;
                    final boolean additionsEmpty = additions.isEmpty();
                    // Nothing is started when all four lists are empty.
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        final Iterator it = removals.iterator();
                        while (it.hasNext()) {
                            final ItemHolder holder = (ItemHolder) it.next();
                            final View view = holder.itemView;
                            final ViewPropertyAnimator animation = view.animate();
                            // Each holder is added to removeAnimations before its fade starts.
                            // FadeOutListener gets the manager, holder, animator and view to
                            // handle the end of the fade.
                            manager.removeAnimations.add(holder);
                            animation.setDuration(removeDuration).alpha(0.0f).setListener(new FadeOutListener(manager, holder, animation, view)).start();
                        }
                        removals.clear();
                        if (!movesEmpty) {
                            // The batch is a copy, so clearing moves does not empty the list the
                            // runner works on.
                            final ArrayList moveBatch = new ArrayList();
                            moveBatch.addAll(moves);
                            manager.movesList.add(moveBatch);
                            moves.clear();
                            final StartAnimationsRunnable moveRunner = new StartAnimationsRunnable(manager, moveBatch, (byte) 0);
                            if (!removalsEmpty) {
                                // The delayed post goes through the first entry's owner view,
                                // which exists because movesEmpty was false.
                                View moveView = ((SelectionState) moveBatch.get(0)).owner.itemView;
                                moveView.postOnAnimationDelayed(moveRunner, removeDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (!changesEmpty) {
                            final ArrayList changeBatch = new ArrayList();
                            changeBatch.addAll(changes);
                            manager.changesList.add(changeBatch);
                            changes.clear();
                            final StartAnimationsRunnable changeRunner = new StartAnimationsRunnable(manager, changeBatch, (byte) 1);
                            if (!removalsEmpty) {
                                // Changes post through the old holder's view of their first entry
                                // and, like moves, wait one remove duration only when removals
                                // were pending.
                                View changeView = ((AddHolderInfo) changeBatch.get(0)).oldHolder.itemView;
                                changeView.postOnAnimationDelayed(changeRunner, removeDuration);
                            } else {
                                changeRunner.run();
                            }
                        }
                        if (!additionsEmpty) {
                            final ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            manager.additionsList.add(additionBatch);
                            additions.clear();
                            final StartAnimationsRunnable additionRunner = new StartAnimationsRunnable(manager, additionBatch, (byte) 2);
                            // Additions wait for every earlier phase. For example, remove 120,
                            // move 250 and no changes give 120 + max(250, 0) = 370 ms.
                            if (!removalsEmpty || !movesEmpty || !changesEmpty) {
                                long removeDelay = removalsEmpty ? 0L : removeDuration;
                                long moveDelay = movesEmpty ? 0L : manager.moveDuration;
                                long changeDelay = changesEmpty ? 0L : manager.changeDuration;
                                long totalDelay = removeDelay + Math.max(moveDelay, changeDelay);
                                View additionView = ((ItemHolder) additionBatch.get(0)).itemView;
                                additionView.postOnAnimationDelayed(additionRunner, totalDelay);
                            } else {
                                // With no removals, moves or changes pending, additions start
                                // immediately.
                                additionRunner.run();
                            }
                        }
                    }
                }
                // mPostedAnimatorRunner is reset on every run of this kind, including when mItemAnimator
                // is null or nothing was pending.
                parent.mPostedAnimatorRunner = false;
                break;
        }
    }
}
