/*
 * Drives the source-list screen by running UiUpdateTask on made-up source lists. It checks two
 * things: that the change notifications queued on the RecyclerView turn the names shown before
 * into the new list, and that auto-connect launches the player only once for the remembered
 * source. update() snapshots the adapter's names, clears the pending-update queue, runs the task,
 * then replays each queued operation on the snapshot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.symevex.app.ndi.NdiSource;
import com.symevex.app.pro.ProPlayerActivity;
import com.symevex.app.ui.SourceListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceListUpdateTest {
    private SourceListActivity activity;
    private final List<String> shown = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SourceListActivity.class).create().get();
        // Auto-connect starts off, so the list test launches nothing; the auto-connect test turns
        // it on itself.
        activity.getSharedPreferences("pro", 0).edit().putBoolean("autoconnect", false).apply();
    }

    private static List<NdiSource> sources(String... names) {
        List<NdiSource> list = new ArrayList<>();
        // A trailing apostrophe marks a changed source: "G'" keeps the name G but carries
        // "changed" in its second field, so the list reports a change rather than a removal and an
        // insert.
        for (String n : names) list.add(new NdiSource(n.replace("'", ""), n.endsWith("'") ? "changed" : ""));
        return list;
    }

    private void update(String... names) {
        shown.clear();
        // The snapshot is taken before the task runs, since the queued positions refer to the old
        // list.
        for (Object o : activity.adapter.items) shown.add(((NdiSource) o).getName());
        events.clear();
        List<AdapterUpdateQueue.UpdateOp> queued = activity.binding.list.mAdapterHelper.pendingUpdates;
        // Clearing the queue keeps only the operations from this run.
        queued.clear();
        new UiUpdateTask(activity, sources(names), false).run();
        // Replays the updates the list queued on a copy of it, as the list applies them.
        for (AdapterUpdateQueue.UpdateOp op : queued) {
            int at = op.positionStart(), n = op.count();
            switch (op.type()) {
                // Type codes as this switch reads them: 4 insert, 1 remove, 8 move, anything else
                // change. Inserted rows show as "?" and changed rows get a "*" prefix.
                case 4: events.add("insert"); for (int i = 0; i < n; i++) shown.add(at + i, "?"); break;
                case 1: events.add("remove"); for (int i = 0; i < n; i++) shown.remove(at); break;
                case 8: events.add("move"); shown.add(n, shown.remove(at)); break; // n is the target
                default: events.add("change"); for (int i = 0; i < n; i++) shown.set(at + i, "*" + shown.get(at + i));
            }
        }
    }

    @Test
    public void notificationsTurnTheOldListIntoTheNew() {
        update("A", "B", "C", "D", "E");
        // B is removed, F and G arrive as two inserts, and E is removed, in that order, leaving
        // the two new rows as "?".
        update("A", "C", "D", "F", "G");
        assertEquals(List.of("A", "C", "D", "?", "?"), shown);
        assertEquals(List.of("remove", "insert", "remove"), events);

        update("C", "A", "D", "F", "G'");
        assertEquals(List.of("C", "A", "D", "F", "*G"), shown);
        // The events are sorted because the test does not fix the order of the move and the
        // change.
        assertEquals(List.of("change", "move"), events.stream().sorted().toList());
    }

    @Test
    public void autoConnectsOnceToTheLastSourceWhileOn() {
        // B is remembered, but the first run has auto-connect off and the second lacks B, so
        // neither starts anything.
        activity.getSharedPreferences("ndi", 0).edit().putString("last_source", "B").apply();
        new UiUpdateTask(activity, sources("A"), false).run();
        activity.getSharedPreferences("pro", 0).edit().putBoolean("autoconnect", true).apply();
        new UiUpdateTask(activity, sources("A"), false).run();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once B appears, the player opens with B as its source.
        new UiUpdateTask(activity, sources("A", "B"), false).run();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("B", ((NdiSource) intent.getParcelableExtra("extra_ndi_source")).getName());
        // Dropping B and bringing it back does not launch again.
        new UiUpdateTask(activity, sources("B"), false).run();
        new UiUpdateTask(activity, sources("A", "B"), false).run();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
