/*
 * Plays one video and extracts its audio track to MP3, then lets the user copy the extracted file
 * into the MyMusic folder. The static videoPath must be set before launch; initData reads its
 * duration, which setPlayer uses for the seek bar and total time label. audioExt stores the
 * extractor's output path in outPath, and saving is refused until that is non-empty. A Handler
 * ticker updates play time and seek bar once a second; play and resume start it, while pause,
 * completion and onPause stop it.
 */
package flc.ast.activity;

import databinding.AudioExtActivityBinding;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;

import extractor.AudioExtractorHolder;

import flc.ast.BaseAc;

import extractor.AudioExtractCallback;

import extractor.AudioExtractorImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stark.common.basic.media.audio.AudioFormat;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

import io.reactivex.ObservableEmitter;

import util.DateFormatUtil;
import util.VideoFileUtil;

public class AudioExtActivity extends BaseAc<AudioExtActivityBinding> {

    public static String videoPath;
    private long videoLength;
    private Handler mHandler;
    private String outPath = "";

    @Override
    public int onCreate() {
        return R.layout.activity_audio_ext;
    }

    /**
     * Runs the shared extractor on videoPath; progress appears in the loading dialog as a
     * percentage, and success stores the produced file in outPath.
     */
    private void audioExt() {
        Objects.requireNonNull((AudioExtractorImpl) AudioExtractorHolder.INSTANCE);
        // MP3 is the only output format offered
        List<AudioFormat> list = new ArrayList<>();
        list.add(AudioFormat.MP3);
        ((AudioExtractorImpl) AudioExtractorHolder.INSTANCE).extract(videoPath, list.get(0), new AudioExtractCallback() {
            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.extract_ing) + progress + getString(R.string.unit_percent));
            }

            @Override
            public void onFailure(String msg) {
                dismissDialog();
                ToastUtils.showShort(R.string.extract_def);
            }

            @Override
            public void onSuccess(String output) {
                dismissDialog();
                ToastUtils.showShort(getString(R.string.extract_suc));
                outPath = output;
            }
        });
    }

    /**
     * Shows a saving dialog, waits 1000 ms, then on an RxUtil background task copies outPath to a
     * new MP3 path under /MyMusic, closing the dialog and toasting when done.
     */
    private void saveAudio() {
        showDialog(getString(R.string.save_audio_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        String path = FileUtil.generateFilePath("/MyMusic", getString(R.string.unit_mp3));
                        VideoFileUtil.copyFile(outPath, path);
                        dismissDialog();
                        ToastUtils.showShort(getString(R.string.save_to_music));
                    }

                    @Override
                    public void accept(String s) {
                        // 完成
                    }
                });
            }
        }, 1000);
    }

    /**
     * Seek bar units are seconds: the maximum is parsed from the text DateFormatUtil gives for the
     * duration with pattern ss, and releasing a drag seeks to progress × 1000 ms, e.g. 12 becomes
     * 12000.
     */
    private void setPlayer() {
        mHandler = new Handler();
        mDataBinding.sbPlay.setMax(Integer.parseInt(DateFormatUtil.formatTime(videoLength, "ss")));
        mDataBinding.tvPlayTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(" / " + TimeUtil.getMmss(videoLength));
        mDataBinding.sbPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        mDataBinding.videoView.seekTo(1);
        // On completion, resets the time label, bar and play icon, rewinds to the start and stops
        // the ticker.
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvPlayTime.setText("00:00");
                mDataBinding.sbPlay.setProgress(0);
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf2);
                mp.seekTo(1);
                stopTime();
            }
        });
    }

    /**
     * Reads the current position each run and reposts itself 1000 ms later, so it keeps running
     * until stopTime removes it from mHandler.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvPlayTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            mDataBinding.sbPlay.setProgress(Integer.parseInt(DateFormatUtil.formatTime(mDataBinding.videoView.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * mHandler is created in setPlayer, so this needs setPlayer to have run first.
     */
    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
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
        mDataBinding.tvAudioExt.setOnClickListener(this);
        mDataBinding.tvAudioExtDerive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no path the duration stays 0.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
    }

    @Override
    public boolean isStatusBarTextDark() {
        return false;
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        // Toggles between playing and paused, swapping the icon and starting or stopping the
        // ticker to match.
        if (id == R.id.ivPlayStart) {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf2);
                mDataBinding.videoView.pause();
                stopTime();
            } else {
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
                mDataBinding.videoView.start();
                startTime();
            }
        } else if (id == R.id.tvAudioExt) {
            audioExt();
        } else if (id == R.id.tvAudioExtDerive) {
            // Saving needs a finished extraction; outPath starts empty and only onSuccess sets it.
            if (outPath.isEmpty()) {
                ToastUtils.showShort(getString(R.string.please_ext_audio));
                return;
            }
            saveAudio();
        }
    }

    /**
     * Every resume rebuilds the player and starts playback from the beginning. onPause pairs with
     * this by stopping the ticker.
     */
    @Override
    public void onResume() {
        super.onResume();
        setPlayer();
        mDataBinding.videoView.seekTo(1);
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
        startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTime();
    }
}
