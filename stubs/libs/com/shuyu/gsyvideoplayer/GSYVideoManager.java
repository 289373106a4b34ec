// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry
// serves: holds the player options, the mute setting and the one player that is playing (starting
// another releases it), and leaves window fullscreen. No media player is made.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import java.util.ArrayList;
import java.util.List;

public final class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private boolean needMute;
    private GSYVideoView currentVideo;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** The player that plays now (the players set it), or null. */
    public GSYVideoView getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(GSYVideoView video) {
        currentVideo = video;
    }

    public static void onPause() {
        if (INSTANCE.currentVideo != null) {
            INSTANCE.currentVideo.onVideoPause();
        }
    }

    public static void onResume() {
        if (INSTANCE.currentVideo != null) {
            INSTANCE.currentVideo.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.currentVideo != null) {
            INSTANCE.currentVideo.release();
        }
    }

    /** Closes the window-fullscreen player shown in this activity; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).onBackFullscreen();
                return true;
            }
        }
        return false;
    }
}
