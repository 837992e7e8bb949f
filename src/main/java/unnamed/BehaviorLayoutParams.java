package unnamed;

import android.view.ViewGroup;

/** A coordinated child's layout params: margins plus the behaviour that handles the child. */
public class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    public CoordinatorBehavior behavior;

    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
    }

    public void setBehavior(CoordinatorBehavior newBehavior, android.view.View child) {
        if (behavior == newBehavior) return;
        if (behavior != null) behavior.onDetachedFromLayoutParams(child);
        behavior = newBehavior;
        if (newBehavior != null) newBehavior.onAttachedToLayoutParams(this);
    }
}
