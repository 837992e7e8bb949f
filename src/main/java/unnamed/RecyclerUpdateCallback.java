/*
 * Observes adapter changes and records each one as an op in the RecyclerView's pending update
 * list. A bit per kind is set in existingUpdateTypes: 1 for remove, 2 for change, 4 for insert and
 * 8 for move. Each callback first asserts that the view is not in layout or scroll. Ranges with
 * fewer than one item and moves to the same position are dropped. Only the op that makes the list
 * non-empty schedules processing; later ops join that same batch.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Queues adapter updates on a {@link RecyclerView} and schedules their processing. */
public final class RecyclerUpdateCallback extends AdapterChangeObserver {
	public final RecyclerView recyclerView;

	public RecyclerUpdateCallback(final RecyclerView recyclerView) {
		super();
		this.recyclerView = recyclerView;
	}

	@Override
	public void onItemRangeInserted(final int positionStart, final int itemCount) {
		recyclerView.assertNotInLayoutOrScroll(null);
		final AdapterUpdateQueue updates = recyclerView.mAdapterHelper;
		final ArrayList pending = (ArrayList) updates.pendingUpdates;
		if (itemCount >= 1) {
			pending.add(updates.obtainUpdateOp(4, positionStart, itemCount));
			updates.existingUpdateTypes |= 4;
			// A size of 1 means this is the first pending op, so one schedule covers every op
			// queued after it.
			if (pending.size() == 1) {
				scheduleUpdate();
			}
		}
	}

	@Override
	public void onItemRangeRemoved(final int positionStart, final int itemCount) {
		recyclerView.assertNotInLayoutOrScroll(null);
		final AdapterUpdateQueue updates = recyclerView.mAdapterHelper;
		final ArrayList pending = (ArrayList) updates.pendingUpdates;
		if (itemCount >= 1) {
			pending.add(updates.obtainUpdateOp(1, positionStart, itemCount));
			updates.existingUpdateTypes |= 1;
			if (pending.size() == 1) {
				scheduleUpdate();
			}
		}
	}

	@Override
	public void onItemRangeMoved(final int fromPosition, final int toPosition) {
		recyclerView.assertNotInLayoutOrScroll(null);
		final AdapterUpdateQueue updates = recyclerView.mAdapterHelper;
		final ArrayList pending = (ArrayList) updates.pendingUpdates;
		if (fromPosition != toPosition) {
			// For moves, the third argument of obtainUpdateOp is the destination position, not an
			// item count.
			pending.add(updates.obtainUpdateOp(8, fromPosition, toPosition));
			updates.existingUpdateTypes |= 8;
			if (pending.size() == 1) {
				scheduleUpdate();
			}
		}
	}

	@Override
	public void onItemRangeChanged(final int positionStart, final int itemCount) {
		recyclerView.assertNotInLayoutOrScroll(null);
		final AdapterUpdateQueue updates = recyclerView.mAdapterHelper;
		final ArrayList pending = (ArrayList) updates.pendingUpdates;
		if (itemCount >= 1) {
			pending.add(updates.obtainUpdateOp(2, positionStart, itemCount));
			updates.existingUpdateTypes |= 2;
			if (pending.size() == 1) {
				scheduleUpdate();
			}
		}
	}

	/**
	 * A fixed-size, attached RecyclerView runs mUpdateChildViewsRunnable on the next animation
	 * frame. Any other RecyclerView requests a layout pass, with mAdapterUpdateDuringMeasure set.
	 */
	public void scheduleUpdate() {
		if (recyclerView.mHasFixedSize && recyclerView.mIsAttached) {
			recyclerView.postOnAnimation(recyclerView.mUpdateChildViewsRunnable);
		} else {
			recyclerView.mAdapterUpdateDuringMeasure = true;
			recyclerView.requestLayout();
		}
	}
}
