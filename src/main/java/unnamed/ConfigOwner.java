package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Owns the observers that configuration, memory and window-mode events go to. */
public class ConfigOwner {
    public final Observers observers = new Observers();

    /** The registered observers; may hold null slots. */
    public static final class Observers extends CopyOnWriteArrayList<Object> {
        public Object[] snapshot() {
            return toArray();
        }
    }
}
