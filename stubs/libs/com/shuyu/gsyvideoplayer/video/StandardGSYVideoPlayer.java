// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no
// registry serves: the default look of the controls for each state (the bottom bar shown or hidden,
// the thin bottom progress bar in its place) and taskShotPic, which draws the player view into a
// Bitmap (there is no video frame to take). It ships no layout: subclasses give theirs in getLayoutId.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void taskShotPic(GSYVideoShotListener listener) {
        Bitmap bitmap = null;
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        }
        listener.getBitmap(bitmap);
    }

    /** The bottom bar shown, the thin progress bar hidden. */
    private void showBottom() {
        setVisibility(mBottomContainer, VISIBLE);
        setVisibility(mBottomProgressBar, INVISIBLE);
    }

    /** The bottom bar hidden; the thin progress bar shows while there is a position to show. */
    private void clearBottom(boolean showProgress) {
        setVisibility(mBottomContainer, INVISIBLE);
        setVisibility(mBottomProgressBar, showProgress ? VISIBLE : INVISIBLE);
    }

    private static void setVisibility(android.view.View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void changeUiToNormal() {
        clearBottom(false);
    }

    @Override
    protected void changeUiToPreparingShow() {
        showBottom();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        clearBottom(false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showBottom();
    }

    @Override
    protected void changeUiToPlayingClear() {
        clearBottom(true);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showBottom();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        clearBottom(true);
    }

    @Override
    protected void changeUiToPauseShow() {
        showBottom();
    }

    @Override
    protected void changeUiToPauseClear() {
        clearBottom(true);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showBottom();
    }

    @Override
    protected void changeUiToCompleteClear() {
        clearBottom(true);
    }

    @Override
    protected void changeUiToError() {
        clearBottom(false);
    }

    @Override
    protected void changeUiToClear() {
        clearBottom(false);
    }

    @Override
    protected void hideAllWidget() {
        clearBottom(true);
    }
}
