// Stand-in for GSYVideoPlayer's GSYVideoShotListener (com.shuyu.gsyvideoplayer.listener), which no
// registry serves: gets the picture taskShotPic took (null when the player has no size yet).
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
