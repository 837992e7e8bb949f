package unnamed;

/** Result of loading the emoji font metadata. */
public interface MetadataCallback {
    void loaded(Object metadata);

    void fail(Throwable error);
}
