/*
 * Holds one shared object for callers to synchronize on.
 */
package unnamed;

public class HandlerHost {
    public final Object lock = new Object();
}
