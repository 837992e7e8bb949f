package unnamed;

/** A RecyclerView's item animator. */
public abstract class AnimationHost {
    public long removeDuration = 120, moveDuration = 250, changeDuration = 250, addDuration = 120;
}
