package com.symevex.app.pro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.symevex.app.ndi.NdiSource;

import java.util.EnumSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import unnamed.ActivationCallback;
import unnamed.DialogType;
import unnamed.LicenseManager;
import unnamed.OverlayLauncher;
import unnamed.ActionAdapter;
import unnamed.AudioMeterView;
import unnamed.BaseActivity;
import unnamed.ConnectionState;
import unnamed.LaunchOwner;
import unnamed.LazyValue;
import unnamed.PlaybackController;
import unnamed.PlayerAction;
import unnamed.PlayerActionCallback;
import unnamed.PlayerMenu;
import unnamed.PlayerTouchListener;
import unnamed.ProPlayerLaunchSuspendKt;
import unnamed.RecordTicker;
import unnamed.RecordingGlView;
import unnamed.RecordingTools;
import unnamed.ResultNavigator;
import unnamed.StreamConfig;
import unnamed.SurfaceController;
import unnamed.TapRunnable;
import unnamed.ToolType;
import unnamed.ZoomSelection;
import unnamed.CapturePreferences;
import unnamed.FrameGrabCallback;
import unnamed.IndexOfFunction;
import unnamed.ProgressLabelListener;
import unnamed.SettingsCheckListener;
import unnamed.ZoomScaleListener;
import unnamed.VideoScopeView;
import unnamed.NdiInput;
import unnamed.PromptDialog;
import unnamed.ProPlayerSizeUpdater;
import unnamed.StreamFormat;
import unnamed.UvcDevices;
import unnamed.UvcStreamSession;
import unnamed.WhepSession;

/** The player screen: picture, controls, status line, tools and the stream it plays. */
public class ProPlayerActivity extends BaseActivity {
    public static final int LUT_REQUEST = 1;
    public static final long CONTROLS_HIDE_MS = 4000L;
    public static final int[] TOOL_COLORS = {0xFFFF3030, 0xFFFFD800, 0xFF30E040, 0xFF30C0FF, 0xFFFF40FF, 0xFFFFFFFF, 0x80FFFFFF};

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public final TapRunnable unlockTapRunnable = new TapRunnable(this, (byte) 0);
    public final TapRunnable doubleTapRunnable = new TapRunnable(this, (byte) 2);
    public final LazyValue scaleDetector = new LazyValue(new PlayerAction(this, (byte) 1));
    public final LazyValue gestureDetector = new LazyValue(new PlayerAction(this, (byte) 2));
    public final LazyValue menu = new LazyValue(new PlayerAction(this, (byte) 8));
    public final ResultNavigator navigator = new ResultNavigator(this, LUT_REQUEST, new ActionAdapter(this, (byte) 0));
    public final RecordTicker recordTicker = new RecordTicker(this);
    public final EnumSet<ToolType> activeTools = EnumSet.noneOf(ToolType.class);
    private final Runnable hideControls = this::hideControls;
    private final Runnable hideMessage = () -> this.messageText.setVisibility(View.GONE);
    public final ActivationCallback licenseListener = () -> {
        runOnUiThread(this::checkLicense);
        return null;
    };

    public RecordingTools tools;
    public RecordingGlView surface;
    public ZoomSelection zoomSelection;
    public AudioMeterView audioMeter;
    public FrameLayout root;
    public View audioCard, legend, recIndicator, controls, lockOverlay;
    public TextView metaText, zoneButton, recordBtn, muteBtn, statusText, messageText;
    public PlaybackController playback;
    public WhepSession whepSession;
    public NdiInput ndi;
    public UvcStreamSession uvc;
    public PromptDialog licenseOverlay;
    public boolean sourceStarted;
    public VideoScopeView scopeView;
    public FrameLayout scopePanel;
    public LinearLayout toolsPanel;
    public View toolsScroll;
    public CoroutineScope scope;
    public String sourceName = "";
    public volatile long framesReceived;
    public boolean muted;
    public float lockX, lockY, downX, downY, lastTapX, lastTapY;
    public boolean touchDisabled, overlayVisible, controlsShown, moved, multiTouch, connected;
    public int tapCount;
    public long lastTapTime;
    public long recordStartTime;
    public int videoWidth, videoHeight;
    public float videoScale = 1f;
    /** 0 fits the picture in the screen, 1 fills the screen. */
    public int fitMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(ExecutorsKt.from(getMainExecutor())));
        buildUi();
        showControls();
        LicenseManager.listeners.add(licenseListener);
        checkLicense();
    }

    /** Starts the source that the intent names; checkLicense calls it once there is access. */
    public final void startSource() {
        sourceStarted = true;
        Intent intent = getIntent();
        String mode = intent.getStringExtra(ProtocolHubActivity.EXTRA_MODE);
        if ("exo".equals(mode)) {
            String url = intent.getStringExtra(ProtocolHubActivity.EXTRA_URL);
            String type = intent.getStringExtra(ProtocolHubActivity.EXTRA_STREAM_TYPE);
            startNetworkStream(new StreamConfig(type != null ? type : "Stream", url));
        } else if ("whep".equals(mode)) {
            startWhep(intent.getStringExtra("extra_whep_url"), intent.getBooleanExtra("extra_whep_audio", false));
        } else if ("ndi".equals(mode)) {
            startNdi((NdiSource) intent.getParcelableExtra("extra_ndi_source"));
        } else if ("uvc".equals(mode)) {
            startUvc(intent);
        } else {
            showStatus("No source");
        }
    }

    // ---- Licence: the LOCKED overlay covers the player while there is no access ----

    public final void checkLicense() {
        LicenseManager.load(this);
        if (LicenseManager.hasAccess()) {
            if (licenseOverlay != null) licenseOverlay.dismiss();
            licenseOverlay = null;
            if (!sourceStarted) startSource();
        } else if (licenseOverlay == null && !isFinishing()) {
            showStatus("Locked");
            licenseOverlay = OverlayLauncher.showOverlay(this, DialogType.LOCKED, "Enter your licence key to use the player.", licenseListener, 24);
        }
    }

    private void buildUi() {
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        surface = new RecordingGlView(this);
        tools = surface.toolbox;
        // The whole screen, black bands included, takes the picture's touches.
        root.setOnTouchListener(new PlayerTouchListener(this, (byte) 1));
        root.addView(surface, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        root.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) handler.post(this::applyVideoSize);
        });

        legend = label("False colour: purple <2.5%  blue <10%  green 38-44%  pink 56-63%  yellow 92-98%  red >98%", 11);
        legend.setVisibility(View.GONE);
        root.addView(legend, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        FrameLayout card = new FrameLayout(this);
        card.setBackgroundColor(0x99000000);
        audioMeter = new AudioMeterView(this);
        card.addView(audioMeter, new FrameLayout.LayoutParams(dp(36), dp(120)));
        card.setVisibility(View.GONE);
        audioCard = card;
        root.addView(card, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(8), dp(4), dp(8), dp(4));
        recIndicator = label("●", 16);
        ((TextView) recIndicator).setTextColor(Color.RED);
        recIndicator.setPadding(dp(8), 0, dp(8), 0);
        recIndicator.setVisibility(View.GONE);
        bar.addView(recordBtn = button("●", 4));
        bar.addView(zoneButton = button("Zone", 5));
        bar.addView(muteBtn = button("Mute", 7));
        bar.addView(button("☰", 0));
        // The status gets its own line under the buttons; the REC indicator and the metadata line follow below the bar.
        statusText = label("Connecting…", 14);
        statusText.setMaxLines(3);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusText.setPadding(dp(8), 0, dp(8), dp(4));
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setBackgroundColor(0x80000000);
        top.addView(bar);
        top.addView(statusText);
        controls = top;
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.addView(controls, new LinearLayout.LayoutParams(-1, -2));
        header.addView(recIndicator);
        metaText = label("", 12);
        metaText.setVisibility(View.GONE);
        header.addView(metaText);
        root.addView(header, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        messageText = label("", 15);
        messageText.setBackgroundColor(0xB0000000);
        messageText.setPadding(dp(12), dp(6), dp(12), dp(6));
        messageText.setVisibility(View.GONE);
        FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        messageParams.bottomMargin = dp(48);
        root.addView(messageText, messageParams);

        buildToolsPanel(root);
        lockOverlay = new FrameLayout(this);
        lockOverlay.setOnTouchListener(new PlayerTouchListener(this, (byte) 0));
        lockOverlay.setVisibility(View.GONE);
        root.addView(lockOverlay, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        updateControls();
    }

    private TextView label(String text, int textSize) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setTextSize(textSize);
        return v;
    }

    private TextView button(String text, int action) {
        TextView v = label(text, 16);
        v.setPadding(dp(8), dp(6), dp(8), dp(6));
        v.setOnTouchListener(new PlayerTouchListener(v, (byte) 2));
        PlayerAction playerAction = new PlayerAction(this, (byte) action);
        v.setOnClickListener(x -> playerAction.compute());
        return v;
    }

    /** Plays a network stream on the media player, following its state and video size. */
    public final void startNetworkStream(StreamConfig config) {
        sourceName = config.name;
        playback = new PlaybackController(this, config, new SurfaceController(surface), new PlayerActionCallback(this, (byte) 0));
        follow(playback);
        playback.setMuted(muted);
        playback.start(null);
    }

    /** Shows each connection state and video size of the source on the screen until the screen closes. */
    public final void follow(LaunchOwner owner) {
        for (byte kind = 0; kind < 2; kind++) {
            final byte k = kind;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> ProPlayerLaunchSuspendKt.proPlayerLaunch(owner, this, k, c));
        }
    }

    public final void startWhep(String url, boolean audio) {
        sourceName = "WHEP";
        showStatus("Connecting to " + url + "…");
        whepSession = WhepSession.start(url, audio, new PlayerActionCallback(this, (byte) 1), stats -> metaText.setText(stats.toString()));
    }

    /** Receives the NDI source: picture to the surface, sound at the player's volume, state to the status line. */
    public final void startNdi(NdiSource source) {
        sourceName = source != null ? source.getDisplayName() : "NDI";
        showStatus("Connecting to " + sourceName + "…");
        if (source == null) return;
        ndi = new NdiInput(source, surface);
        ndi.statusCallback = new PlayerActionCallback(this, (byte) 1)::onEvent;
        ndi.errorCallback = error -> {
            // The receiver gives up after each error: the status line says that the source failed.
            new PlayerActionCallback(this, (byte) 0).onEvent(error);
            runOnUiThread(() -> onConnectionState(ConnectionState.FAILED));
            return null;
        };
        ndi.liveCallback = live -> {
            runOnUiThread(() -> onConnectionState((Boolean) live ? ConnectionState.CONNECTED : ConnectionState.RECONNECTING));
            return null;
        };
        ndi.statsCallback = (w, h, fps) -> runOnUiThread(new ProPlayerSizeUpdater(this, w, h, 1f, (byte) 0));
        ndi.levelsCallback = new PlayerActionCallback(this, (byte) 3);
        ndi.audioSink = surface;
        ndi.volume = muted ? 0f : 1f;
        ndi.start();
    }

    /** Streams the opened USB card in the mode that UvcSetupActivity chose. */
    public final void startUvc(Intent intent) {
        sourceName = "USB";
        showStatus("Connecting to the USB capture card…");
        uvc = new UvcStreamSession(new PlayerActionCallback(this, (byte) 0));
        UvcStreamSession session = uvc;
        follow(new LaunchOwner() {
            @Override
            public Flow<Object> primaryLauncher() {
                return session.connection.flow;
            }

            @Override
            public Flow<Object> secondaryLauncher() {
                return FlowKt.emptyFlow();
            }
        });
        int width = intent.getIntExtra("extra_uvc_width", 0), height = intent.getIntExtra("extra_uvc_height", 0);
        uvc.start(UvcDevices.current, new StreamFormat(width, height, intent.getIntExtra("extra_uvc_fps", 0),
                intent.getIntExtra("extra_uvc_codec", 0)), surface);
        new ProPlayerSizeUpdater(this, width, height, 1f, (byte) 0).run();
    }

    public final void onConnectionState(ConnectionState state) {
        switch (state) {
            case CONNECTED -> {
                showStatus(sourceName + " · Connected");
                messageText.setVisibility(View.GONE);
            }
            case RECONNECTING -> showStatus(sourceName + " · Reconnecting…");
            case FAILED -> showStatus(sourceName + " · Failed");
            default -> showStatus(sourceName + " · Connecting…");
        }
    }

    public final int touchSlop() { return ViewConfiguration.get(this).getScaledTouchSlop(); }

    public final int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }

    public final int dpToPx(int v) { return dp(v); }

    public final void showToast(String text) { Toast.makeText(this, text, Toast.LENGTH_SHORT).show(); }

    public final void showMessage(String text) {
        messageText.setText(text);
        messageText.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideMessage);
        handler.postDelayed(hideMessage, 4000L);
    }

    /** Shows the source's state, or a note such as the LUT's. Until the source is connected the controls,
     *  with this line, stay on screen and the audio meter is empty. */
    public final void showStatus(String text) {
        statusText.setText(text);
        if (text.startsWith("LUT: ")) return;
        connected = text.endsWith(" · Connected") || text.equals("WHEP connected");
        if (!connected) audioMeter.setLevels(null);
        showControls();
    }

    public final boolean isToolActive(ToolType type) { return activeTools.contains(type); }

    /** Opens the player menu, or closes it when open. */
    public final void toggleOverlay() {
        if (overlayVisible) {
            dismissOverlay();
            return;
        }
        PlayerMenu playerMenu = (PlayerMenu) menu.getValue();
        playerMenu.refresh();
        if (playerMenu.getParent() == null) root.addView(playerMenu, new FrameLayout.LayoutParams(-1, -1));
        overlayVisible = true;
        handler.removeCallbacks(hideControls);
    }

    public final void dismissOverlay() {
        PlayerMenu playerMenu = (PlayerMenu) menu.getValue();
        if (playerMenu.getParent() != null) root.removeView(playerMenu);
        overlayVisible = false;
        resetHideTimer();
    }

    public final void showControls() {
        controls.setVisibility(View.VISIBLE);
        controlsShown = true;
        resetHideTimer();
    }

    public final void hideControls() {
        if (overlayVisible || !connected) return;
        controls.setVisibility(View.GONE);
        controlsShown = false;
    }

    public final void resetHideTimer() {
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, CONTROLS_HIDE_MS);
    }

    /** Locks the screen against touches until a 3 s hold on it, or unlocks it. */
    public final void setLocked(boolean locked) {
        touchDisabled = locked;
        handler.removeCallbacks(unlockTapRunnable);
        if (locked) {
            if (overlayVisible) dismissOverlay();
            hideControls();
        }
        lockOverlay.setVisibility(locked ? View.VISIBLE : View.GONE);
        lockOverlay.bringToFront();
        showMessage(locked ? "Locked — hold 3s to unlock" : "Unlocked");
    }

    public final void refreshTools() {
        if (tools.armed) activeTools.add(ToolType.RECORD);
        else activeTools.remove(ToolType.RECORD);
        recordBtn.setTextColor(isToolActive(ToolType.RECORD) ? Color.RED : Color.GRAY);
        updateZoneState();
    }

    public final void clearTools() {
        tools.armed = false;
        activeTools.clear();
        if (zoomSelection != null) root.removeView(zoomSelection);
        zoomSelection = null;
        refreshTools();
    }

    /** Switches the zone tool on and shows the zone selection over the picture. */
    public final void selectZone() {
        activeTools.add(ToolType.ZONE);
        if (zoomSelection == null) {
            zoomSelection = new ZoomSelection(this, surface);
            root.addView(zoomSelection, root.indexOfChild(surface) + 1, new FrameLayout.LayoutParams(-1, -1));
        }
        refreshTools();
    }

    public final void updateZoneState() {
        zoneButton.setTextColor(tools.zoneEnabled ? Color.YELLOW : isToolActive(ToolType.ZONE) ? Color.CYAN : Color.WHITE);
    }

    public final void updateControls() {
        muteBtn.setText(muted ? "Unmute" : "Mute");
        recordBtn.setTextColor(isToolActive(ToolType.RECORD) ? Color.RED : Color.GRAY);
    }

    public final void refreshLayout() {
        root.requestLayout();
    }

    /** Display option: 0 fits the picture in the screen, 1 fills it. */
    public final void applyOption(int option) {
        fitMode = option;
        applyVideoSize();
    }

    public final void onDoubleTap() {
        if (surface.renderer.zoomScale > 1f) surface.resetZoom();
        else applyOption(fitMode == 0 ? 1 : 0);
    }

    public final void zoomBy(float factor) {
        synchronized (surface.renderer.zoomLock) {
            surface.renderer.zoomScale = Math.max(1f, Math.min(8f, surface.renderer.zoomScale * factor));
        }
    }

    /** Pans the zoomed picture by a finger movement in pixels; false when not zoomed. */
    public final boolean panBy(float dx, float dy) {
        float z = surface.renderer.zoomScale;
        if (z <= 1f || surface.getWidth() == 0 || surface.getHeight() == 0) return false;
        float half = 0.5f / z;
        synchronized (surface.renderer.zoomLock) {
            surface.renderer.zoomCenterX = Math.max(half, Math.min(1f - half, surface.renderer.zoomCenterX + dx / (surface.getWidth() * z)));
            surface.renderer.zoomCenterY = Math.max(half, Math.min(1f - half, surface.renderer.zoomCenterY + dy / (surface.getHeight() * z)));
        }
        return true;
    }

    /** Sizes the picture to the video's shape (with its pixel aspect) inside the screen. */
    public final void applyVideoSize() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surface.getLayoutParams();
        int w = root.getWidth(), h = root.getHeight();
        float aspect = videoWidth > 0 && videoHeight > 0 ? videoWidth * (videoScale > 0 ? videoScale : 1f) / videoHeight : 0f;
        if (aspect <= 0 || w == 0 || h == 0) {
            lp.width = -1;
            lp.height = -1;
        } else if ((w / (float) h > aspect) == (fitMode == 0)) {
            lp.height = h;
            lp.width = Math.round(h * aspect);
        } else {
            lp.width = w;
            lp.height = Math.round(w / aspect);
        }
        lp.gravity = Gravity.CENTER;
        surface.setLayoutParams(lp);
        if (zoomSelection != null) zoomSelection.invalidate();
        metaText.setText(String.format(Locale.US, "%s  %d×%d", sourceName, videoWidth, videoHeight));
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        if (playback != null) playback.setMuted(muted);
        if (ndi != null) ndi.volume = muted ? 0f : 1f;
        updateControls();
        showMessage(muted ? "Muted" : "Sound on");
    }

    /** Stops the source; the screen stays with the status "Stopped". */
    public final void stopPlayback() {
        if (playback != null) playback.release();
        playback = null;
        if (whepSession != null) whepSession.release();
        whepSession = null;
        if (ndi != null) ndi.stop();
        ndi = null;
        if (uvc != null) uvc.stop();
        uvc = null;
        showStatus(sourceName + " · Stopped");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!navigator.deliver(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (toolsScroll.getVisibility() == View.VISIBLE) toggleToolsPanel();
        else if (overlayVisible) new PlayerAction(this, (byte) 18).compute();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LicenseManager.listeners.remove(licenseListener);
        if (licenseOverlay != null) licenseOverlay.dismiss();
        CoroutineScopeKt.cancel(scope, null);
        stopPlayback();
        handler.removeCallbacksAndMessages(null);
        backgroundExecutor.shutdown();
        super.onDestroy();
    }

    // ---- Tools panel, scope card, grab (player tools) ----
    /** Wires the surface's record, grab and scope callbacks and adds the scope card, Grab/Tools buttons and the tools panel. */
    public final void buildToolsPanel(FrameLayout root) {
        CapturePreferences.load(this);
        tools.customAspectRatio = getSharedPreferences("pro", MODE_PRIVATE).getFloat("custom_aspect", 0F);
        surface.setOnRecordingState(new IndexOfFunction(this, (byte) 0));
        surface.setOnFrameGrabbed(new PlayerActionCallback(this, (byte) 6));
        surface.setOnScopeData((rgba, w, h) -> runOnUiThread(() -> {
            scopeView.frameWidth = w;
            scopeView.frameHeight = h;
            scopeView.pixels = rgba;
            scopeView.invalidate();
        }));
        scopeView = new VideoScopeView(this);
        scopePanel = new FrameLayout(this);
        scopePanel.setBackgroundColor(0xB0000000);
        scopePanel.addView(scopeView, new FrameLayout.LayoutParams(-1, -1));
        scopePanel.setVisibility(View.GONE);
        ScaleGestureDetector pinch = new ScaleGestureDetector(this, new ZoomScaleListener(scopePanel, dp(120), this, dp(80)));
        scopePanel.setOnTouchListener((v, e) -> pinch.onTouchEvent(e));
        FrameLayout.LayoutParams scopeParams = new FrameLayout.LayoutParams(dp(200), dp(125), Gravity.BOTTOM | Gravity.START);
        scopeParams.bottomMargin = dp(8);
        scopeParams.leftMargin = dp(8);
        root.addView(scopePanel, scopeParams);
        LinearLayout bar = (LinearLayout) recordBtn.getParent();
        bar.addView(toolButton("Grab", v -> grab()), bar.indexOfChild(recordBtn) + 1);
        bar.addView(toolButton("Tools", v -> toggleToolsPanel()));

        toolsPanel = new LinearLayout(this);
        toolsPanel.setOrientation(LinearLayout.VERTICAL);
        toolsPanel.setPadding(dp(12), dp(8), dp(12), dp(8));
        slider("Scope (1 wave 2 parade 3 vector 4 histogram)", 0, 4, tools.scopeType, v -> setTool(7, v));
        slider("Scope size", 0, 2, tools.scopeSize, v -> setTool(8, v));
        toggle("Focus peaking", tools.peakingEnabled, 9);
        slider("Peaking sensitivity", 0, 100, Math.round(tools.peakingSensitivity * 100), v -> setTool(10, v));
        slider("Display (0 fit 1 fill)", 0, 1, fitMode, v -> setTool(11, v));
        slider("Aspect guide (1 4:3 2 16:9 3 1.85 4 2.39 5 1:1 6 9:16 7 custom)", 0, 7, tools.aspectGuide, v -> setTool(12, v));
        slider("Guide opacity", 0, 100, Math.round(tools.guideOpacity * 100), v -> setTool(13, v));
        slider("Mask opacity", 0, 100, Math.round(tools.maskOpacity * 100), v -> setTool(14, v));
        toggle("Safe area", tools.safeAreaEnabled, 15);
        toggle("Metadata", metaText.getVisibility() == View.VISIBLE, 16);
        toggle("Centre mark", tools.centerMarkEnabled, 17);
        slider("Desqueeze (1 1.33x 2 1.5x 3 1.8x 4 2x)", 0, 4, 0, v -> setTool(18, v));
        toggle("Mirror horizontal", tools.mirrorHorizontal, 19);
        toggle("Mirror vertical", tools.mirrorVertical, 20);
        toggle("Audio meter", audioCard.getVisibility() == View.VISIBLE, 21);
        toggle("False colour", tools.falseColor, 22);
        toggle("Zebra", tools.zebraEnabled, 23);
        slider("Zebra level", 50, 100, Math.round(tools.zebraLevel * 100), v -> setTool(24, v));
        slider("Zebra colour", 0, TOOL_COLORS.length - 1, 0, v -> setTool(25, TOOL_COLORS[(Integer) v]));
        toggle("Grid", tools.gridEnabled, 26);
        slider("Grid (0 thirds 1 quarters 2 sixths)", 0, 2, tools.gridMode, v -> setTool(27, v));
        slider("Grid colour", 0, TOOL_COLORS.length - 1, TOOL_COLORS.length - 1, v -> setTool(28, TOOL_COLORS[(Integer) v]));
        toolsPanel.addView(toolButton("Select zone", v -> new PlayerAction(this, (byte) 10).compute()));
        toolsPanel.addView(toolButton("Zone size…", v -> new PlayerAction(this, (byte) 19).compute()));
        toolsPanel.addView(toolButton("Enable zone", v -> new PlayerAction(this, (byte) 20).compute()));
        toolsPanel.addView(toolButton("Clear zone", v -> new PlayerAction(this, (byte) 21).compute()));
        toolsPanel.addView(toolButton("Load LUT…", v -> new PlayerAction(this, (byte) 9).compute()));
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(0xD0101010);
        scroll.addView(toolsPanel);
        scroll.setVisibility(View.GONE);
        root.addView(scroll, new FrameLayout.LayoutParams(dp(300), -1, Gravity.END));
        toolsScroll = scroll;
    }

    /** The GL surface runs while the screen is shown; leaving it ends a recording (the file is kept). */
    @Override
    protected void onResume() {
        super.onResume();
        surface.onResume();
    }

    @Override
    protected void onPause() {
        surface.stopRecording();
        surface.onPause();
        super.onPause();
    }

    /** A setting from the panel goes through PlayerActionCallback of that kind; the scope card follows kinds 7 and 8. */
    public final Object setTool(int kind, Object value) {
        new PlayerActionCallback(this, (byte) kind).onEvent(value);
        if (kind == 7 || kind == 8) applyScope();
        return null;
    }

    public final void applyScope() {
        scopeView.setMode(tools.scopeType);
        scopePanel.setVisibility(tools.scopeType > 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = scopePanel.getLayoutParams();
        lp.width = dp(160 + 80 * tools.scopeSize);
        lp.height = dp(100 + 50 * tools.scopeSize);
        scopePanel.setLayoutParams(lp);
        scopeView.invalidate();
    }

    public final void toggleToolsPanel() {
        toolsScroll.setVisibility(toolsScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Grabs the current picture; PlayerActionCallback kind 6 saves it. */
    public final void grab() {
        if (!surface.renderer.grab()) showToast("No signal yet");
    }

    private TextView toolButton(String text, View.OnClickListener click) {
        TextView view = label(text, 16);
        view.setPadding(dp(8), dp(6), dp(8), dp(6));
        view.setOnClickListener(click);
        return view;
    }

    private void toggle(String name, boolean on, int kind) {
        Switch view = new Switch(this);
        view.setText(name);
        view.setTextColor(Color.WHITE);
        view.setChecked(on);
        view.setOnCheckedChangeListener(new SettingsCheckListener(new PlayerActionCallback(this, (byte) kind)));
        toolsPanel.addView(view);
    }

    private void slider(String name, int min, int max, int value, FrameGrabCallback callback) {
        TextView text = label(name + ": " + value, 13);
        SeekBar bar = new SeekBar(this);
        bar.setMax(max - min);
        bar.setProgress(value - min);
        bar.setOnSeekBarChangeListener(new ProgressLabelListener(min, text, name, callback));
        toolsPanel.addView(text);
        toolsPanel.addView(bar);
    }
}
