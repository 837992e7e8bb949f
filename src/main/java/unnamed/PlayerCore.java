/*
 * Copies the builder's context, buffer settings, renderers factory and listener into final fields,
 * casting the two fields that are typed Object.
 */
package unnamed;

import android.content.Context;

/** The player core, holding what its builder gave it. */
public final class PlayerCore {
    public final Context context;
    public final BufferSettings bufferSettings;
    public final ContextSupplier renderersFactory;
    public final SharedInstances listener;

    /**
     * A renderersFactory that is not a ContextSupplier makes this cast throw ClassCastException.
     */
    public PlayerCore(PlayerCoreBuilder builder) {
        this.context = (Context) builder.context;
        this.bufferSettings = builder.bufferSettings;
        this.renderersFactory = (ContextSupplier) builder.renderersFactory;
        this.listener = builder.listener;
    }
}
