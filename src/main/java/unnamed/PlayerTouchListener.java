/*
 * One touch listener whose mode byte picks among three behaviors. Mode 0 is a press-and-hold
 * unlock on ProPlayerActivity: a down posts unlockTapRunnable to run after 3 s and shows a hint.
 * Lifting, cancelling, a second finger, or moving past three times the touch slop removes that
 * runnable. Mode 1 drives the main player surface: overlay dismissal, control visibility, the
 * scale and gesture detectors, and tap counting, where three quick taps finish the activity. Any
 * other mode gives a TextView a press-and-release scale effect.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.symevex.app.pro.ProPlayerActivity;

public final class PlayerTouchListener implements View.OnTouchListener {

    /**
     * Modes 0 and 1 cast target to ProPlayerActivity, and any other value casts it to TextView, so
     * a mismatched target throws ClassCastException on the first touch.
     */
    public final byte mode;
    public final KeyEvent.Callback target;

    public PlayerTouchListener(KeyEvent.Callback callback, byte b) {
        this.mode = b;
        this.target = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        byte b = this.mode;
        KeyEvent.Callback callback = this.target;
        switch (b) {
            case 0:
                ProPlayerActivity proPlayerActivity = (ProPlayerActivity) callback;
                motionEvent.getClass();
                TapRunnable tapRunnable = proPlayerActivity.unlockTapRunnable;
                Handler handler = proPlayerActivity.handler;
                int actionMasked = motionEvent.getActionMasked();
                // Action codes are MotionEvent constants: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 5
                // POINTER_DOWN.
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 2) {
                            if (actionMasked != 3 && actionMasked != 5) {
                                // Other actions, such as a second finger lifting, are consumed and
                                // leave the pending unlock alone.
                                return true;
                            }
                        } else if (!(Math.abs(motionEvent.getX() - proPlayerActivity.lockX) > proPlayerActivity.touchSlop() * 3) && !(Math.abs(motionEvent.getY() - proPlayerActivity.lockY) > proPlayerActivity.touchSlop() * 3)) {
                            // Movement within three times the touch slop of the down point keeps
                            // the hold alive; larger movement falls through to the removal below.
                            return true;
                        }
                    } else {
                        handler.removeCallbacks(tapRunnable);
                        return true;
                    }
                } else {
                    // The down point is saved so later moves measure drift from it.
                    proPlayerActivity.lockX = motionEvent.getX();
                    proPlayerActivity.lockY = motionEvent.getY();
                    handler.postDelayed(tapRunnable, 3000L);
                    proPlayerActivity.showMessage("Hold 3s to unlock…");
                    return true;
                }
                // Cancel the pending unlock once the finger moves or lifts
                handler.removeCallbacks(tapRunnable);
                return true;
            case 1:
                ProPlayerActivity activity = (ProPlayerActivity) callback;
                view.getClass();
                motionEvent.getClass();
                // Returning false leaves the event unconsumed, so the view's own handling runs and
                // no gesture state changes.
                if (activity.touchDisabled) {
                    return false;
                }
                // While the overlay shows, every event is consumed without reaching the detectors
                // or the tap logic, and only a down closes the overlay.
                if (activity.overlayVisible) {
                    if (motionEvent.getActionMasked() == 0) {
                        activity.dismissOverlay();
                    }
                    return true;
                }
                // Hidden controls appear on a down; while they are showing, any event restarts the
                // hide timer.
                if (!activity.controlsShown) {
                    if (motionEvent.getActionMasked() == 0) {
                        activity.showControls();
                    }
                } else {
                    activity.resetHideTimer();
                }
                ((ScaleGestureDetector) activity.scaleDetector.getValue()).onTouchEvent(motionEvent);
                ((GestureDetector) activity.gestureDetector.getValue()).onTouchEvent(motionEvent);
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != 0) {
                    if (actionMasked2 != 1) {
                        if (actionMasked2 != 2) {
                            if (actionMasked2 == 5) {
                                // A second finger marks a multi-touch gesture and clears the tap
                                // count, so a pinch never counts as a tap.
                                activity.multiTouch = true;
                                activity.tapCount = 0;
                            }
                        } else if (Math.abs(motionEvent.getX() - activity.downX) > activity.touchSlop() || Math.abs(motionEvent.getY() - activity.downY) > activity.touchSlop()) {
                            // Moving past one touch slop, a tighter bound than the unlock's three,
                            // marks the gesture as a drag.
                            activity.moved = true;
                        }
                    } else {
                        // Only a stationary one-finger gesture counts as a tap.
                        if (!activity.moved && !activity.multiTouch) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            TapRunnable tapRunnable2 = activity.doubleTapRunnable;
                            Handler handler2 = activity.handler;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Taps within 300 ms of each other count as one sequence
                            if (uptimeMillis - activity.lastTapTime <= 300) {
                                // Example: ups at 1000, 1200 and 1450 ms give counts 1, 2 and 3;
                                // an up at 1800 ms instead would restart the count at 1.
                                activity.tapCount++;
                            } else {
                                activity.tapCount = 1;
                            }
                            activity.lastTapTime = uptimeMillis;
                            activity.lastTapX = x;
                            activity.lastTapY = y;
                            // Each tap cancels the pending double-tap action, so a third tap
                            // within 300 ms finishes the activity instead.
                            handler2.removeCallbacks(tapRunnable2);
                            int tapCount = activity.tapCount;
                            if (tapCount >= 3) {
                                activity.tapCount = 0;
                                activity.finish();
                            } else if (tapCount == 2) {
                                // The double-tap action runs 300 ms later, and only if no further
                                // tap cancels it first.
                                handler2.postDelayed(tapRunnable2, 300L);
                            }
                        }
                        // performClick runs on every up, including drags and multi-touch gestures.
                        view.performClick();
                    }
                } else {
                    // A fresh down clears the drag and multi-touch flags and records the start
                    // point for the slop checks.
                    activity.moved = false;
                    activity.multiTouch = false;
                    activity.downX = motionEvent.getX();
                    activity.downY = motionEvent.getY();
                    return true;
                }
                return true;
            default:
                TextView textView = (TextView) callback;
                int actionMasked3 = motionEvent.getActionMasked();
                if (actionMasked3 != 0) {
                    if (actionMasked3 == 1 || actionMasked3 == 3) {
                        // Release or cancel springs the text back to full size with a slight
                        // overshoot.
                        textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L).setInterpolator(new OvershootInterpolator()).start();
                        break;
                    }
                } else {
                    // A press shrinks the text to 90% over 90 ms.
                    textView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(90L).start();
                    break;
                }
                break;
        }
        // Only the TextView mode reaches here; returning false lets the view's own touch handling
        // run.
        return false;
    }
}
