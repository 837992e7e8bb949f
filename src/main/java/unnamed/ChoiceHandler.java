package unnamed;

// A no-argument callback (an ActivationCallback) that is also told when a frame it owns is released.
public interface ChoiceHandler extends ActivationCallback {
    default void onFrameReleased() {
        compute();
    }
}
