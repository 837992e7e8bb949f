package unnamed;

import android.view.View;

// Start (kind 0) and end (kind 1) of a fade: a view fading in is shown first, one fading out is hidden last.
public final class ViewAnimationListener implements Runnable {
    public final boolean visible;
    public final View view;
    public final byte kind;

    public ViewAnimationListener(boolean visible, View view, byte kind) {
        this.visible = visible;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0 && visible) view.setVisibility(View.VISIBLE);
        else if (kind == 1 && !visible) view.setVisibility(View.GONE);
    }
}
