/*
 * Copies a list into an array once, so later changes to the source do not show. AbstractList
 * supplies content-based equals and hashCode and rejects modification.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/** An unmodifiable list of parameters, compared by content. */
public final class ParamList extends AbstractList {
    private final Object[] items;

    public ParamList(List items) {
        this.items = items.toArray();
    }

    public static ParamList copyOf(ParamList list) {
        return list == null ? null : new ParamList(list);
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
