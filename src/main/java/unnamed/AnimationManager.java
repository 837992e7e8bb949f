/*
 * Tracks item holders in pending, queued and running lists and starts ViewPropertyAnimator
 * animations for moves, changes and additions. Each start method adds its holder to a running list
 * before starting. The add listener removes its holder at the end and then calls
 * dispatchFinishedWhenDone. That call fires the all-finished callbacks only when isRunning finds
 * every list empty.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.function.Consumer;

/** RecyclerView's default item animator: fades removals and additions, slides moves, cross-fades changes. */
public class AnimationManager extends AnimationHost {
    /**
     * Raw lists; isRunning checks all eleven, so a holder left in any of them keeps the animator
     * reported as running and holds back the all-finished callbacks.
     */
    public final ArrayList pendingRemovals = new ArrayList(), pendingAdditions = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList(), pendingChanges = new ArrayList();
    public final ArrayList additionsList = new ArrayList(), movesList = new ArrayList(), changesList = new ArrayList();
    public final ArrayList addAnimations = new ArrayList(), moveAnimations = new ArrayList();
    public final ArrayList removeAnimations = new ArrayList(), runningAnimations = new ArrayList();
    /** Told of each holder whose animation ended. */
    public Consumer<ItemHolder> finishedListener;
    /** Run once when no animation is pending or running any more. */
    public final ArrayList<Runnable> allFinishedListeners = new ArrayList<>();

    public void dispatchFinished(ItemHolder holder) {
        if (finishedListener != null) finishedListener.accept(holder);
    }

    /**
     * Move completions go through the same finishedListener as every other kind.
     */
    public void dispatchMoveFinished(ItemHolder holder) {
        dispatchFinished(holder);
    }

    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty() || !pendingRemovals.isEmpty()
                || !moveAnimations.isEmpty() || !removeAnimations.isEmpty() || !addAnimations.isEmpty() || !runningAnimations.isEmpty()
                || !movesList.isEmpty() || !additionsList.isEmpty() || !changesList.isEmpty();
    }

    public void dispatchFinishedWhenDone() {
        // While anything is pending or running this is a no-op; the callbacks stay queued for a
        // later call.
        if (isRunning()) return;
        // The list is copied and cleared before running, so a callback that registers another
        // during the loop neither causes a ConcurrentModificationException nor runs now; it waits
        // for the next idle point.
        ArrayList<Runnable> listeners = new ArrayList<>(allFinishedListeners);
        allFinishedListeners.clear();
        for (Runnable listener : listeners) listener.run();
    }

    /**
     * Animates translation back to 0, so the view must already be offset by the move; an axis with
     * zero delta is not animated.
     */
    public void animateMoveImpl(ItemHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int deltaX = toX - fromX, deltaY = toY - fromY;
        ViewPropertyAnimator animation = view.animate();
        if (deltaX != 0) animation.translationX(0);
        if (deltaY != 0) animation.translationY(0);
        moveAnimations.add(holder);
        // The listener receives both deltas, the view and this animation for its end handling.
        animation.setDuration(moveDuration).setListener(new RemoveAnimatorListener(this, holder, deltaX, view, deltaY, animation)).start();
    }

    /**
     * The old holder slides by the position difference and fades out, while the new one slides to
     * rest and fades in. Both use changeDuration and are tracked in runningAnimations, and either
     * holder may be null.
     */
    public void animateChangeImpl(AddHolderInfo info) {
        if (info.oldHolder != null) {
            View view = info.oldHolder.itemView;
            ViewPropertyAnimator oldAnimation = view.animate().setDuration(changeDuration);
            runningAnimations.add(info.oldHolder);
            // e.g. fromX 10 and toX 40 move the old view 30 pixels right while it fades.
            oldAnimation.translationX(info.toX - info.fromX).translationY(info.toY - info.fromY);
            oldAnimation.alpha(0).setListener(new ViewAnimatorListener(this, info, oldAnimation, view, (byte) 0)).start();
        }
        if (info.newHolder != null) {
            View newView = info.newHolder.itemView;
            ViewPropertyAnimator newAnimation = newView.animate();
            runningAnimations.add(info.newHolder);
            newAnimation.translationX(0).translationY(0).setDuration(changeDuration).alpha(1)
                    .setListener(new ViewAnimatorListener(this, info, newAnimation, newView, (byte) 1)).start();
        }
    }

    public void animateAddImpl(ItemHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        addAnimations.add(holder);
        animation.alpha(1).setDuration(addDuration).setListener(new AnimatorListenerAdapter() {
            // A cancelled fade still leaves the view fully opaque; onAnimationEnd follows a
            // cancel, so the cleanup there still runs once.
            @Override public void onAnimationCancel(Animator animator) { view.setAlpha(1); }
            @Override public void onAnimationEnd(Animator animator) {
                // A view's ViewPropertyAnimator is reused across animations, so clearing the
                // listener stops this end logic from firing for later ones.
                animation.setListener(null);
                dispatchFinished(holder);
                // Removed before dispatchFinishedWhenDone so this holder no longer counts as
                // running.
                addAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }
}
