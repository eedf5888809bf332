package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

// Stand-in for ExoPlayer 2.15's PlayerView: a plain black box (no video is drawn). It keeps the player, the
// resize mode and the controller's shown/hidden state; a tap toggles the controller as the real view does, and
// every change of it is told to the visibility listener.
public class PlayerView extends FrameLayout {

    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private boolean useController = true;
    private boolean controllerHideOnTouch = true;
    private boolean controllerVisible;
    private PlayerControlView.VisibilityListener visibilityListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The player is only stored, with no looper check and nothing attached to it, unlike
     * ExoPlayer.
     */
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setControllerVisibilityListener(@Nullable PlayerControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void showController() {
        if (useController) setControllerVisible(true);
    }

    public void hideController() {
        setControllerVisible(false);
    }

    /**
     * Nothing hides the controller after a timeout or shows it on playback changes, as ExoPlayer's
     * view does; only taps and these calls change it.
     */
    private void setControllerVisible(boolean visible) {
        if (visible == controllerVisible) return;
        controllerVisible = visible;
        if (visibilityListener != null) visibilityListener.onVisibilityChange(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!controllerVisible) showController();
        else if (controllerHideOnTouch) hideController();
        return true;
    }
}
