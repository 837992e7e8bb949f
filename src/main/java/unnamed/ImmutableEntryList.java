/*
 * Builds a fixed-size list over an array; the AbstractList mutators it inherits throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/** An immutable list; builder() starts a builder, copyOf() copies. */
public final class ImmutableEntryList extends AbstractList<Object> implements EntryList {
    private final Object[] items;

    private ImmutableEntryList(Object[] items) {
        this.items = items;
    }

    public static EntryListBuilder builder() {
        return new EntryListBuilder();
    }

    /**
     * An ImmutableEntryList argument is returned as is; any other collection is copied, so later
     * changes to it are not seen.
     */
    public static ImmutableEntryList copyOf(Collection<?> source) {
        return source instanceof ImmutableEntryList ? (ImmutableEntryList) source : new ImmutableEntryList(new ArrayList<Object>(source).toArray());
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
