/*
 * Turns player callbacks into state on a PlaybackController. Valid video sizes update the surface
 * frame and publish a viewport change. Errors are logged with a readable code name and shown to
 * the user as a short message, after which a reconnect is scheduled with a growing delay.
 * Playback-state changes move the controller's connection state between CONNECTED and
 * RECONNECTING. Every reconnect goes through the controller's handler and reconnectRunnable, and
 * each schedule first removes any pending run; nothing is posted once the controller is released.
 */
package unnamed;

import java.io.IOException;

public final class PlaybackListener implements PlayerStateListener {
    /**
     * Every callback reads or updates this controller's shared state: connection state, handler,
     * reconnect runnable, attempt counter, released flag and config name.
     */
    public final PlaybackController controller;

    public PlaybackListener(PlaybackController playbackController) {
        this.controller = playbackController;
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onVideoSizeChanged(VideoDimensions videoSize) {
        // Dereferencing the argument makes a null size fail at once with a NullPointerException.
        videoSize.getClass();
        int width = videoSize.width;
        // A size with a zero or negative side is dropped entirely, so neither the frame nor the
        // viewport sees it.
        if (width > 0) {
            int height = videoSize.height;
            if (height > 0) {
                SurfaceController surfaceController = this.controller.surface;
                // The surface frame is only updated when a surface controller exists, while the
                // viewport change is published either way.
                if (surfaceController != null) {
                    VideoSurfaceFrame videoFrame = surfaceController.frame;
                    if (width > 0 && height > 0) {
                        // The log entry is written only when the size differs from what the frame
                        // last held, so a repeated 1920x1080 logs once.
                        if (videoFrame.videoWidth != width || videoFrame.videoHeight != height) {
                            MonitorLog.INSTANCE.addEntry(0, StringFormat.format(width, height, "OES video size ", "x"));
                        }
                        videoFrame.videoWidth = width;
                        videoFrame.videoHeight = height;
                    }
                }
                // A new ViewportChange is built from the reported width and height on every valid
                // size, even an unchanged one.
                this.controller.frameListener.setValue(new ViewportChange(0.0f, videoSize.width, videoSize.height, 252));
            }
        }
    }

    @Override
    public final void onPlayerError(ErrorInfo errorInfo) {
        String str;
        PlaybackController playbackController = this.controller;
        // A null error info fails here with a NullPointerException before anything is logged.
        errorInfo.getClass();
        int code = errorInfo.code;
        Throwable cause = errorInfo.getCause();
        // The cause is summarised as its simple class name and message, or left empty when there
        // is none.
        String strFormat = cause != null ? StringFormat.format(cause.getClass().getSimpleName(), ": ", cause.getMessage()) : "";
        String str2 = playbackController.config.name;
        // Known codes map to fixed names through nested switches, and each default falls to the
        // next range. The negative codes and 7000 to 7001 come first, then the 1000s, 2000s,
        // 3000s, 4000s, 5000s and 6000s.
        switch (code) {
            case -110:
                str = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                break;
            case -109:
                str = "ERROR_CODE_END_OF_PLAYLIST";
                break;
            case -108:
                str = "ERROR_CODE_SETUP_REQUIRED";
                break;
            case -107:
                str = "ERROR_CODE_SKIP_LIMIT_REACHED";
                break;
            case -106:
                str = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                break;
            case -105:
                str = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                break;
            case -104:
                str = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                break;
            case -103:
                str = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                break;
            case -102:
                str = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                break;
            case -100:
                str = "ERROR_CODE_DISCONNECTED";
                break;
            case -6:
                str = "ERROR_CODE_NOT_SUPPORTED";
                break;
            case -4:
                str = "ERROR_CODE_PERMISSION_DENIED";
                break;
            case -3:
                str = "ERROR_CODE_BAD_VALUE";
                break;
            case -2:
                str = "ERROR_CODE_INVALID_STATE";
                break;
            case 7000:
                str = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                break;
            case 7001:
                str = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                break;
            default:
                switch (code) {
                    case 1000:
                        str = "ERROR_CODE_UNSPECIFIED";
                        break;
                    case 1001:
                        str = "ERROR_CODE_REMOTE_ERROR";
                        break;
                    case 1002:
                        str = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                        break;
                    case 1003:
                        str = "ERROR_CODE_TIMEOUT";
                        break;
                    case 1004:
                        str = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                        break;
                    default:
                        switch (code) {
                            case 2000:
                                str = "ERROR_CODE_IO_UNSPECIFIED";
                                break;
                            case 2001:
                                str = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                                break;
                            case 2002:
                                str = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                                break;
                            case 2003:
                                str = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                                break;
                            case 2004:
                                str = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                                break;
                            case 2005:
                                str = "ERROR_CODE_IO_FILE_NOT_FOUND";
                                break;
                            case 2006:
                                str = "ERROR_CODE_IO_NO_PERMISSION";
                                break;
                            case 2007:
                                str = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                                break;
                            case 2008:
                                str = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                                break;
                            default:
                                switch (code) {
                                    case 3001:
                                        str = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                                        break;
                                    case 3002:
                                        str = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                                        break;
                                    case 3003:
                                        str = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                                        break;
                                    case 3004:
                                        str = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                                        break;
                                    default:
                                        switch (code) {
                                            case 4001:
                                                str = "ERROR_CODE_DECODER_INIT_FAILED";
                                                break;
                                            case 4002:
                                                str = "ERROR_CODE_DECODER_QUERY_FAILED";
                                                break;
                                            case 4003:
                                                str = "ERROR_CODE_DECODING_FAILED";
                                                break;
                                            case 4004:
                                                str = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                                                break;
                                            case 4005:
                                                str = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                                                break;
                                            case 4006:
                                                str = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                                                break;
                                            default:
                                                switch (code) {
                                                    case 5001:
                                                        str = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                                                        break;
                                                    case 5002:
                                                        str = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                                                        break;
                                                    case 5003:
                                                        str = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                                                        break;
                                                    case 5004:
                                                        str = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                                                        break;
                                                    default:
                                                        switch (code) {
                                                            case 6000:
                                                                str = "ERROR_CODE_DRM_UNSPECIFIED";
                                                                break;
                                                            case 6001:
                                                                str = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                                                                break;
                                                            case 6002:
                                                                str = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                                                                break;
                                                            case 6003:
                                                                str = "ERROR_CODE_DRM_CONTENT_ERROR";
                                                                break;
                                                            case 6004:
                                                                str = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                                                                break;
                                                            case 6005:
                                                                str = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                                                                break;
                                                            case 6006:
                                                                str = "ERROR_CODE_DRM_SYSTEM_ERROR";
                                                                break;
                                                            case 6007:
                                                                str = "ERROR_CODE_DRM_DEVICE_REVOKED";
                                                                break;
                                                            case 6008:
                                                                str = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                                                                break;
                                                            default:
                                                                // Anything else is named by size alone: 1000000 and
                                                                // above counts as custom, so 1000005 is custom,
                                                                // while -1 or 3000 falls through every level as
                                                                // invalid.
                                                                str = code >= 1000000 ? "custom error code" : "invalid error code";
                                                                break;
                                                        }
                                                }
                                        }
                                }
                        }
                }
        }
        // The log entry combines the controller's name, the code name, the error's own message and
        // the cause summary.
        MonitorLog.INSTANCE.addEntry(2, "Exo " + str2 + " error [" + str + "] " + errorInfo.getMessage() + " | " + strFormat);
        PlayerActionCallback playerActionCallback = playbackController.callback;
        if (playerActionCallback != null) {
            String str3 = playbackController.config.name;
            // The user message is picked from the code, checked in this order: behind the live
            // window, connection failure or timeout, bad HTTP status, file not found, cleartext
            // refused, decoder codes 4001, 4004 and 4005, then parsing codes 3001 to 3004. Any
            // other code depends on whether the cause is an IOException. Every message is prefixed
            // with the controller's name and ends with a retry note.
            playerActionCallback.onEvent(new StringBuilder(str3).append(": ").append(code == 1002 ? "fell behind the live stream" : (code == 2001 || code == 2002) ? "can't reach the source" : code == 2004 ? "the server answered with an error" : code == 2005 ? "stream not found — check the address" : code == 2007 ? "connection not allowed" : (code == 4001 || code == 4004 || code == 4005) ? "this device can't decode the video format" : (code == 3001 || code == 3002 || code == 3003 || code == 3004) ? "unsupported or damaged stream" : errorInfo.getCause() instanceof IOException ? "connection lost" : "playback error").append(" — retrying…").toString());
        }
        // The state moves to RECONNECTING before the delay is chosen, even when the controller is
        // already released.
        playbackController.connectionState.setValue(ConnectionState.RECONNECTING);
        // Exponential backoff: 2s, 4s, then 8s at most.
        long delayMs = Math.min(8000L, (1L << Math.min(++playbackController.reconnectAttempts, 3)) * 1000L);
        // Removing the pending reconnect first means a burst of errors restarts one timer instead
        // of queuing several.
        playbackController.handler.removeCallbacks(playbackController.reconnectRunnable);
        // After release nothing is posted, but the counter and the state have already changed.
        if (playbackController.released) {
            return;
        }
        playbackController.handler.postDelayed(playbackController.reconnectRunnable, delayMs);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        // State 2, logged as buffering, only demotes a CONNECTED state; buffering while already
        // RECONNECTING leaves the state as it is.
        if (i == 2) {
            MonitorLog.INSTANCE.addEntry(0, "Exo " + this.controller.config.name + " buffering");
            ObservableState connectionState = this.controller.connectionState;
            MarkerSymbol nullMarker = NullMarkers.NULL;
            // The state holder stores null as a marker object.
            Object current = UnsafeAccess.UNSAFE.getObjectVolatile(connectionState, ObservableState.VALUE_OFFSET);
            if ((current == nullMarker ? null : current) == ConnectionState.CONNECTED) {
                this.controller.connectionState.setValue(ConnectionState.RECONNECTING);
            }
            return;
        }
        // States other than 2, 3 and 4 are ignored.
        if (i != 3) {
            if (i != 4) {
                return;
            }
            // State 4, logged as ended, schedules a reconnect after a fixed 2000 ms that does not
            // depend on the attempt counter and leaves it unchanged.
            MonitorLog.INSTANCE.addEntry(0, "Exo " + this.controller.config.name + " ended — reconnecting");
            this.controller.connectionState.setValue(ConnectionState.RECONNECTING);
            this.controller.handler.removeCallbacks(this.controller.reconnectRunnable);
            if (this.controller.released) {
                return;
            }
            this.controller.handler.postDelayed(this.controller.reconnectRunnable, 2000L);
            return;
        }
        MonitorLog.INSTANCE.addEntry(0, "Exo " + this.controller.config.name + " ready (playing)");
        // Only reaching ready marks the connection CONNECTED, and resets the back-off so the next
        // error waits 2 s again.
        this.controller.reconnectAttempts = 0;
        this.controller.connectionState.setValue(ConnectionState.CONNECTED);
    }
}
