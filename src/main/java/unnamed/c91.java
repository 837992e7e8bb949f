package unnamed;

import java.util.WeakHashMap;

/** View helpers: the views' property animators. */
public final class c91 {
    public static final WeakHashMap a = new WeakHashMap();
}
