package unnamed;

/** Supplies a tl. */
public interface sl {
    tl i();
}
