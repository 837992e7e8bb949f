package unnamed;

/** The state-handle factory of an owner's models. */
public final class SavedStateHandleFactory {
}
