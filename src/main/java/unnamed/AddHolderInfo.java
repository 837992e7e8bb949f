package unnamed;

/** A pending change animation: the old and new holder of an item and where it moves. */
public final class AddHolderInfo {
    public ItemHolder oldHolder, newHolder;
    public int fromX, fromY, toX, toY;
}
