package unnamed;

import java.util.Set;

// The second operand of a union view.
public interface Iterables extends Set {
}
