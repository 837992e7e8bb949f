/*
 * Computes a value once using double-checked locking. The volatile field lets later reads skip the
 * lock, UNSET tells a null result apart from not-yet-computed, and the initializer is dropped
 * after use. If compute throws, the value stays UNSET and is computed again on the next call.
 */
package unnamed;

// A value made by its initializer on first use (thread-safe), then kept.
public final class LazyValue {
    private static final Object UNSET = new Object();
    private ActivationCallback initializer;
    private volatile Object value = UNSET;

    public LazyValue(ActivationCallback initializer) {
        this.initializer = initializer;
    }

    public final Object getValue() {
        Object v = value;
        if (v != UNSET) return v;
        synchronized (this) {
            if (value == UNSET) {
                value = initializer.compute();
                initializer = null;
            }
            return value;
        }
    }
}
