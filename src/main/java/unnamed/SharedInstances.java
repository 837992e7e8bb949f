package unnamed;

/** Shared singletons: DEFAULT (the default player event listener) and UNIT (the no-value result). */
public final class SharedInstances {
    public static final SharedInstances DEFAULT = new SharedInstances();
    public static final SharedInstances UNIT = new SharedInstances();

    private SharedInstances() {
    }
}
