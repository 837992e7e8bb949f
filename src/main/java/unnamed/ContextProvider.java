package unnamed;

import android.content.Context;

import com.symevex.app.pro.UvcSetupActivity;

// UVC screen actions: kind 0 gives the UsbManager, kind 1 goes back to the codec step.
public final class ContextProvider implements ActivationCallback {
    public final UvcSetupActivity activity;
    public final byte kind;

    public ContextProvider(UvcSetupActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object compute() {
        if (kind == 0) return activity.getSystemService(Context.USB_SERVICE);
        activity.showCodecs();
        return null;
    }
}
