package unnamed;

import java.util.AbstractSet;

// The entry set of a map view.
public abstract class AbstractEntrySet extends AbstractSet {
}
