/*
 * Plays the video named by the static videoPath, lets the user rotate or mirror it with the
 * extractor singleton, and copies the current result to the public album while adding it to a
 * saved history list. initData reads the duration, and onResume rebuilds the player and seek bar
 * through setPlayer and starts playback. A handler ticker then refreshes the time label and seek
 * bar once a second until a pause, the clip's end or onPause removes it. Each successful rotation
 * replaces videoPath with the output file, so later rotations and the save act on the latest
 * result rather than the source.
 */
package flc.ast.activity;

import databinding.ActivityVideoRotateBinding;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;

import extractor.AudioExtractCallback;

import extractor.AudioExtractorHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.TimeUtil;

import io.reactivex.ObservableEmitter;

import util.VideoFileUtil;
import util.DateFormatUtil;

import bean.RecordItem;

public class VideoRotateActivity extends BaseAc<ActivityVideoRotateBinding> {

    /**
     * Duration of the video at videoPath, in the same units as the player position, since both go
     * through TimeUtil.getMmss. It is read only in initData and sizes the seek bar and total label
     * in setPlayer; a rotation does not update it.
     */
    private long videoLength;
    /**
     * Static and shared by every instance. initData reads it, and startRotate overwrites it with
     * each output file, so it always names the latest result.
     */
    public static String videoPath;
    /**
     * A new handler is created in each setPlayer call. startTime and stopTime post the ticker to
     * it and remove it, so they need setPlayer to have run first.
     */
    private Handler mHandler;

    /**
     * Ticker that copies the player position into the time label and seek bar, then reposts itself
     * with a one second delay; only stopTime ends the loop.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            mDataBinding.sbVideo.setProgress(Integer.parseInt(DateFormatUtil.formatTime(mDataBinding.videoView.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Appends one RecordItem for the file (name, mm:ss duration, size, today's date as yyyy/MM/dd,
     * path) to the list stored through SPUtil under the List<RecordItem> type. When no list is
     * stored, or the stored list is empty, the new one-item list is written in its place.
     */
    private void saveRecord(String outputFilePath) {
        List<RecordItem> videoItemList = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String time = DateFormatUtil.formatNow(df);
        videoItemList.add(new RecordItem(VideoFileUtil.getFileName(outputFilePath),TimeUtil.getMmss(MediaUtil.getDuration(outputFilePath)), VideoFileUtil.getFileSize(outputFilePath), time, outputFilePath));

        TypeToken<List<RecordItem>> typeToken = new TypeToken<List<RecordItem>>() {};
        List<RecordItem> videoData = SPUtil.getObject(mContext, typeToken.getType());
        if (videoData != null && videoData.size() > 0) {
            videoData.addAll(videoItemList);
            SPUtil.putObject(mContext, videoData, typeToken.getType());
        } else {
            SPUtil.putObject(mContext, videoItemList, typeToken.getType());
        }
    }

    /**
     * Shows a dialog and waits one second, then copies videoPath to the public album in RxUtil's
     * background step. The accept callback closes the dialog, shows a toast and records the file.
     */
    private void saveVideo() {
        //保存
        showDialog(getString(R.string.save_video_ing));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, videoPath);
                        // The emitted value is unused; it only makes accept run once the copy has
                        // finished.
                        emitter.onNext("");
                    }

                    @Override
                    public void accept(String path) {
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_to_album);
                        // Records videoPath, which after a rotation is the rotated output rather
                        // than the source.
                        saveRecord(videoPath);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Wires the seek bar and the VideoView for the current videoPath. The seek bar counts whole
     * seconds: releasing the thumb at progress 12 seeks to 12 * 1000 = 12000 ms.
     */
    private void setPlayer() {
        mHandler = new Handler();
        mDataBinding.sbVideo.setMax(Integer.parseInt(DateFormatUtil.formatTime(videoLength, "ss")));
        mDataBinding.tvCurrentTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(" / " + TimeUtil.getMmss(videoLength));
        mDataBinding.sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        // At the end of the clip the label, seek bar and icon return to the stopped state, and the
        // ticker is removed so it no longer refreshes a finished clip.
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvCurrentTime.setText("00:00");
                mDataBinding.sbVideo.setProgress(0);
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf2);
                mp.seekTo(1);
                stopTime();
            }
        });
    }

    /**
     * Shows the dialog at 0 percent, then asks the extractor to rotate videoPath by degree,
     * mirrored when flipHorizontal is set. onProgress rewrites the dialog text with each
     * percentage. onSuccess switches playback to the output and restarts the ticker. onFailure
     * only closes the dialog and shows a toast, so videoPath keeps its value.
     */
    private void startRotate(int degree, boolean flipHorizontal) {
        showDialog(getString(R.string.rotate_video_ing) + "0" +getString(R.string.unit_percent));

        AudioExtractorHolder.INSTANCE.rotate(videoPath, degree, flipHorizontal, new AudioExtractCallback() {
            @Override
            public void onSuccess(String outputFile) {
                dismissDialog();
                // Later rotations and the save start from this output, so transforms build on each
                // other: two taps on turn left apply 90 degrees twice.
                videoPath = outputFile;
                mDataBinding.videoView.setVideoPath(videoPath);
                mDataBinding.videoView.seekTo(1);
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
                mDataBinding.videoView.start();
                startTime();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                ToastUtils.showShort(R.string.rotate_video_def);
            }

            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.rotate_video_ing) + progress +getString(R.string.unit_percent));
            }
        });
    }

    /**
     * Posts the ticker at once. A second call without stopTime in between would queue another
     * copy, so callers pair it with stopTime.
     */
    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        // Removes every pending post of the ticker from the current handler.
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_rotate;
    }

    @Override
    public void initView() {
        mDataBinding.ivVideoRotateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivPlayStart.setOnClickListener(this);
        mDataBinding.llTurnRight.setOnClickListener(this);
        mDataBinding.llTurnLeft.setOnClickListener(this);
        mDataBinding.llFlipHor.setOnClickListener(this);
        mDataBinding.llFlipVer.setOnClickListener(this);
        mDataBinding.tvVideoRotateDerive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no path set, videoLength stays 0 and nothing else is prepared.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            // Icon, playback and ticker change together, so the time label updates only while the
            // video plays.
            case R.id.ivPlayStart:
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
            // Button mapping: left is 90 and right is 270 degrees. Horizontal flip passes 0 degrees
            // with flipHorizontal set; vertical flip is 180 degrees mirrored back horizontally.
            case R.id.llTurnLeft:
                startRotate(90, false);
                break;
            case R.id.llTurnRight:
                startRotate(270, false);
                break;
            case R.id.llFlipHor:
                startRotate(0, true);
                break;
            case R.id.llFlipVer:
                startRotate(180, true);
                break;
            case R.id.tvVideoRotateDerive:
                saveVideo();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is rebuilt on every resume, so playback starts again from the beginning each
        // time the screen returns.
        setPlayer();
        mDataBinding.videoView.seekTo(1);
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
        startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticker at pause, before onResume builds a new handler, so one loop runs.
        stopTime();
    }

    @Override
    public boolean isStatusBarTextDark() {
        return false;
    }
}
