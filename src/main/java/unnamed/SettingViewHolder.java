package unnamed;

import android.widget.TextView;

/** A row of the player controls' settings list (or of one of its sub-lists). */
public final class SettingViewHolder extends ItemHolder {
    public final ControlPanelView owner;
    public final TextView text;

    public SettingViewHolder(ControlPanelView owner, TextView text) {
        super(text);
        this.owner = owner;
        this.text = text;
    }

    static SettingViewHolder create(ControlPanelView owner) {
        TextView text = new TextView(owner.getContext());
        int pad = Math.round(12 * owner.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        return new SettingViewHolder(owner, text);
    }
}
