/*
 * Plays one video, reverses it with EpEditor, and exports the current file to the public video
 * collection while adding a history entry to preferences. The video comes from the static
 * videoPath, which is set from outside before the screen opens. initData reads the duration, and
 * each onResume rebuilds the player in setPlayer and starts playback. mTaskUpdateTime then
 * refreshes the time label and seek bar every second until pause, completion or onPause stops it.
 * A successful reversal replaces videoPath with the output file, so later exports and reversals
 * work on the reversed video.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;

import databinding.ActivityVideoUpendBinding;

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
import extractor.EditorListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.WorkPathUtil;

import com.google.gson.reflect.TypeToken;

import io.reactivex.ObservableEmitter;

import util.DateFormatUtil;
import util.VideoFileUtil;

import bean.RecordItem;

/**
 * Video reverse page
 */
public class VideoUpendActivity extends BaseAc<ActivityVideoUpendBinding> {
    /**
     * Posts the progress ticks; setPlayer makes a new one on every resume.
     */
    private Handler mHandler;
    /**
     * Duration read once in initData and used for the total-time label and the seek bar maximum;
     * it stays 0 when no path is set.
     */
    private long videoLength;
    /**
     * Static, so its value outlives this activity and is shared with the code that sets it before
     * launch.
     */
    public static String videoPath;

    /**
     * Builds one entry from the file's name, duration, size, today's date as yyyy/MM/dd, and path.
     * It appends the entry to the list stored in preferences, or stores a one-item list when none
     * exists or it is empty. Exporting the same path twice adds two entries.
     */
    private void saveRecord(String path) {
        List<RecordItem> recordItems = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String date = DateFormatUtil.formatNow(format);
        recordItems.add(new RecordItem(VideoFileUtil.getFileName(path), TimeUtil.getMmss(MediaUtil.getDuration(path)), VideoFileUtil.getFileSize(path), date, path));
        List<RecordItem> list = SPUtil.getObject(mContext, new TypeToken<List<RecordItem>>() { }.getType());
        if (list != null && list.size() > 0) {
            list.addAll(recordItems);
            SPUtil.putObject(mContext, list, new TypeToken<List<RecordItem>>() { }.getType());
        } else {
            SPUtil.putObject(mContext, recordItems, new TypeToken<List<RecordItem>>() { }.getType());
        }
    }

    private void saveVideo() {
        showDialog(getString(R.string.save_video_ing));
        // After a 1000 ms delay, the copy, dialog dismissal, toast and record saving run inside
        // RxUtil's doBackground for the current videoPath.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, videoPath);
                        dismissDialog();
                        ToastUtils.showShort(getString(R.string.save_to_album));
                        saveRecord(videoPath);
                    }

                    @Override
                    public void accept(String s) {
                    }
                });
            }
        }, 1000);
    }

    private void setPlayer() {
        mHandler = new Handler();
        mDataBinding.seekBar.setMax(Integer.parseInt(DateFormatUtil.formatTime(videoLength, "ss")));
        mDataBinding.tvCurrentTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(" / " + TimeUtil.getMmss(videoLength));
        mDataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // progress is in seconds, seekTo expects milliseconds
                mDataBinding.videoView.seekTo(progress * 1000);
            }
        });
        mDataBinding.videoView.setVideoPath(videoPath);
        // Seeking to 1 ms instead of 0 positions the view at the start of the loaded video.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the label, progress and icon are reset, the player rewinds to 1
                // ms, and ticking stops so the labels stay at zero.
                mDataBinding.tvCurrentTime.setText("00:00");
                mDataBinding.seekBar.setProgress(0);
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf2);
                mp.seekTo(1);
                stopTime();
            }
        });
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void startUpend() {
        AudioExtractCallback callback = new AudioExtractCallback() {
            @Override
            public void onProgress(int progress) {
                // The dialog is shown again on every progress update so its text carries the
                // latest percent.
                showDialog(getString(R.string.video_upend_ing) + progress + getString(R.string.unit_percent));
            }

            @Override
            public void onSuccess(String outPath) {
                dismissDialog();
                // The reversed file becomes the current video, so playback, export and any further
                // reversal all use it.
                videoPath = outPath;
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
                mDataBinding.videoView.setVideoPath(videoPath);
                mDataBinding.videoView.seekTo(1);
                mDataBinding.videoView.start();
                startTime();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                ToastUtils.showShort(getString(R.string.upend_def));
            }
        };
        AudioExtractorImpl extractor = (AudioExtractorImpl) AudioExtractorHolder.INSTANCE;
        // The output path is generated from the current videoPath.
        String outPath = WorkPathUtil.generateVideoFilePath(videoPath);
        // EditorListener receives the extractor, the callback and the output path, and reports to
        // the callback.
        EpEditor.reverse(videoPath, outPath, true, true, new EditorListener(extractor, callback, outPath, null));
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvCurrentTime.
                setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            mDataBinding.seekBar.
                setProgress(Integer.parseInt(DateFormatUtil.formatTime(mDataBinding.
                    videoView.getCurrentPosition(), "ss")));
            // Posting itself keeps the loop running every second until stopTime removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_video_upend;
    }

    @Override
    public boolean isStatusBarTextDark() {
        return false;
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
        mDataBinding.tvUpendVideo.setOnClickListener(this);
        mDataBinding.tvUpendVideoDerive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without a path the duration is left at its default 0.
        if (TextUtils.isEmpty(videoPath)) return;
        videoLength = MediaUtil.getDuration(videoPath);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivPlayStart:
                // Play and pause alternate, and the icon and the tick loop follow the player's
                // state.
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
            case R.id.tvUpendVideo:
                startUpend();
                break;
            case R.id.tvUpendVideoDerive:
                saveVideo();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the player from videoPath and starts playing from 1 ms, so
        // returning to this screen restarts the video.
        setPlayer();
        mDataBinding.videoView.seekTo(1);
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
        startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks are removed so the task stops updating the views while the screen is paused.
        stopTime();
    }
}
