/*
 * Declares no members; only subclasses can be created.
 */
package unnamed;

public abstract class AbstractContainer {
}
