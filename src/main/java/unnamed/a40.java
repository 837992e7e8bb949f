package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/** An immutable list; i() starts a builder, j() copies. */
public final class a40 extends AbstractList<Object> implements EntryList {
    private final Object[] items;

    private a40(Object[] items) {
        this.items = items;
    }

    public static x30 i() {
        return new x30();
    }

    public static a40 j(Collection<?> source) {
        return source instanceof a40 ? (a40) source : new a40(new ArrayList<Object>(source).toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
