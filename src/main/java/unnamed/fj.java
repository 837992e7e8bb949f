package unnamed;

/** Marks an owner that decoder output buffers are handed back to. */
public interface fj {
}
