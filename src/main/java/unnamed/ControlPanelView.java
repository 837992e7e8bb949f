/*
 * A LinearLayout holding a full-screen toggle and a settings button. The settings button opens a
 * focusable pop-up whose RecyclerView shows the top-level list. displaySettings swaps another
 * adapter, such as speed or audio tracks, into that same pop-up. Each adapter is built with this
 * view. setExpanded changes only the flag and the toggle's label.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Player controls with a settings button whose pop-up lists speed and audio (and their sub-lists). */
public class ControlPanelView extends LinearLayout {
    /**
     * Speeds in ascending order; 1f is normal speed, and the Speed row is first labelled with it.
     */
    public static final float[] PLAYBACK_SPEEDS = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
    public boolean expanded;
    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public PlayerHandle player;
    public final Button expandButton;
    public final Button settingsButton;
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    public final SettingsAdapter settingsAdapter;
    public final SpeedAdapter speedAdapter;
    public final TrackAdapter audioTrackAdapter;

    public ControlPanelView(Context context) {
        super(context);
        expandButton = new Button(context);
        expandButton.setOnClickListener(new ClickActionListener(this, (byte) 0));
        addView(expandButton);
        settingsButton = new Button(context);
        settingsButton.setText("Settings");
        addView(settingsButton);
        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        // -2 is WRAP_CONTENT for both sizes; true makes the pop-up focusable, so it takes key
        // input such as back while shown.
        settingsWindow = new PopupWindow(settingsView, -2, -2, true);
        // Two top-level rows. Speed starts with the label for 1f, and Audio starts with no
        // sub-label.
        settingsAdapter = new SettingsAdapter(this, new String[]{"Speed", "Audio"}, new String[]{SpeedAdapter.label(1f), null});
        speedAdapter = new SpeedAdapter(this);
        audioTrackAdapter = new TrackAdapter(this, 1);
        settingsButton.setOnClickListener(v -> displaySettings(settingsAdapter, settingsButton));
        // Sets the toggle's first label to "Full screen".
        setExpanded(false);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        expandButton.setText(expanded ? "Exit full screen" : "Full screen");
    }

    /** Shows adapter's list in the settings pop-up under anchor. */
    public void displaySettings(ItemAdapter adapter, View anchor) {
        settingsView.setAdapter(adapter);
        // showAsDropDown returns without doing anything while the window is already showing.
        // Dismissing first lets an open pop-up reappear with the new list under the new anchor.
        settingsWindow.dismiss();
        settingsWindow.showAsDropDown(anchor);
    }
}
