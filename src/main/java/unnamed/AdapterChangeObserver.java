/*
 * Every callback is empty by default, so a subclass overrides only the changes it needs.
 */
package unnamed;

/** Hears a RecyclerView adapter's data changes. */
public abstract class AdapterChangeObserver {
    public void onItemRangeChanged(int positionStart, int itemCount) {}
    public void onItemRangeInserted(int positionStart, int itemCount) {}
    public void onItemRangeRemoved(int positionStart, int itemCount) {}
    public void onItemRangeMoved(int fromPosition, int toPosition) {}
}
