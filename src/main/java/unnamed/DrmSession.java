package unnamed;

/** A DRM session held for a stream. */
public interface DrmSession {
}
