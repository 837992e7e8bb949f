/*
 * A titleless dialog whose content is a padded vertical column inside a ScrollView; each added
 * text or button goes below the previous one, so the order of calls sets the layout.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** An overlay dialog built in code: a scrolling column of texts and buttons. */
public final class PromptDialog extends Dialog {
    public final LinearLayout content;

    public PromptDialog(Activity activity, int paddingDp) {
        super(activity);
        // Has to come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is given in dp, converted to pixels and applied equally on all four sides.
        int pad = Dialogs.dp(activity, paddingDp);
        content.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        setContentView(scroll);
    }

    public TextView addText(CharSequence text, float sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        content.addView(view);
        return view;
    }

    public Button addButton(CharSequence label, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        // Keeps the label's case as given instead of the button's default all-caps style.
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each button spans the
        // column.
        content.addView(button, new LinearLayout.LayoutParams(-1, -2));
        return button;
    }
}
