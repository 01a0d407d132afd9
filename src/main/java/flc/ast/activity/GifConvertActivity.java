/*
 * Shows a chosen video with a play/pause control and a seek bar, and turns that video into an
 * animated image at a user-picked frame rate and playback speed. initData reads the duration,
 * initView wires the controls and reads the starting speed, and every onResume rebuilds the player
 * and starts a once-per-second ticker that onPause stops. The ticker and the seek bar both count
 * in whole seconds, while the video view counts in milliseconds. Export reads the video size,
 * shrinks large frames, hands the job to the shared extractor, and shows progress in a dialog
 * until it succeeds or fails.
 */
package flc.ast.activity;

import databinding.ActivityGifConvertBinding;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import flc.ast.BaseAc;

import extractor.AudioExtractCallback;

import extractor.AudioExtractorHolder;

import extractor.AudioExtractorImpl;

import java.io.IOException;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;

import util.DateFormatUtil;

public class GifConvertActivity extends BaseAc<ActivityGifConvertBinding> {

    /**
     * Read by initData and setPlayer but never assigned here, so it has to hold a path before the
     * activity starts; when it is empty, videoLength stays 0.
     */
    public static String videoPath;
    /**
     * Duration passed to the same time formatters that read the video view's millisecond position.
     */
    private long videoLength;

    private Handler mHandler;
    /**
     * Starts at 10, the value the middle frame-rate button selects.
     */
    private int mFps = 10;
    /**
     * Replaced in initView by the value at the speed bar's starting position.
     */
    private float mSpeed = 1.0f;

    /**
     * Puts all three frame-rate buttons back to the unselected background so that the click
     * handler can then highlight only the one tapped.
     */
    private void clearSelection() {
        mDataBinding.tvFps1.setBackgroundResource(R.drawable.shape_speed2);
        mDataBinding.tvFps2.setBackgroundResource(R.drawable.shape_speed2);
        mDataBinding.tvFps3.setBackgroundResource(R.drawable.shape_speed2);
    }

    /**
     * Runs on every onResume, so each resume creates a new Handler. onPause has already removed the
     * ticker from the old one.
     */
    private void setPlayer() {
        mHandler = new Handler();
        // The bar's range is the seconds value that formatTime gives with the "ss" pattern, so
        // each step is one second; that is why the release handler multiplies by 1000.
        mDataBinding.sbProgress.setMax(Integer.parseInt(DateFormatUtil.formatTime(videoLength, "ss")));
        mDataBinding.tvCurTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(" / " + TimeUtil.getMmss(videoLength));
        mDataBinding.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDataBinding.videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        mDataBinding.videoView.setVideoPath(videoPath);
        // Seeking to 1 ms makes the view show the opening frame rather than staying blank before
        // playback.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvCurTime.setText("00:00");
                mDataBinding.sbProgress.setProgress(0);
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf2);
                // Rewinds to the opening frame and stops the ticker so the reset time and bar are
                // not overwritten on the next tick.
                mp.seekTo(1);
                stopTime();
            }
        });
    }

    private void startConvert() {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);
        // extractMetadata returns a string, so a missing width or height makes parseInt throw and
        // the export never starts.
        int w = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int h = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            retr.release();
        } catch (IOException ignored) {
        }
        // Halve the output size of large videos
        if (w * h > 720 * 720) {
            // Example: 1920x1080 is 2,073,600 pixels, more than 518,400, so the output is 960x540;
            // 720x720 is not more and keeps its size.
            w /= 2;
            h /= 2;
        }

        Log.e("TAG", "startConvert: " + mSpeed);

        ((AudioExtractorImpl) AudioExtractorHolder.INSTANCE).convert(videoPath, w, h, mFps, mSpeed, new AudioExtractCallback() {
            @Override
            public void onProgress(int progress) {
                // Called again for each progress report, which refreshes the same dialog with the
                // latest percent.
                showDialog(getString(R.string.save_video_ing) + progress + getString(R.string.unit_percent));
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastUtils.showShort(R.string.conv_def);
            }

            @Override
            public void onSuccess(String outPath) {
                dismissDialog();
                // The result is written privately first and then copied into the public gallery.
                FileP2pUtil.copyPrivateImgToPublic(mContext, outPath);
                ToastUtils.showShort(getString(R.string.save_to_album));
            }
        });
    }

    private void startTime() {
        // The first run happens at once, and the task then reschedules itself every 1000 ms until
        // removed.
        mHandler.post(mTaskUpdateTime);
    }

    // Refreshes the current time and progress once per second while playing
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvCurTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            // Uses the same "ss" seconds unit as the bar's maximum, so the thumb and the range
            // agree.
            mDataBinding.sbProgress.setProgress(Integer.parseInt(DateFormatUtil.formatTime(mDataBinding.videoView.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 1000);
        }
    };

    private void stopTime() {
        // Removes the pending reposted run, which ends the self-rescheduling loop.
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_gif_convert;
    }

    @Override
    public void initData() {
        // With no path there is nothing to measure, and videoLength stays 0.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivPlayStart.setOnClickListener(this);
        mDataBinding.tvGifConvertDerive.setOnClickListener(this);
        mDataBinding.tvFps1.setOnClickListener(this);
        mDataBinding.tvFps2.setOnClickListener(this);
        mDataBinding.tvFps3.setOnClickListener(this);

        String[] speeds = getResources().getStringArray(R.array.ve_play_speed);
        // Maps the bar's position to a tick index. Example: progress 50 of max 100 with 5 ticks
        // gives 0.5 × 4 = 2, so speeds[2]; casting to int rounds down between ticks.
        mSpeed = Float.parseFloat(speeds[(int) (mDataBinding.sbSpeed.getProgress() * 1.0f / mDataBinding.sbSpeed.getMax() * (mDataBinding.sbSpeed.getTickCount() - 1))]);
        mDataBinding.sbSpeed.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // seekParams.thumbPosition indexes speeds directly, so every tick needs a matching array
                // entry.
                mSpeed = Float.parseFloat(speeds[seekParams.thumbPosition]);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivPlayStart:
                // Works as a toggle: pausing shows the play icon and stops the ticker, while
                // starting shows the pause icon and restarts it.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf2);
                    mDataBinding.videoView.pause();
                    stopTime();
                } else {
                    mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
                    mDataBinding.videoView.start();
                    startTime();
                }
                break;
            case R.id.tvGifConvertDerive:
                startConvert();
                break;
            // The three buttons set 5, 10 and 15 frames per second; only the tapped one keeps the
            // selected background.
            case R.id.tvFps1:
                clearSelection();
                mDataBinding.tvFps1.setBackgroundResource(R.drawable.shape_speed1);
                mFps = 5;
                break;
            case R.id.tvFps2:
                clearSelection();
                mDataBinding.tvFps2.setBackgroundResource(R.drawable.shape_speed1);
                mFps = 10;
                break;
            case R.id.tvFps3:
                clearSelection();
                mDataBinding.tvFps3.setBackgroundResource(R.drawable.shape_speed1);
                mFps = 15;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player and the ticker are rebuilt here on each resume, and onPause stops the ticker.
        // This keeps the two paired.
        setPlayer();
        mDataBinding.videoView.seekTo(1);
        // Shows the same icon the toggle uses while playing, since playback starts right after.
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
        startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTime();
    }

    @Override
    public boolean isStatusBarTextDark() {
        // Asks the base class for light status-bar text.
        return false;
    }
}
