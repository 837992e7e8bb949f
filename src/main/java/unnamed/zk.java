package unnamed;

/** An item a list builder takes. */
public final class zk {
}
