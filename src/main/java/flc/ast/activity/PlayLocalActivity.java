/*
 * Plays one local video in a GSY player taken from the data-bound layout. initView sets the player
 * up from the static videoPath, gives the fullscreen button to OrientationUtils and the back
 * button to onBackPressed, then starts playback. Pause, resume and destroy are passed on to the
 * player and to PlayerManager, so playback follows the activity lifecycle. The activity registers
 * itself as the player's VideoAllCallBack, but every callback body is empty.
 */
package flc.ast.activity;

import databinding.PlayLocalBinding;

import android.view.View;

import auhjd.askd.qyq.R;

import com.shuyu.gsyvideoplayer.PlayerManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import flc.ast.BaseAc;

public class PlayLocalActivity extends BaseAc<PlayLocalBinding> implements VideoAllCallBack {

    /**
     * Static input read once in initView. The launching screen has to assign it before the
     * activity starts, and a later change does not reach a player that is already set up.
     */
    public static String videoPath;
    private OrientationUtils orientationUtils;
    private StandardGSYVideoPlayer videoPlayer;
    private String videoPlayTitle = "";


    @Override
    public void initView() {
        videoPlayer = mDataBinding.videoPlayer;
        videoPlayTitle = getString(R.string.video_play);
        videoPlayer.setUp(videoPath, true, null, videoPlayTitle);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        // Binds screen rotation to this player. The fullscreen button hands its click to
        // resolveByClick, so rotation and fullscreen are handled together.
        orientationUtils = new OrientationUtils(this, videoPlayer, null);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Playback starts before the callback is registered on the next line, so any callback
        // raised during this call is not delivered to this activity.
        videoPlayer.startPlayLogic();

        videoPlayer.setVideoAllCallBack(this);
    }

    @Override
    public void onBackPressed() {
        // Detaching the callback first keeps the player from calling into the activity while it
        // finishes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releasing after super.onDestroy frees the player held by PlayerManager once the screen
        // is gone.
        PlayerManager.release();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_play_local;
    }

    @Override
    public void initData() {

    }

    /**
     * Each VideoAllCallBack method below has an empty body. They satisfy the interface so that the
     * activity can pass itself to setVideoAllCallBack.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onPause() {
        super.onPause();

        // Forwarding pause and resume keeps the video from running while the activity is out of
        // the foreground.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }
}
