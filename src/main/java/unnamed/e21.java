package unnamed;

import android.view.View;

/** Applies window insets to a view and returns the insets passed on. */
public interface e21 {
    qd1 q(View view, qd1 insets);
}
