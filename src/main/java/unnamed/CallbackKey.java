/*
 * Declares a member-less interface, so it serves only as a type marker.
 */
package unnamed;

public interface CallbackKey {
}
