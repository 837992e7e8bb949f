/*
 * Applies its predicates in list order and stops at the first false, so later ones are not
 * evaluated; an empty list holds for every object.
 */
package unnamed;

import java.util.List;

// Holds when every one of its predicates holds.
public final class PredicateList implements Predicate {
    public final List components;

    public PredicateList(List components) {
        this.components = components;
    }

    @Override
    public boolean apply(Object object) {
        for (Object predicate : components) {
            // Each element must be a Predicate or this cast throws.
            if (!((Predicate) predicate).apply(object)) {
                return false;
            }
        }
        return true;
    }
}
