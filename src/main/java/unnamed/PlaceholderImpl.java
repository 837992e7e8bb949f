/*
 * Empty, stateless implementation of Placeholder with no members of its own.
 */
package unnamed;

public final class PlaceholderImpl implements Placeholder {}
