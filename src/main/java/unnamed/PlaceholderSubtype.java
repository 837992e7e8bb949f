/*
 * A BaseSubtype that adds no members and inherits all of its behavior.
 */
package unnamed;

public final class PlaceholderSubtype extends BaseSubtype {
}
