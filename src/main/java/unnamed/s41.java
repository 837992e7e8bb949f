package unnamed;

/** Media metadata. */
public final class s41 {
}
