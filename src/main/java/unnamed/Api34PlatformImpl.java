/*
 * Subclass of PlatformImpl that adds no members, so it behaves exactly as its parent.
 */
package unnamed;

public final class Api34PlatformImpl extends PlatformImpl {
}
