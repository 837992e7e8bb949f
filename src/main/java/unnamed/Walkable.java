/*
 * An Iterable type that declares no methods of its own.
 */
package unnamed;

public interface Walkable extends Iterable {
}
