/*
 * Previews a video from the static videoPath in a VideoView with a seek bar and time label, and
 * converts it to a container format picked from five labels. A label click clears every highlight,
 * marks that label and stores a lowercase key in selFormat. The export button maps the key to a
 * VideoFormat and calls AudioExtractorHolder.convert. On success the output is passed to
 * FileP2pUtil.copyPrivateVideoToPublic and appended as a RecordItem to a list kept in SPUtil.
 * onResume rebuilds the player and Handler, and onPause stops the time updater.
 */
package flc.ast.activity;

import databinding.VideoFormatBinding;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.TimeUtil;

import util.DateFormatUtil;
import util.VideoFileUtil;

import bean.RecordItem;

public class VideoFormatActivity extends BaseAc<VideoFormatBinding> {

    /**
     * Static input set by the caller before launch and read by initData, setPlayer and
     * convertVideo. Conversion leaves it unchanged.
     */
    public static String videoPath;
    private long videoLength;
    private Handler mHandler;
    /**
     * Empty until a label is clicked, then one of mp4, mkv, 3gp, avi or mov.
     */
    private String selFormat = "";

    // Refreshes the play time and progress bar once per second
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvPlayTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            // Uses the same "ss" conversion as the bar's max in setPlayer, so position and max
            // stay on one scale.
            mDataBinding.sbVideo.setProgress(Integer.parseInt(DateFormatUtil.formatTime(mDataBinding.videoView.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Gives all five labels the shape_speed2 background, so only the label marked afterwards
     * stands out.
     */
    private void clearSelection() {
        mDataBinding.tvFormatMp4.setBackgroundResource(R.drawable.shape_speed2);
        mDataBinding.tvFormatMkv.setBackgroundResource(R.drawable.shape_speed2);
        mDataBinding.tvFormat3gp.setBackgroundResource(R.drawable.shape_speed2);
        mDataBinding.tvFormatAvi.setBackgroundResource(R.drawable.shape_speed2);
        mDataBinding.tvFormatMov.setBackgroundResource(R.drawable.shape_speed2);
    }


    /**
     * An empty or unknown key matches no branch and keeps the MP4 default, so exporting with
     * nothing selected converts to MP4.
     */
    private VideoFormat getFormat() {
        VideoFormat videoFormat = VideoFormat.MP4;
        if (selFormat.equals("mp4")) {
            videoFormat = VideoFormat.MP4;
        } else if (selFormat.equals("avi")) {
            videoFormat = VideoFormat.AVI;
        } else if (selFormat.equals("mkv")) {
            videoFormat = VideoFormat.MKV;
        } else if (selFormat.equals("3gp")) {
            videoFormat = VideoFormat.THREE_GP;
        } else if (selFormat.equals("mov")) {
            videoFormat = VideoFormat.MOV;
        }
        return videoFormat;
    }

    /**
     * Appends a RecordItem with name, mm:ss duration, size, yyyy/MM/dd date and path to the stored
     * list. When nothing is stored, or the stored list is empty, it stores a one-item list
     * instead.
     */
    private void saveRecord(String videoPath) {
        List<RecordItem> list = new ArrayList<>();
        SimpleDateFormat st = new SimpleDateFormat("yyyy/MM/dd");
        long duration = MediaUtil.getDuration(videoPath);
        list.add(new RecordItem(VideoFileUtil.getFileName(videoPath), TimeUtil.getMmss(duration), VideoFileUtil.getFileSize(videoPath), DateFormatUtil.formatNow(st), videoPath));
        List<RecordItem> videoList = SPUtil.getObject(mContext, new TypeToken<List<RecordItem>>() {
        }.getType());
        if (videoList == null || videoList.size() <= 0) {
            SPUtil.putObject(mContext, list, new TypeToken<List<RecordItem>>() {
            }.getType());
        } else {
            videoList.addAll(list);
            SPUtil.putObject(mContext, videoList, new TypeToken<List<RecordItem>>() {
            }.getType());
        }
    }

    private void convertVideo(VideoFormat format) {
        // Progress rewrites the dialog text with the percent. On success the dialog closes and the
        // returned path is copied out and recorded, while the preview keeps showing the source.
        AudioExtractorHolder.INSTANCE.convert(videoPath, format, new AudioExtractCallback() {
            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.save_video_ing) + progress + getString(R.string.unit_percent));
            }

            @Override
            public void onSuccess(String path) {
                dismissDialog();
                FileP2pUtil.copyPrivateVideoToPublic(mContext, path);
                ToastUtils.showShort(getString(R.string.save_to_album));
                saveRecord(path);
            }

            @Override
            public void onFailure(String msg) {
                // Failure only closes the dialog and shows a toast, and nothing is recorded.
                dismissDialog();
                ToastUtils.showShort(R.string.conv_def);
            }
        });
    }

    /**
     * Builds a fresh Handler on each call, since onResume calls this method every time. The bar
     * max uses the same "ss" conversion as the updater's progress.
     */
    private void setPlayer() {
        mHandler = new Handler();
        mDataBinding.sbVideo.setMax(Integer.parseInt(DateFormatUtil.formatTime(videoLength, "ss")));
        mDataBinding.tvPlayTime.setText("00:00");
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
                // Seeks only on release. Progress is in seconds and seekTo takes milliseconds, so
                // 12 becomes 12000.
                mDataBinding.videoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        mDataBinding.videoView.setVideoPath(videoPath);
        mDataBinding.videoView.seekTo(1);

        // On completion the UI resets to 00:00 with icon_bf2 and the player rewinds to 1 ms. The
        // updater is removed so it stops reposting.
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvPlayTime.setText("00:00");
                mDataBinding.sbVideo.setProgress(0);
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_bf2);
                mp.seekTo(1);
                stopTime();
            }
        });
    }

    /**
     * Posts the updater immediately. It reposts itself every 1000 ms on this Handler until
     * stopTime removes it.
     */
    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_format;
    }

    @Override
    public void onResume() {
        super.onResume();
        setPlayer();
        // Each resume plays from 1 ms with icon_zt and restarts the updater, after setPlayer has
        // reloaded videoPath.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
        startTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the once-per-second updater at pause, before onResume builds a new Handler.
        stopTime();
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mDataBinding.tvFormatMov.setOnClickListener(this);
        mDataBinding.tvFormatAvi.setOnClickListener(this);
        mDataBinding.tvFormatMkv.setOnClickListener(this);
        mDataBinding.tvFormatMp4.setOnClickListener(this);
        mDataBinding.tvFormat3gp.setOnClickListener(this);
        mDataBinding.tvVideoFormatDerive.setOnClickListener(this);
        mDataBinding.ivPlayStart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // With no path the duration stays 0, and setPlayer then uses 0 for the bar max and the
        // total time label.
        if (TextUtils.isEmpty(videoPath)) return;
        videoLength = MediaUtil.getDuration(videoPath);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvVideoFormatDerive:
                convertVideo(getFormat());
                break;
            case R.id.ivPlayStart:
                // Toggles on the VideoView's own playing state, so the icon, the playback and the
                // updater change together.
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
            case R.id.tvFormatMp4:
                // Each format case clears every highlight before marking the clicked label, so
                // only the label that selFormat names stays highlighted.
                clearSelection();
                mDataBinding.tvFormatMp4.setBackgroundResource(R.drawable.shape_speed1);
                selFormat = "mp4";
                break;
            case R.id.tvFormatMov:
                clearSelection();
                mDataBinding.tvFormatMov.setBackgroundResource(R.drawable.shape_speed1);
                selFormat = "mov";
                break;
            case R.id.tvFormat3gp:
                clearSelection();
                mDataBinding.tvFormat3gp.setBackgroundResource(R.drawable.shape_speed1);
                selFormat = "3gp";
                break;
            case R.id.tvFormatMkv:
                clearSelection();
                mDataBinding.tvFormatMkv.setBackgroundResource(R.drawable.shape_speed1);
                selFormat = "mkv";
                break;
            case R.id.tvFormatAvi:
                clearSelection();
                mDataBinding.tvFormatAvi.setBackgroundResource(R.drawable.shape_speed1);
                selFormat = "avi";
                break;
        }
    }

    @Override
    public boolean isStatusBarTextDark() {
        return false;
    }
}
