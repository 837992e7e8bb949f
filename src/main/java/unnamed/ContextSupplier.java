package unnamed;

import android.content.Context;

/** Supplies the player's context to what it builds (kind 12: the renderers factory). */
public final class ContextSupplier implements ValueSource {
    public final Context context;

    public ContextSupplier(Context context, byte kind) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
