/*
 * Builds the controls in code, in drawing order: a full-size translucent background, a centred
 * play/pause glyph, a bottom bar with time and basic-control rows, then the progress view drawn
 * over the bottom edge. The PlayerControlsAnimator is created only after every child is added. Its
 * gesture handler then listens for this view's layout changes.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.khursevich.xmonitor.direct.R;

import java.util.concurrent.CopyOnWriteArrayList;

// A player's controls view: a play/pause button in the centre and a bottom bar with the time bar;
// PlayerControlsAnimator shows and hides it.
public final class ControlsHostView extends FrameLayout {
    /**
     * Copy-on-write, so listeners can be added or removed while the list is being iterated.
     */
    public final CopyOnWriteArrayList<ControlsListener> visibilityListeners = new CopyOnWriteArrayList<>();
    public final PlayerControlsAnimator animator;
    public final TextView playPause;
    /**
     * Milliseconds; the default is 3000.
     */
    public int showTimeoutMs = 3000;

    public ControlsHostView(Context context) {
        super(context);
        View background = new View(context);
        background.setId(R.id.exo_controls_background);
        // ARGB black with alpha 0x66 (102 of 255), about 40% opaque.
        background.setBackgroundColor(0x66000000);
        addView(background, new LayoutParams(-1, -1));
        LinearLayout center = new LinearLayout(context);
        center.setId(R.id.exo_center_controls);
        center.setGravity(Gravity.CENTER);
        playPause = new TextView(context);
        playPause.setText("\u23ef");
        // -1 is 0xFFFFFFFF, opaque white.
        playPause.setTextColor(-1);
        playPause.setTextSize(36f);
        center.addView(playPause);
        addView(center, new LayoutParams(-1, -1));
        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setId(R.id.exo_bottom_bar);
        LinearLayout time = new LinearLayout(context);
        time.setId(R.id.exo_time);
        LinearLayout basic = new LinearLayout(context);
        basic.setId(R.id.exo_basic_controls);
        bottomBar.addView(time);
        bottomBar.addView(basic);
        addView(bottomBar, new LayoutParams(-1, -2, Gravity.BOTTOM));
        AnimatedProgressView progress = new AnimatedProgressView(context);
        progress.setId(R.id.exo_progress);
        // The dimension is cast to int before it is multiplied. For example, 3.5px becomes 3, and
        // the height is 12px.
        addView(progress, new LayoutParams(-1, (int) getResources().getDimension(R.dimen.exo_styled_progress_bar_height) * 4, Gravity.BOTTOM));
        // Created after the children exist, because the next line registers its gesture handler
        // for layout changes.
        animator = new PlayerControlsAnimator(this);
        addOnLayoutChangeListener(animator.gestureHandler);
    }

    public final int getShowTimeoutMs() {
        return showTimeoutMs;
    }
}
