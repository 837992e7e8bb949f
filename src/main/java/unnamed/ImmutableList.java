/*
 * Makes read-only lists: copyOf snapshots the collection first, so later changes to the source
 * never show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Read-only snapshots of lists. */
public final class ImmutableList {
    private ImmutableList() {
    }

    public static List copyOf(Collection items) {
        return Collections.unmodifiableList(new ArrayList(items));
    }
}
