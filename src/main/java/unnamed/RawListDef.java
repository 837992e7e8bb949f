/*
 * Copies a collection into a new ArrayList, so later changes to the source do not show in the
 * returned iterable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** Snapshot copies of collections. */
public final class RawListDef {
    private RawListDef() {
    }

    public static Iterable wrap(Collection values) {
        return new ArrayList(values);
    }
}
