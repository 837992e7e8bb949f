/*
 * Holds one mutable DrmSession reference for callers to read or replace.
 */
package unnamed;

public final class SessionHolder {
    public DrmSession session;
}
