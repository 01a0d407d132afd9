// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): an android.widget.VideoView with a
// top bar (back button, title) and a full-screen button, built in code; VideoView events go to the
// VideoAllCallBack when one is set.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import com.shuyu.gsyvideoplayer.PlayerManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private VideoAllCallBack callBack;
    private String url;
    private boolean touchWidget;
    private int pausedAt;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        bar.addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        bar.addView(titleView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        // Only prepare, completion and error reach the callback here; unlike the library,
        // onStartPrepared is not sent when preparing begins.
        videoView.setOnPreparedListener(mp -> {
            if (callBack != null) {
                callBack.onPrepared(url);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (callBack != null) {
                callBack.onAutoComplete(url);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callBack != null) {
                callBack.onPlayError(url);
            }
            return true;
        });
    }

    /** url: a file path or a URL; cache and cachePath are not used here. */
    public void setUp(String url, boolean cache, File cachePath, String title) {
        this.url = url;
        titleView.setText(title);
        videoView.setVideoPath(url);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The flag is only stored; unlike the library, this stub handles no seek, volume or brightness
     * touch gestures either way.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    /** Starts playing and becomes the player PlayerManager.release() stops. */
    public void startPlayLogic() {
        PlayerManager.setCurrent(videoView);
        videoView.start();
    }

    /** Resumes where onVideoPause left off. */
    public void onVideoResume() {
        // The seek happens only when onVideoPause saved a position above 0, so resuming without a
        // pause starts from the VideoView's current position.
        if (pausedAt > 0) {
            videoView.seekTo(pausedAt);
        }
        videoView.start();
    }

    public void onVideoPause() {
        pausedAt = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }
}
