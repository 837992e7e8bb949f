package unnamed;

import android.content.Context;

/** What a player core is built from. */
public final class PlayerCoreBuilder {
    public final Object context;
    public BufferSettings bufferSettings;
    public Object renderersFactory;
    public SharedInstances listener;

    public PlayerCoreBuilder(Context context) {
        this.context = context;
    }
}
