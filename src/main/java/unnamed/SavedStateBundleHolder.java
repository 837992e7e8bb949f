package unnamed;

import android.os.Bundle;

import java.util.function.Supplier;

/** The saved state of an owner's state handles, restored once from its registry. */
public final class SavedStateBundleHolder {
    public final StateRegistry registry;
    public final Supplier<Object> provider;
    public Bundle savedState;
    public boolean restored;

    public SavedStateBundleHolder(StateRegistry registry, Supplier<Object> provider) {
        this.registry = registry;
        this.provider = provider;
    }
}
