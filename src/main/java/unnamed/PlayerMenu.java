/*
 * A scrolling panel of text entries pinned to the end edge over a dimmed full-screen backdrop.
 * Each entry keeps a PlayerAction built from its code; a click may dismiss the overlay, then runs
 * the action, then refreshes the mute label. A click on the backdrop itself runs action 23.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.symevex.app.pro.ProPlayerActivity;

/** The player's menu panel: each entry runs a PlayerAction; a tap beside the panel closes it. */
public final class PlayerMenu extends FrameLayout {
    public final ProPlayerActivity activity;
    public final TextView muteEntry;

    public PlayerMenu(ProPlayerActivity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> new PlayerAction(activity, (byte) 23).compute());
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xE0202020);
        column.setPadding(activity.dp(8), activity.dp(8), activity.dp(8), activity.dp(8));
        // Only the mute entry is kept, so refresh can relabel it; each number passed to entry is
        // the PlayerAction kind, e.g. 7 for mute.
        muteEntry = entry(column, "Mute", 7);
        entry(column, "Stop", 22);
        entry(column, "Lock screen", 16);
        entry(column, "Record tool", 3);
        entry(column, "Zone", 10);
        entry(column, "Clear zone", 11);
        entry(column, "Clear tools", 6);
        entry(column, "LUT library", 9);
        entry(column, "Grabs", 12);
        entry(column, "Diagnostics", 13);
        entry(column, "Settings", 15);
        entry(column, "More…", 14);
        entry(column, "Close", 17);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        // 220 dp wide and full height at the end edge; the ScrollView lets the entries scroll when
        // they are taller than the screen.
        addView(scroll, new LayoutParams(activity.dp(220), LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private TextView entry(LinearLayout column, String text, int action) {
        TextView v = new TextView(activity);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setTextSize(16);
        v.setPadding(activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10));
        // Each entry gets its own PlayerTouchListener of kind 2.
        v.setOnTouchListener(new PlayerTouchListener(v, (byte) 2));
        // Built once per entry and reused on every click.
        PlayerAction a = new PlayerAction(activity, (byte) action);
        v.setOnClickListener(x -> {
            // Screens, "More…" and the lock close the panel first; the rest keep it open.
            if (action != 7 && action != 3 && action != 6 && action != 17) activity.dismissOverlay();
            a.compute();
            // Re-reads activity.muted after each action, so the mute label matches whatever state
            // the action left.
            refresh();
        });
        column.addView(v);
        return v;
    }

    public void refresh() {
        muteEntry.setText(activity.muted ? "Unmute" : "Mute");
    }
}
