package unnamed;

/** A generated lifecycle adapter (none are generated). */
public interface RestorableItem {
}
