/*
 * Dispatches a view click to one of several actions chosen by the kind byte given at construction,
 * casting the stored target to the type that kind expects. Kinds 0 to 3 act on player control
 * panel parts: toggling expansion, resetting audio or text track choices, and routing
 * settings-menu rows to submenus. Kind 4 drives the overflow animations, kinds 5 to 9 finish, run
 * or open screens and overlays, and any other value opens the screenshot library's new-folder
 * dialog. A kind paired with a target of the wrong type fails with a ClassCastException when
 * clicked.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.khursevich.xmonitor.direct.R;
import com.symevex.app.pro.ProSettingsActivity;
import com.symevex.app.pro.ProtocolHubActivity;
import com.symevex.app.pro.ScreenshotLibraryActivity;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 9 have their own cases and every other value
     * falls to the default.
     */
    public final byte kind;
    public final Object target;

    public ClickActionListener(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                ControlPanelView panel = (ControlPanelView) obj;
                panel.setExpanded(!panel.expanded);
                return;
            case 1:
                ControlPanelView trackOwner = ((TrackAdapter) obj).owner;
                PlayerHandle player = trackOwner.player;
                // Command 29 must be available before the track parameters are touched; otherwise
                // the click does nothing and the settings window stays open.
                if (player != null && ((PlayerImpl) player).isCommandAvailable(29)) {
                    TrackParameters t = ((PlayerImpl) trackOwner.player).getTrackParameters();
                    PlayerHandle player2 = trackOwner.player;
                    String str = AudioUtil.DEVICE_INFO;
                    RendererConfig config = (RendererConfig) t;
                    config.getClass();
                    // Rebuilds the parameters from the current ones, then drops every override for
                    // track type 1 and re-enables that type, so selection for it returns to
                    // automatic.
                    RendererConfigBuilder builder = new RendererConfigBuilder(config);
                    builder.clearOverridesOfType(1);
                    builder.setTypeDisabled(1, false);
                    TrackParameters a = builder.build();
                    ((PlayerImpl) player2).setTrackParameters(a);
                    SettingsAdapter settingsAdapter = trackOwner.settingsAdapter;
                    String string = trackOwner.getResources().getString(R.string.exo_track_selection_auto);
                    // Row 1 of the settings list opens the audio track list (see case 2), so its
                    // subtext is set to the localized auto label to match the reset.
                    settingsAdapter.subtexts[1] = string;
                    trackOwner.settingsWindow.dismiss();
                    return;
                }
                return;
            case 2:
                SettingViewHolder holder = (SettingViewHolder) obj;
                ControlPanelView settingsOwner = holder.owner;
                ItemAdapter itemAdapter = holder.boundAdapter;
                // Position stays -1 unless the holder is bound and attached and the recycler
                // view's current adapter is the one it was bound to; a stale holder therefore just
                // closes the window.
                int i2 = -1;
                if (!(itemAdapter == null || holder.ownerRecyclerView == null)) {
                    RecyclerView recyclerView = holder.ownerRecyclerView;
                    itemAdapter = (ItemAdapter) recyclerView.getAdapter();
                    if (itemAdapter != null) {
                        int H = recyclerView.getAdapterPositionInRecyclerView(holder);
                        if (!(H == -1 || holder.boundAdapter != itemAdapter)) {
                            i2 = H;
                        }
                    }
                }
                float[] speeds = ControlPanelView.PLAYBACK_SPEEDS;
                View view = settingsOwner.settingsButton;
                // Row 0 opens the speed list and row 1 the audio track list, both anchored to the
                // settings button; any other position closes the window.
                if (i2 == 0) {
                    SpeedAdapter speedAdapter = settingsOwner.speedAdapter;
                    view.getClass();
                    settingsOwner.displaySettings(speedAdapter, view);
                    return;
                } else if (i2 == 1) {
                    TrackAdapter audioAdapter = settingsOwner.audioTrackAdapter;
                    view.getClass();
                    settingsOwner.displaySettings(audioAdapter, view);
                    return;
                } else {
                    settingsOwner.settingsWindow.dismiss();
                    return;
                }
            case 3:
                ControlPanelView textOwner = ((TrackAdapter) obj).owner;
                PlayerHandle player3 = textOwner.player;
                if (player3 != null && ((PlayerImpl) player3).isCommandAvailable(29)) {
                    TrackParameters t2 = ((PlayerImpl) textOwner.player).getTrackParameters();
                    PlayerHandle player4 = textOwner.player;
                    RendererConfig config2 = (RendererConfig) t2;
                    config2.getClass();
                    RendererConfigBuilder builder2 = new RendererConfigBuilder(config2);
                    // Clears type 3 overrides and resets the text language, role and flags
                    // preferences; unlike the audio case, no subtext is updated here.
                    builder2.clearOverridesOfType(3);
                    builder2.resetTextLanguage();
                    builder2.resetTextRole();
                    builder2.resetTextFlags();
                    TrackParameters a2 = builder2.build();
                    ((PlayerImpl) player4).setTrackParameters(a2);
                    textOwner.settingsWindow.dismiss();
                    return;
                }
                return;
            case 4:
                PlayerControlsAnimator layoutManager = (PlayerControlsAnimator) obj;
                // The auto-hide timer is rescheduled on every click, even for a view that is
                // neither overflow button.
                layoutManager.scheduleAutoHide();
                if (v.getId() == R.id.exo_overflow_show) {
                    layoutManager.fadeInAnimator.start();
                    return;
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    layoutManager.fadeOutAnimator.start();
                    return;
                } else {
                    return;
                }
            case 5:
                ProSettingsActivity proSettingsActivity = (ProSettingsActivity) obj;
                proSettingsActivity.finish();
                return;
            case 6:
                ((UrlSubmitAction) obj).compute();
                return;
            case 7:
                ProtocolHubAction hubAction = (ProtocolHubAction) obj;
                hubAction.perform();
                return;
            case 8:
                ProtocolHubActivity protocolHubActivity = (ProtocolHubActivity) obj;
                // Byte 1 selects the ProtocolHubAction variant handed to the overlay as its
                // action.
                ProtocolHubAction menuAction = new ProtocolHubAction(protocolHubActivity, (byte) 1);
                OverlayLauncher.showOverlay(protocolHubActivity, DialogType.MENU, null, menuAction, 12);
                return;
            case 9:
                ScreenshotAction screenshotAction = (ScreenshotAction) obj;
                screenshotAction.perform();
                return;
            default:
                ScreenshotLibraryActivity screenshotLibraryActivity = (ScreenshotLibraryActivity) obj;
                screenshotLibraryActivity.showNewFolderDialog(false);
                return;
        }
    }
}
