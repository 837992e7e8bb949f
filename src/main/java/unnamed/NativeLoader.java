package unnamed;

import java.util.LinkedHashSet;

/** Records the names of the library modules that are in use. */
public final class NativeLoader {
    private static final LinkedHashSet<String> MODULES = new LinkedHashSet<>();

    private NativeLoader() {
    }

    public static synchronized void register(String name) {
        MODULES.add(name);
    }
}
