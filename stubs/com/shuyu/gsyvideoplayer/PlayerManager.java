// Stand-in for GSYVideoPlayer's player manager (not served): remembers the VideoView that last
// started playing and stops it on release().
package com.shuyu.gsyvideoplayer;

import android.widget.VideoView;

public class PlayerManager {

    private static VideoView current;

    public static void setCurrent(VideoView videoView) {
        current = videoView;
    }

    public static void release() {
        if (current != null) {
            current.stopPlayback();
            current = null;
        }
    }
}
