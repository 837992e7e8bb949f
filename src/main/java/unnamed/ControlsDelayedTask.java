package unnamed;

// The controls' timed steps: 0 shows all bars, 3 hides all bars, 4 the progress bar, 5 the main bar, 6 returns the controls to state 0.
public final class ControlsDelayedTask implements Runnable {
    public final PlayerControlsAnimator animator;
    public final byte kind;

    public ControlsDelayedTask(PlayerControlsAnimator animator, byte kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PlayerControlsAnimator a = animator;
        switch (kind) {
            case 0: a.toggleControls(); return;
            case 3: a.hideSet.start(); return;
            case 4: a.showFromMinimalSet.start(); return;
            case 5:
                a.showSet.start();
                a.postDelayedIfValid(a.timeoutTask, 2000L);
                return;
            default: a.setVisibilityState(0);
        }
    }
}
