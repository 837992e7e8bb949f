/*
 * Builds the settings screen in code: a scrolling, padded column with a title, three switches, a
 * WHEP address field and two buttons. Each switch and the address field start from values in the
 * "pro" preference file, which ProtocolHubActivity also uses. Switching a toggle stores its key at
 * once and then calls CapturePreferences.load. The open button passes the field, this activity and
 * the preferences to UrlSubmitAction. paddedColumn and showScrolling are static so that
 * ProtocolHubActivity can build its screen the same way.
 */
package com.symevex.app.pro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.BaseActivity;
import unnamed.CapturePreferences;
import unnamed.ClickActionListener;
import unnamed.Dialogs;
import unnamed.UrlSubmitAction;

/** Settings ("pro" preferences) and the WHEP address that opens the player in WHEP mode. */
public class ProSettingsActivity extends BaseActivity {
    /**
     * Opened in onCreate before any toggle is made, because toggle reads and writes it.
     */
    public SharedPreferences prefs;
    public EditText whepUrl;
    public Button openButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the toggle calls and the address field below, since both read this
        // object.
        prefs = getSharedPreferences("pro", MODE_PRIVATE);
        int pad = Dialogs.dp(this, 16);
        LinearLayout column = paddedColumn(this, pad);
        TextView title = new TextView(this);
        title.setText("Settings");
        title.setTextSize(22f);
        column.addView(title);
        // When the key has never been stored, the switch shows the third argument; for example,
        // auto-connect starts on and WHEP audio starts off.
        column.addView(toggle("Auto-connect to the last source", "autoconnect", true));
        column.addView(toggle("WHEP audio", "whep_audio", false));
        column.addView(toggle("Save grabs in the background", "grab_background", true));
        TextView label = new TextView(this);
        label.setText("WHEP URL");
        label.setPadding(0, pad, 0, 0);
        column.addView(label);
        whepUrl = new EditText(this);
        whepUrl.setSingleLine(true);
        whepUrl.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        whepUrl.setHint("http://camera.local:8889/live/whep");
        // An empty default leaves the field blank, so the example hint shows until an address has
        // been saved.
        whepUrl.setText(prefs.getString("whep_url", ""));
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the field spans the column's width.
        column.addView(whepUrl, new LinearLayout.LayoutParams(-1, -2));
        // The field object is handed over, not its text, so the action can read whatever is typed
        // when the button is clicked.
        openButton = button("Open WHEP stream", new ClickActionListener(new UrlSubmitAction(whepUrl, this, prefs, (byte) 2), (byte) 6));
        column.addView(openButton);
        column.addView(button("Close", new ClickActionListener(this, (byte) 5)));
        // Runs last so the column is complete when it becomes the scroll view's single child and
        // the screen's content.
        showScrolling(this, column);
    }

    /** A vertical column padded by pad on every side. */
    static LinearLayout paddedColumn(Activity activity, int pad) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        return column;
    }

    /** Shows column in a ScrollView as the screen's content, padded clear of the system bars. */
    static void showScrolling(Activity activity, LinearLayout column) {
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        activity.setContentView(scroll);
        Dialogs.applyInsets(activity, column);
    }

    /** A switch showing the stored value of key and storing each change. */
    private Switch toggle(String text, String key, boolean defaultValue) {
        Switch toggle = new Switch(this);
        toggle.setText(text);
        toggle.setChecked(prefs.getBoolean(key, defaultValue));
        // The listener is attached after setChecked, so setting the stored value does not write it
        // straight back.
        toggle.setOnCheckedChangeListener((b, checked) -> {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, before the load call runs.
            prefs.edit().putBoolean(key, checked).apply();
            CapturePreferences.load(this);
        });
        return toggle;
    }

    private Button button(String text, ClickActionListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        return button;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
