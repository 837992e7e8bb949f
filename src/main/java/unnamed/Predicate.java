/*
 * A true-or-false test on one object; PredicateList combines several of them.
 */
package unnamed;

public interface Predicate {
    boolean apply(Object object);
}
