/*
 * Runs the screenshot action on a long press and returns true, marking the press consumed so no
 * click follows.
 */
package unnamed;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {
    public final ScreenshotAction action;

    public LongPressListener(ScreenshotAction action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        action.perform();
        return true;
    }
}
