package unnamed;

import com.symevex.app.ndi.NdiSource;

import java.util.List;

// Compares the adapter's current sources with the new ones; kind 8 matches sources by name.
public final class DiffCallback {
    public final Object adapter;
    public final Object newItems;

    public DiffCallback(SourceAdapter adapter, List newItems, byte kind) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    public final boolean areItemsTheSame(int oldPos, int newPos) {
        NdiSource oldItem = (NdiSource) ((SourceAdapter) adapter).items.get(oldPos);
        NdiSource newItem = (NdiSource) ((List) newItems).get(newPos);
        return oldItem.getName().equals(newItem.getName());
    }
}
