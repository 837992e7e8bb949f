/*
 * Mutable holder of an owning item, index range, count and flags.
 */
package unnamed;

public final class SelectionState {
    public ItemHolder owner;
    public int startIndex;
    public int endIndex;
    public int count;
    public int flags;
}
