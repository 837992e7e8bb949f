/*
 * Shows a one-row track list. Track type 1 gets the "Auto" string resource and any other type gets
 * "None". Each row's click listener is built around the adapter, with kind 1 for audio and 3
 * otherwise.
 */
package unnamed;

import android.view.ViewGroup;

/** A track list of the player controls; its first row is "Auto" (audio, track type 1) or "None" (text, 3). */
public final class TrackAdapter extends ItemAdapter<SettingViewHolder> {
    public final ControlPanelView owner;
    public final int trackType;

    public TrackAdapter(ControlPanelView owner, int trackType) {
        this.owner = owner;
        this.trackType = trackType;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingViewHolder holder = SettingViewHolder.create(owner);
        holder.itemView.setOnClickListener(new ClickActionListener(this, trackType == 1 ? (byte) 1 : (byte) 3));
        return holder;
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        holder.text.setText(trackType == 1 ? owner.getResources().getString(com.khursevich.xmonitor.direct.R.string.exo_track_selection_auto) : "None");
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, so binding never reads its position.
        return 1;
    }
}
