package unnamed;

/** A lifecycle source with a saved-state registry. */
public interface SavedStateOwner extends LifecycleSource {
    StateRegistry getStateRegistry();
}
