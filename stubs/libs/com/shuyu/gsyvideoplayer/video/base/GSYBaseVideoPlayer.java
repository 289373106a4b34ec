// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base), which no
// registry serves: window fullscreen. startWindowFullscreen adds a new player of the same class over
// the activity's content view, copies the parameters to it with cloneParams and hands it the
// playing; onBackFullscreen (or GSYVideoManager.backFromWindowFull) removes it and gives the
// playing back.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    protected boolean mShowFullAnimation;
    private boolean hidStatusBar;
    private boolean hidActionBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        ImageView fullscreen = getFullscreenButton();
        if (fullscreen != null) {
            fullscreen.setOnClickListener(this);
        }
    }

    /** The button that enters and leaves fullscreen; none in the base layout. */
    public ImageView getFullscreenButton() {
        return null;
    }

    /** The fullscreen button's icons (0: leave the icon as it is). */
    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    @Override
    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        super.setIfCurrentIsFullscreen(ifCurrentIsFullscreen);
        ImageView fullscreen = getFullscreenButton();
        int icon = ifCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
        if (fullscreen != null && icon != 0) {
            fullscreen.setImageResource(icon);
        }
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** The player that plays now: the fullscreen one while there is one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? (GSYBaseVideoPlayer) mFullPlayer : this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != null && v == getFullscreenButton()) {
            if (mIfCurrentIsFullscreen) {
                onBackFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        }
    }

    /** actionBar / statusBar: hide the activity's action bar / the status bar meanwhile. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mFullPlayer != null) {
            return (GSYBaseVideoPlayer) mFullPlayer;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("window fullscreen needs an activity context");
        }
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context) constructor", e);
        }
        full.setBackgroundColor(Color.BLACK);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.hidStatusBar = true;
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar && bar != null && bar.isShowing()) {
            bar.hide();
            full.hidActionBar = true;
        }
        cloneParams(this, full);
        full.setIfCurrentIsFullscreen(true);
        mFullPlayer = full;
        full.mOriginPlayer = this;
        handOver(this, full);
        if (mShowFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300).start();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Copies the source, options and listeners of one player to another. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mSpeed = from.mSpeed;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mSeekRatio = from.mSeekRatio;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYStateUiListener = from.mGSYStateUiListener;
    }

    /** Leaves window fullscreen (on the fullscreen player; elsewhere it does nothing). */
    public void onBackFullscreen() {
        GSYVideoView origin = mOriginPlayer;
        if (origin == null) {
            return;
        }
        origin.mFullPlayer = null;
        mOriginPlayer = null;
        stopTicking();
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (hidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            if (hidActionBar && bar != null) {
                bar.show();
            }
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        origin.mSpeed = mSpeed;
        handOver(this, origin);
        if (origin.mVideoAllCallBack != null) {
            origin.mVideoAllCallBack.onQuitFullscreen(origin.mUrl, origin.mTitle, origin);
        }
    }

    /** Moves the position and state (and the manager's current player) from one player to the other. */
    private static void handOver(GSYVideoView from, GSYVideoView to) {
        from.stopTicking();
        to.mCurrentPosition = from.mCurrentPosition;
        to.mDuration = from.mDuration;
        if (GSYVideoManager.instance().getCurrentVideo() == from) {
            GSYVideoManager.instance().setCurrentVideo(to);
        }
        to.setStateAndUi(from.mCurrentState);
    }
}
