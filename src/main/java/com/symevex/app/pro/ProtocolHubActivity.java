/*
 * Shows a screen with a title, a Menu button and one full-width button per StreamProtocol
 * constant, kept in rows by ordinal. LABELS and EXAMPLES are looked up by the same ordinal, so
 * their order must follow the enum's declaration order. refreshRows labels each row with its
 * protocol name and either the address stored under prefKey or the example. It runs once after
 * building and again on every resume, so addresses stored while the screen was away appear on
 * return. showAddressDialog opens a prefilled address prompt whose Open button is handled by
 * StreamUrlDialogListener.
 */
package com.symevex.app.pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.ClickActionListener;
import unnamed.Dialogs;
import unnamed.ProtocolHubAction;
import unnamed.StreamProtocol;
import unnamed.StreamType;
import unnamed.StreamUrlDialogListener;

/** The network stream hub: one row per protocol; a row asks for the address and opens the player. */
public class ProtocolHubActivity extends BaseActivity {
    /**
     * putExoExtras writes these three keys; SourceListActivity writes the same "extra_mode" key as
     * a literal.
     */
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_STREAM_TYPE = "extra_stream_type";
    /**
     * Indexed by StreamProtocol ordinal, so an enum with more constants than entries here would
     * make those lookups throw.
     */
    static final String[] LABELS = {"WHEP", "RTSP", "HLS", "DASH", "SRT"};
    static final String[] EXAMPLES = {"http://camera.local:8889/live/whep", "rtsp://camera.local:8554/live",
            "http://camera.local/live/index.m3u8", "http://camera.local/live/manifest.mpd", "srt://camera.local:9000"};
    public SharedPreferences prefs;
    /**
     * Filled in onCreate, so refreshRows must not run before the rows exist.
     */
    public Button[] rows;
    public Button menuButton;

    /** Extras for a player that opens url as a network stream of the given type. */
    public static Intent putExoExtras(Intent intent, String url, StreamType type) {
        // putExtra returns the same intent, which allows the chain; the stream type travels as its
        // constant name, not as the enum value.
        return intent.putExtra(EXTRA_MODE, "exo").putExtra(EXTRA_URL, url).putExtra(EXTRA_STREAM_TYPE, type.name());
    }

    public static String prefKey(StreamProtocol protocol) {
        // For example, a constant named RTSP gives "hub_url_rtsp"; Locale.ROOT keeps the
        // lower-casing the same whatever the device language is.
        return "hub_url_" + protocol.name().toLowerCase(Locale.ROOT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("pro", MODE_PRIVATE);
        LinearLayout column = ProSettingsActivity.paddedColumn(this, Dialogs.dp(this, 16));
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("Network streams");
        title.setTextSize(22f);
        // Zero width with weight 1 gives the title all the space the Menu button leaves, which
        // pushes the button to the right edge.
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        menuButton = new Button(this);
        menuButton.setText("Menu");
        menuButton.setOnClickListener(new ClickActionListener(this, (byte) 8));
        header.addView(menuButton);
        column.addView(header);
        StreamProtocol[] protocols = StreamProtocol.values();
        rows = new Button[protocols.length];
        for (StreamProtocol protocol : protocols) {
            Button row = new Button(this);
            row.setAllCaps(false);
            row.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Each row's action carries its own protocol, so a click knows which row it came from.
            row.setOnClickListener(new ClickActionListener(new ProtocolHubAction(this, (byte) 0, protocol), (byte) 7));
            rows[protocol.ordinal()] = row;
            column.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        ProSettingsActivity.showScrolling(this, column);
        // onResume calls this again right after, so on first start the rows are filled twice.
        refreshRows();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRows();
    }

    /** Each row shows its protocol and the remembered address, or an example. */
    public void refreshRows() {
        for (StreamProtocol protocol : StreamProtocol.values()) {
            // Only a missing key falls back to the example; a stored empty string is shown as it
            // is.
            String last = prefs.getString(prefKey(protocol), null);
            rows[protocol.ordinal()].setText(LABELS[protocol.ordinal()] + "\n" + (last != null ? last : EXAMPLES[protocol.ordinal()]));
        }
    }

    /** The address dialog, pre-filled with the remembered address; OK is StreamUrlDialogListener. */
    public AlertDialog showAddressDialog(StreamProtocol protocol) {
        String label = LABELS[protocol.ordinal()], example = EXAMPLES[protocol.ordinal()], key = prefKey(protocol);
        EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setHint(example);
        // Unlike refreshRows, a missing key gives an empty field here, so the example shows as the
        // hint.
        input.setText(prefs.getString(key, ""));
        // show() builds and displays the dialog and returns it; Cancel has no listener, so it only
        // closes the dialog.
        return new AlertDialog.Builder(this).setTitle(label + " address").setView(input)
                .setPositiveButton("Open", new StreamUrlDialogListener(this, input, protocol, label, example, prefs, key))
                .setNegativeButton("Cancel", null).show();
    }
}
