package unnamed;

/** The saved state that stands for "nothing saved". */
public final class EmptySavedState extends SuperSavedState {
    public EmptySavedState() {
        super();
    }
}
