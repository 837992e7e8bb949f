/*
 * Shows the player controls' settings rows, each a name with its current value beneath it. The
 * arrays are shared with other adapters, and SpeedAdapter writes the first row's value straight
 * into subtexts.
 */
package unnamed;

import android.view.ViewGroup;

/** The settings list of the player controls: each row's name over its current value (subtexts). */
public final class SettingsAdapter extends ItemAdapter<SettingViewHolder> {
    public final ControlPanelView owner;
    public final String[] names;
    public final String[] subtexts;

    public SettingsAdapter(ControlPanelView owner, String[] names, String[] subtexts) {
        this.owner = owner;
        this.names = names;
        this.subtexts = subtexts;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingViewHolder holder = SettingViewHolder.create(owner);
        // Every row gets a listener of kind 2, built around that row's own holder.
        holder.itemView.setOnClickListener(new ClickActionListener(holder, (byte) 2));
        return holder;
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        // A null subtext shows the name alone; otherwise name "A" with subtext "B" becomes the two
        // lines "A\nB".
        holder.text.setText(subtexts[position] == null ? names[position] : names[position] + "\n" + subtexts[position]);
    }

    @Override
    public int getItemCount() {
        // names sets the row count, so subtexts needs at least as many entries or binding a row
        // throws.
        return names.length;
    }
}
