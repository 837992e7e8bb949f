package unnamed;

import android.view.ViewGroup;

/** A coordinated child's layout params (margins). */
public class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
    }
}
