/*
 * Applies one of two UI updates to an activity, chosen by a kind byte that the constructor sets.
 * The ProPlayerActivity form shows or hides the recording indicator, flips the record button and
 * starts or stops the record ticker. The SourceListActivity form diffs the adapter's current items
 * against a new list and marks each old and new position in two status tables. It then walks the
 * matches from the end, sending batched removals, insertions, moves and changes through a
 * BatchingListUpdate. Finally it updates the empty-list text and may open the last-used source
 * once.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.khursevich.xmonitor.direct.R;
import com.symevex.app.ndi.NdiSource;
import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.ui.SourceListActivity;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class UiUpdateTask implements Runnable {
    /**
     * 0 selects the recording update; any other value selects the source-list update, and only the
     * list constructor sets such a value (1).
     */
    public final byte kind;
    /**
     * For kind 0, whether recording has started (true) or stopped; for the list update it only
     * picks which searching string is shown when the list is empty.
     */
    public final boolean recording;
    /**
     * A File, possibly null, for kind 0, or the new list of sources for the list update; run casts
     * it according to kind.
     */
    public final Object payload;
    /**
     * run casts this to the activity type matching kind, so the pairing fixed by the constructors
     * must hold.
     */
    public final BaseActivity target;

    /**
     * A null file means stopping shows no saved message.
     */
    public UiUpdateTask(ProPlayerActivity target, boolean recording, File payload) {
        kind = 0;
        this.target = target;
        this.recording = recording;
        this.payload = payload;
    }

    /**
     * The list becomes the adapter's new content, and its elements are cast to NdiSource during
     * the auto-connect lookup.
     */
    public UiUpdateTask(SourceListActivity target, List payload, boolean recording) {
        kind = 1;
        this.target = target;
        this.payload = payload;
        this.recording = recording;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean recording = this.recording;
        Object payload = this.payload;
        BaseActivity target = this.target;
        switch (kind) {
            case 0:
                // The same ticker instance is both posted and removed, so removeCallbacks below
                // matches what was posted.
                final ProPlayerActivity activity = (ProPlayerActivity) target;
                final File file = (File) payload;
                final RecordTicker ticker = activity.recordTicker;
                final Handler handler = activity.handler;
                View view = activity.recIndicator;
                // Kotlin lateinit check: an unassigned view throws
                // UninitializedPropertyAccessException naming the property, so the throw null
                // after it never runs.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recIndicator");
                    throw null;
                }
                // GONE also removes the indicator from layout, not just from sight.
                view.setVisibility(recording ? View.VISIBLE : View.GONE);
                TextView textView = activity.recordBtn;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recordBtn");
                    throw null;
                }
                textView.setText(recording ? "■" : "●");
                activity.updateControls();
                if (recording) {
                    // Stored before the ticker is posted; uptimeMillis does not advance during
                    // deep sleep.
                    activity.recordStartTime = SystemClock.uptimeMillis();
                    handler.post(ticker);
                } else {
                    // Removes every pending post of this ticker from the handler's queue.
                    handler.removeCallbacks(ticker);
                    if (file != null) {
                        activity.showMessage("Saved: " + file.getName());
                    }
                }
                return;
            default:
                final SourceListActivity activity2 = (SourceListActivity) target;
                List list = (List) payload;
                // A finishing or destroyed activity is left untouched: no diff, no view changes
                // and no auto-connect.
                if (!activity2.isFinishing() && !activity2.isDestroyed()) {
                    final SourceAdapter adapter = activity2.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The adapter's live backing list; it still holds the old items until it is
                    // cleared below, and the status passes read old items through it, so clearing
                    // must wait until they finish.
                    ArrayList arrayList = (ArrayList) adapter.items;
                    // Pairs the adapter with the new list; the diff calls areItemsTheSame with an
                    // old index first and a new index second.
                    DiffCallback diffCallback = new DiffCallback(adapter, list, (byte) 8);

                    // Myers diff between the current adapter items and the new list
                    int oldSize = arrayList.size();
                    // Ranges still to search; popping from the end makes this a LIFO stack.
                    int newSize = list.size();
                    ArrayList diagonals = new ArrayList<>();
                    ArrayList stack = new ArrayList<>();
                    SearchRange initialRange = new SearchRange();
                    initialRange.oldStart = 0;
                    initialRange.oldEnd = oldSize;
                    initialRange.newStart = 0;
                    initialRange.newEnd = newSize;
                    stack.add(initialRange);
                    // Odd length with a middle slot, so k + center stays inside for k from -maxD
                    // to maxD, which covers the k - 1 and k + 1 reads. For 3 old and 2 new items,
                    // max = 7 and center = 3. Because max is at least oldSize + newSize + 1, the
                    // arrays can later hold every old or new position.
                    int max = (oldSize + newSize + 1) / 2 * 2 + 1;
                    int[] forward = new int[max];
                    int center = max / 2;
                    int[] backward = new int[max];
                    ArrayList rangePool = new ArrayList<>();
                    while (!stack.isEmpty()) {
                        SearchRange range = (SearchRange) stack.remove(stack.size() - 1);
                        Snake snake;
                        search: {
                            // A range with an empty side holds no diagonal, falls through to a
                            // null snake and is pooled.
                            if (range.oldSize() >= 1 && range.newSize() >= 1) {
                                int oldLength = range.oldSize();
                                // The forward and backward searches each cover half the edit
                                // distance, so ceil((old + new) / 2) rounds are enough.
                                int maxD = (range.newSize() + oldLength + 1) / 2;
                                int oldStart = range.oldStart;
                                // Seeds k = 1, so at d = 0 the k = 0 step takes the else branch
                                // and starts from oldStart (forward) or oldEnd (backward).
                                int firstK = 1 + center;
                                forward[firstK] = oldStart;
                                backward[firstK] = range.oldEnd;
                                for (int d = 0; d < maxD; d++) {
                                    // When old minus new is odd, the two searches can only meet
                                    // during a forward round; when it is even, only during a
                                    // backward round.
                                    boolean checkForward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1;
                                    int delta = range.oldSize() - range.newSize();
                                    int minK = -d;
                                    int k = minK;
                                    while (true) {
                                        if (k > d) {
                                            snake = null;
                                            break;
                                        }
                                        int startX;
                                        int x;
                                        // At k = -d only a down step from k + 1 is possible (an
                                        // insertion, x unchanged); at k = d only a right step from
                                        // k - 1 (a deletion, x + 1). Otherwise the step reaching
                                        // the larger x wins, and a tie goes right.
                                        if (k != minK && (k == d || forward[k + 1 + center] <= forward[k - 1 + center])) {
                                            startX = forward[k - 1 + center];
                                            x = startX + 1;
                                        } else {
                                            startX = forward[k + 1 + center];
                                            x = startX;
                                        }
                                        int newStart = range.newStart;
                                        // Diagonal k means (x - oldStart) - (y - newStart) = k;
                                        // with both starts 0, x = 3 and k = 1 give y = 2.
                                        int y = x - range.oldStart + newStart - k;
                                        int startY;
                                        // Start point before the one non-diagonal step: a down
                                        // step kept x, so y was one lower; round 0 has no step.
                                        if (d != 0 && x == startX) {
                                            startY = y - 1;
                                        } else {
                                            startY = y;
                                        }
                                        // Follows matching items along the diagonal as far as they
                                        // last.
                                        for (; x < range.oldEnd && y < range.newEnd && diffCallback.areItemsTheSame(x, y); x++, y++) {}
                                        forward[k + center] = x;
                                        if (checkForward) {
                                            int backwardK = delta - k;
                                            // Backward diagonals are numbered delta - k, and the
                                            // backward array still holds round d - 1, so only keys
                                            // from -(d - 1) to d - 1 are valid there.
                                            if (backwardK >= minK + 1 && backwardK <= d - 1 && backward[backwardK + center] <= x) {
                                                snake = new Snake();
                                                snake.startX = startX;
                                                snake.startY = startY;
                                                snake.endX = x;
                                                snake.endY = y;
                                                snake.reverse = false;
                                                break;
                                            }
                                        }
                                        k += 2;
                                    }
                                    if (snake != null) {
                                        break search;
                                    }
                                    // Mirrors the forward round from the range ends, moving toward
                                    // smaller x.
                                    boolean checkBackward = (range.oldSize() - range.newSize()) % 2 == 0;
                                    int reverseDelta = range.oldSize() - range.newSize();
                                    int backK = minK;
                                    while (true) {
                                        if (backK > d) {
                                            snake = null;
                                            break;
                                        }
                                        int startX;
                                        int x;
                                        // Takes the step that reaches the smaller x, moving left
                                        // from backK - 1 (x - 1) or up from backK + 1 (same x);
                                        // ties go left.
                                        if (backK != minK && (backK == d || backward[backK + 1 + center] >= backward[backK - 1 + center])) {
                                            startX = backward[backK - 1 + center];
                                            x = startX - 1;
                                        } else {
                                            startX = backward[backK + 1 + center];
                                            x = startX;
                                        }
                                        // From the ends, backK = (oldEnd - x) - (newEnd - y),
                                        // solved here for y.
                                        int y = range.newEnd - (range.oldEnd - x - backK);
                                        int startY = d != 0 && x == startX ? y + 1 : y;
                                        // Matches backwards by comparing the items just before x
                                        // and y.
                                        for (; x > range.oldStart && y > range.newStart && diffCallback.areItemsTheSame(x - 1, y - 1); x--, y--) {}
                                        backward[backK + center] = x;
                                        if (checkBackward) {
                                            int forwardK = reverseDelta - backK;
                                            // The forward array already holds round d for keys -d
                                            // to d, so the bounds are inclusive; the snake runs
                                            // from the reached point back to where the step began.
                                            if (forwardK >= minK && forwardK <= d && forward[forwardK + center] >= x) {
                                                snake = new Snake();
                                                snake.startX = x;
                                                snake.startY = y;
                                                snake.endX = startX;
                                                snake.endY = startY;
                                                snake.reverse = true;
                                                break;
                                            }
                                        }
                                        backK += 2;
                                    }
                                    if (snake != null) {
                                        break search;
                                    }
                                }
                            }
                            // No snake: an empty side, or rounds that ended without the searches
                            // meeting.
                            snake = null;
                        }
                        if (snake != null) {
                            // Only snakes that cover matching items yield a diagonal; a snake
                            // without one still splits its range.
                            if (snake.diagonalSize() > 0) {
                                int endY = snake.endY;
                                int startY = snake.startY;
                                int ySpan = endY - startY;
                                int endX = snake.endX;
                                int startX = snake.startX;
                                int xSpan = endX - startX;
                                // With equal spans the whole snake is diagonal. Otherwise it has
                                // one extra step, at the start for a forward snake and at the end
                                // for a reverse one. For example, forward (2,1) to (5,5) has ySpan
                                // 4 > xSpan 3, an insertion first, so the diagonal starts at
                                // (2,2).
                                diagonals.add(ySpan != xSpan
                                        ? snake.reverse ? new DiffRange(startX, startY, snake.diagonalSize())
                                        : ySpan > xSpan ? new DiffRange(startX, ++startY, snake.diagonalSize()) : new DiffRange(++startX, startY, snake.diagonalSize())
                                        : new DiffRange(startX, startY, xSpan));
                            }
                            // Reuses a pooled range object when one is free rather than
                            // allocating.
                            SearchRange left;
                            if (rangePool.isEmpty()) {
                                left = new SearchRange();
                            } else {
                                left = (SearchRange) rangePool.remove(rangePool.size() - 1);
                            }
                            // Left half: from the range start up to the snake start.
                            left.oldStart = range.oldStart;
                            left.newStart = range.newStart;
                            left.oldEnd = snake.startX;
                            left.newEnd = snake.startY;
                            stack.add(left);
                            // the right half reuses this range object
                            range.oldEnd = range.oldEnd;
                            range.newEnd = range.newEnd;
                            // Right half: from the snake end to the range end. Push order doesn't
                            // matter because the diagonals are sorted afterward.
                            range.oldStart = snake.endX;
                            range.newStart = snake.endY;
                            stack.add(range);
                        } else {
                            // Spent ranges are kept for reuse by later splits.
                            rangePool.add(range);
                        }
                    }
                    // Diagonals come out in stack order; the passes below walk them from list
                    // start to list end.
                    Collections.sort(diagonals, DiffRangeComparator.BY_POSITION);

                    // the search arrays are reused as the old/new item status tables
                    DiffResult result = new DiffResult();
                    // The backward array becomes the new-item table and the forward array the
                    // old-item table; both are zeroed, so 0 means "not matched yet".
                    result.mNewItemStatuses = backward;
                    Arrays.fill(forward, 0);
                    Arrays.fill(backward, 0);
                    SourceAdapter callbackAdapter = (SourceAdapter) diffCallback.adapter;
                    // Sizes come from the adapter's items, which are still the old ones, and from
                    // the new list.
                    int oldListSize = result.mOldListSize = ((ArrayList) callbackAdapter.items).size();
                    List newItems = (List) diffCallback.newItems;
                    int newListSize = result.mNewListSize = newItems.size();
                    result.mDetectMoves = true;
                    DiffRange first;
                    if (diagonals.isEmpty()) {
                        first = null;
                    } else {
                        first = (DiffRange) diagonals.get(0);
                    }
                    // An origin sentinel of size 0 makes the gap before the first real diagonal
                    // get walked like any other.
                    if (first == null || first.x != 0 || first.y != 0) {
                        diagonals.add(0, new DiffRange(0, 0, 0));
                    }
                    // An end sentinel of size 0 at (old size, new size) makes the gap after the
                    // last real diagonal get walked.
                    diagonals.add(new DiffRange(oldListSize, newListSize, 0));

                    // status flags: 1 unchanged, 2 changed, 4 moved and changed, 8 moved
                    int diagonalCount = diagonals.size();
                    int index = 0;
                    // Each matched pair is written into both tables as partner << 4 | flag. Old 2
                    // unchanged at new 5 gives forward[2] = 81 and backward[5] = 33; status >> 4
                    // gives the partner and status & 0xf gives the flag.
                    while (index < diagonalCount) {
                        Object item = diagonals.get(index);
                        index++;
                        DiffRange diagonal = (DiffRange) item;
                        for (int offset = 0; offset < diagonal.size; offset++) {
                            int oldPos = diagonal.x + offset;
                            int newPos = diagonal.y + offset;
                            int flag;
                            // Same item by areItemsTheSame; equals then decides between unchanged
                            // (1) and changed (2).
                            if (Intrinsics.areEqual(((ArrayList) callbackAdapter.items).get(oldPos), newItems.get(newPos))) {
                                flag = 1;
                            } else {
                                flag = 2;
                            }
                            forward[oldPos] = newPos << 4 | flag;
                            backward[newPos] = oldPos << 4 | flag;
                        }
                    }
                    // Always true here, since it was set just above.
                    if (result.mDetectMoves) {
                        int diagonalTotal = diagonals.size();
                        int posX = 0;
                        int diagonalIndex = 0;
                        while (diagonalIndex < diagonalTotal) {
                            Object item = diagonals.get(diagonalIndex);
                            diagonalIndex++;
                            DiffRange diagonal = (DiffRange) item;
                            int diagonalX;
                            while (true) {
                                diagonalX = diagonal.x;
                                // Old positions below this diagonal's x form the current gap; posX
                                // resumes at the previous diagonal's end.
                                if (posX >= diagonalX) {
                                    break;
                                }
                                // An unmatched old item is looked for among unmatched new items in
                                // the gaps; the first hit is taken.
                                if (forward[posX] == 0) {
                                    int count = diagonals.size();
                                    int searchIndex = 0;
                                    int posY = 0;
                                    findAddition: while (searchIndex < count) {
                                        DiffRange candidate = (DiffRange) diagonals.get(searchIndex);
                                        while (true) {
                                            int candidateY = candidate.y;
                                            // When posY reaches a diagonal it jumps to that
                                            // diagonal's end, so only gap positions are tried;
                                            // each old item restarts the scan at new position 0.
                                            if (posY >= candidateY) {
                                                posY = candidateY + candidate.size;
                                                searchIndex++;
                                                break;
                                            }
                                            // Requiring backward[posY] == 0 keeps a new item from
                                            // being claimed by two moves.
                                            if (backward[posY] == 0 && diffCallback.areItemsTheSame(posX, posY)) {
                                                int flag;
                                                if (Intrinsics.areEqual(((ArrayList) callbackAdapter.items).get(posX), newItems.get(posY))) {
                                                    flag = 8;
                                                } else {
                                                    flag = 4;
                                                }
                                                // Flag 8 for a move with equal contents, 4 for a
                                                // move whose contents differ.
                                                forward[posX] = posY << 4 | flag;
                                                backward[posY] = flag | posX << 4;
                                                break findAddition;
                                            }
                                            posY++;
                                        }
                                    }
                                }
                                posX++;
                            }
                            // Skips over the diagonal's own positions, which are already marked.
                            posX = diagonalX + diagonal.size;
                        }
                    }

                    // The adapter holds the new list before any update events reach it.
                    arrayList.clear();
                    arrayList.addAll(list);

                    // dispatch the updates to the adapter, walking the diagonals backwards
                    final AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(adapter, (byte) 4);
                    // Tracks the list size as the events sent so far would leave it, starting at
                    // the old size.
                    int currentListSize = result.mOldListSize;
                    final BatchingListUpdate listUpdateCallback = new BatchingListUpdate(updateCallback);
                    final ArrayDeque postponed = new ArrayDeque<>();
                    // Walking from the end means each event touches only positions at or above
                    // posX, so old indices below posX stay valid.
                    int posY = result.mNewListSize;
                    int diagonalIndex = diagonals.size() - 1;
                    int posX = currentListSize;
                    while (diagonalIndex >= 0) {
                        DiffRange diagonal = (DiffRange) diagonals.get(diagonalIndex);
                        int diagonalX = diagonal.x;
                        int diagonalY = diagonal.y;
                        int diagonalSize = diagonal.size;
                        int endX = diagonalX + diagonalSize;
                        int endY = diagonalY + diagonalSize;
                        // Old items between this diagonal's end and the previous posX, taken from
                        // the top down.
                        while (posX > endX) {
                            posX--;
                            int status = forward[posX];
                            // Flag 4 or 8 marks a moved item; a 0 status means the item was
                            // removed.
                            if ((status & 0xc) != 0) {
                                PendingMove pending = DiffResult.findPostponedUpdate(postponed, status >> 4, false);
                                if (pending != null) {
                                    // Pending entries store distance from the end; with a stored 2
                                    // and a current size of 12, the position is 12 - 2 - 1 = 9.
                                    int newPosition = currentListSize - pending.currentPosition - 1;
                                    listUpdateCallback.onMoved(posX, newPosition);
                                    if ((status & 4) != 0) {
                                        listUpdateCallback.onChanged(newPosition, 1);
                                    }
                                } else {
                                    // Stored as distance from the end, which later events at lower
                                    // positions don't change: posX 7 in a list of 10 stores 2.
                                    postponed.add(new PendingMove(posX, currentListSize - posX - 1, true));
                                }
                            } else {
                                // removal, merged with the pending removal when adjacent
                                int lastPosition;
                                // Removals come in descending order, so a pending removal at posX
                                // or posX + 1 is adjacent. A pending removal at 5 with count 1,
                                // followed by posX 4, becomes position 4 with count 2.
                                if (listUpdateCallback.lastEventType == 2 && (lastPosition = listUpdateCallback.lastEventPosition) >= posX && lastPosition <= posX + 1) {
                                    listUpdateCallback.lastEventCount++;
                                    listUpdateCallback.lastEventPosition = posX;
                                } else {
                                    listUpdateCallback.dispatchLastEvent();
                                    listUpdateCallback.lastEventPosition = posX;
                                    listUpdateCallback.lastEventCount = 1;
                                    listUpdateCallback.lastEventType = 2;
                                }
                                currentListSize--;
                            }
                        }
                        // New items in the gap after this diagonal; each one lands at posX in
                        // current positions.
                        while (posY > endY) {
                            posY--;
                            int status = ((int[]) result.mNewItemStatuses)[posY];
                            if ((status & 0xc) != 0) {
                                // Looks for the postponed entry of the old item this new position
                                // was matched to.
                                PendingMove pending = DiffResult.findPostponedUpdate(postponed, status >> 4, true);
                                if (pending == null) {
                                    // Partner not seen yet: the target is recorded as distance
                                    // from the end, and the size is unchanged because nothing is
                                    // inserted here.
                                    postponed.add(new PendingMove(posY, currentListSize - posX, false));
                                    continue;
                                }
                                // Moves the partner from its current position to posX, adding a
                                // change when the contents differ (flag 4).
                                listUpdateCallback.onMoved(currentListSize - pending.currentPosition - 1, posX);
                                if ((status & 4) != 0) {
                                    listUpdateCallback.onChanged(posX, 1);
                                }
                                continue;
                            }
                            // insertion, merged with the pending insertion when adjacent
                            insertion: {
                                // Merges when posX lies within or at either end of the pending
                                // insertion; a pending insertion at 3 with count 2 accepts posX
                                // from 3 to 5.
                                if (listUpdateCallback.lastEventType == 1) {
                                    int lastPosition = listUpdateCallback.lastEventPosition;
                                    if (posX >= lastPosition) {
                                        int lastCount = listUpdateCallback.lastEventCount;
                                        if (posX <= lastPosition + lastCount) {
                                            lastCount++;
                                            listUpdateCallback.lastEventCount = lastCount;
                                            listUpdateCallback.lastEventPosition = Math.min(posX, lastPosition);
                                            break insertion;
                                        }
                                    }
                                }
                                // Any other pending event is sent first, so events keep their
                                // order.
                                listUpdateCallback.dispatchLastEvent();
                                listUpdateCallback.lastEventPosition = posX;
                                listUpdateCallback.lastEventCount = 1;
                                listUpdateCallback.lastEventType = 1;
                            }
                            // Only plain insertions grow the list; the move paths above leave the
                            // size as it was.
                            currentListSize++;
                        }
                        int position = diagonalX;
                        for (int offset = 0; offset < diagonalSize; offset++) {
                            // Diagonal items carry flag 1 or 2, and only the changed ones (2) get
                            // an event; their positions are unaffected by the events above them.
                            if ((forward[position] & 0xf) == 2) {
                                listUpdateCallback.onChanged(position, 1);
                            }
                            position++;
                        }
                        diagonalIndex--;
                        // The next gap ends where this diagonal starts.
                        posX = diagonalX;
                        posY = diagonalY;
                    }
                    // Sends the last batched insertion or removal, which no later event would
                    // flush.
                    listUpdateCallback.dispatchLastEvent();
                    SourceListBinding sourceListBinding = activity2.binding;
                    if (sourceListBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The empty-list text is shown only when the new list has no sources.
                    sourceListBinding.emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    if (list.isEmpty()) {
                        SourceListBinding sourceListBinding2 = activity2.binding;
                        if (sourceListBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The boolean picks the longer searching string.
                        sourceListBinding2.emptyText.setText(recording ? R.string.searching_long : R.string.searching);
                    }
                    // Auto-connect is on unless the "pro" preference turns it off, and runs only
                    // while this activity has not yet auto-connected.
                    if (activity2.getSharedPreferences("pro", Context.MODE_PRIVATE).getBoolean("autoconnect", true) && !activity2.autoConnected) {
                        // Without a saved name, only a source whose name is also null would match.
                        String string = activity2.getSharedPreferences("ndi", Context.MODE_PRIVATE).getString("last_source", null);
                        Iterator iterator = list.iterator();
                        Object obj;
                        while (true) {
                            if (!iterator.hasNext()) {
                                obj = null;
                                break;
                            } else {
                                obj = iterator.next();
                                // Takes the first source whose name equals the saved one.
                                if (Intrinsics.areEqual(((NdiSource) obj).getName(), string)) {
                                    break;
                                }
                            }
                        }
                        NdiSource ndiSource = (NdiSource) obj;
                        if (ndiSource != null) {
                            // The flag is set only on a match, so later list updates keep looking
                            // until the source appears and then stop.
                            activity2.autoConnected = true;
                            activity2.openSource(ndiSource);
                        }
                        return;
                    }
                }
                return;
        }
    }
}
