package unnamed;

import java.util.ArrayList;

/** Builds an a40 list: b() adds, f() builds. */
public final class x30 {
    private final ArrayList<Object> items = new ArrayList<>();

    public x30 b(Object item) {
        items.add(item);
        return this;
    }

    public a40 f() {
        return a40.j(items);
    }
}
