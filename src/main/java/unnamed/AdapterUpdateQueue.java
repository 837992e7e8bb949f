package unnamed;

import java.util.ArrayList;

/** A RecyclerView's queue of adapter updates not yet applied to its children. */
public final class AdapterUpdateQueue {
    /** One queued update: type 4 insert, 1 remove, 8 move, 2 change; for a move, count is the target. */
    public record UpdateOp(int type, int positionStart, int count) {}

    public final ArrayList<UpdateOp> pendingUpdates = new ArrayList<>();
    public int existingUpdateTypes;

    public UpdateOp obtainUpdateOp(int type, int positionStart, int count) {
        return new UpdateOp(type, positionStart, count);
    }
}
