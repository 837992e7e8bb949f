package unnamed;

// Hears the player controls' visibility changes (see PlayerControlsAnimator.setVisibilityState).
public interface ControlsListener {
}
