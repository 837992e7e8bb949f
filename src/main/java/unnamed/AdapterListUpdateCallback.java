/*
 * Passes each list update straight to the matching range notification on SourceAdapter, so the
 * RecyclerView redraws only the rows involved. The kind byte is accepted but not stored.
 */
package unnamed;

// List update callback; kind 4 passes each update on to the source adapter's notifications.
public final class AdapterListUpdateCallback {
    public final SourceAdapter adapter;

    public AdapterListUpdateCallback(SourceAdapter adapter, byte kind) {
        this.adapter = adapter;
    }

    public final void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    public final void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    /**
     * Moves a single item, so this takes two positions and no count.
     */
    public final void onMoved(int from, int to) {
        adapter.notifyItemMoved(from, to);
    }

    public final void onChanged(int position, int count) {
        adapter.notifyItemRangeChanged(position, count);
    }
}
