/*
 * Applies the pixel size typed into the dialog's two fields to the zone selection, converting it
 * to picture fractions. It copies the resulting rectangle into the recording zone only when one
 * exists and is enabled.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.symevex.app.pro.ProPlayerActivity;

import kotlin.text.StringsKt;

/** "Zone size (px)": sizes the selection to the entered source pixels; an enabled zone follows. */
public final class ZoneSetListener implements DialogInterface.OnClickListener {
    public final EditText widthField, heightField;
    public final ZoomSelection selection;
    public final ProPlayerActivity activity;

    public ZoneSetListener(EditText widthField, EditText heightField, ZoomSelection selection, ProPlayerActivity activity) {
        this.widthField = widthField;
        this.heightField = heightField;
        this.selection = selection;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Integer w = StringsKt.toIntOrNull(widthField.getText().toString().trim());
        Integer h = StringsKt.toIntOrNull(heightField.getText().toString().trim());
        // toIntOrNull gives null for empty or non-numeric text, so blank, text, zero and negative
        // entries all end here without changing anything.
        if (w == null || h == null || w <= 0 || h <= 0) {
            activity.showToast("Invalid size");
            return;
        }
        // Pixels divided by the source size give fractions: 480 px on a 1920-wide source is 0.25;
        // setSize caps anything above 1.
        selection.setSize(w / selection.scaleX, h / selection.scaleY);
        RecordingTools zone = activity.surface == null ? null : activity.surface.toolbox;
        if (zone != null && zone.zoneEnabled) {
            float[] r = selection.currentRect();
            zone.zoneLeft = r[0];
            zone.zoneTop = r[1];
            zone.zoneRight = r[2];
            zone.zoneBottom = r[3];
        }
        // The reported size is capped at the source size, so entering 4000 on a 1920-wide source
        // shows 1920.
        activity.showToast("Zone " + Math.min(w, Math.round(selection.scaleX)) + "×" + Math.min(h, Math.round(selection.scaleY)));
    }
}
