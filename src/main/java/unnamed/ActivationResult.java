package unnamed;

// The outcome of an activation attempt.
public abstract class ActivationResult {
    public abstract String describe();
}
