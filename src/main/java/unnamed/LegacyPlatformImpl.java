/*
 * Final PlatformImpl subclass that adds and overrides nothing.
 */
package unnamed;

public final class LegacyPlatformImpl extends PlatformImpl {
}
