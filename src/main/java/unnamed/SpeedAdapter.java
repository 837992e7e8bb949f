/*
 * Lists ControlPanelView.PLAYBACK_SPEEDS. A tap sets that speed on a PlayerImpl, writes its label
 * into the settings list's first row and closes the settings window.
 */
package unnamed;

import android.view.ViewGroup;

/** The playback speed list; choosing a speed sets it on the player and in the settings row. */
public final class SpeedAdapter extends ItemAdapter<SettingViewHolder> {
    public final ControlPanelView owner;

    public SpeedAdapter(ControlPanelView owner) {
        this.owner = owner;
    }

    static String label(float speed) {
        // Exactly 1 shows "Normal"; other speeds use Java float text, so 1.5f gives "1.5x" and 2f
        // gives "2.0x".
        return speed == 1f ? "Normal" : speed + "x";
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SettingViewHolder.create(owner);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        float speed = ControlPanelView.PLAYBACK_SPEEDS[position];
        holder.text.setText(label(speed));
        holder.itemView.setOnClickListener(v -> {
            // Other player types keep their speed, but the label and the window still update.
            if (owner.player instanceof PlayerImpl) ((PlayerImpl) owner.player).playbackSpeed = speed;
            // Writes into the array that SettingsAdapter reads for the first row's value.
            owner.settingsAdapter.subtexts[0] = label(speed);
            owner.settingsWindow.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return ControlPanelView.PLAYBACK_SPEEDS.length;
    }
}
