package unnamed;

import android.view.View;

// A view click that runs its callback (kinds 5, 6, 7: library buttons, UVC cards, Back).
public final class ActionClickListener implements View.OnClickListener {
    public final ActivationCallback callback;

    public ActionClickListener(ActivationCallback callback, byte kind) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.compute();
    }
}
