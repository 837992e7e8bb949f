package unnamed;

import android.view.View;

// A view click that runs its callback (kinds 5, 6, 7: library buttons, UVC cards, Back).
public final class ActionClickListener implements View.OnClickListener {
    public final ActivationCallback callback;
    public final byte kind;

    public ActionClickListener(ActivationCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        callback.compute();
    }
}
