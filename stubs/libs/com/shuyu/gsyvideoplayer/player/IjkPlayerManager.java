// Stand-in for GSYVideoPlayer's IjkPlayerManager (com.shuyu.gsyvideoplayer.player), which no
// registry serves: takes the log level setting and drops it; no native player is loaded.
package com.shuyu.gsyvideoplayer.player;

public final class IjkPlayerManager {
    private IjkPlayerManager() {
    }

    public static void setLogLevel(int level) {
    }
}
