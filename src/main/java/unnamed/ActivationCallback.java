package unnamed;

// A no-argument action whose result, if any, the caller may ignore.
public interface ActivationCallback {
    Object compute();
}
