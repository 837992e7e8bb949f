package unnamed;

/** Base of the default saved-state observer. */
public abstract class DefaultSavedStateBase {
}
