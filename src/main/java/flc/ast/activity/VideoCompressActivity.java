/*
 * Previews a video from the static videoPath in a VideoView with a seek bar and time label, and
 * lets the user compress it or export it. initData reads the duration, and a background task reads
 * width, height and bitrate. The compress button scales those by two percentage seek bars and
 * calls AudioExtractorHolder.compress, whose success callback switches the preview to the output.
 * Export passes videoPath to FileP2pUtil.copyPrivateVideoToPublic and appends a RecordItem to a
 * list kept in SPUtil. onResume rebuilds the player and Handler each time.
 */
package flc.ast.activity;

import databinding.VideoCompressBinding;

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

import stark.common.basic.media.MediaMetadataInfo;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.TimeUtil;

import io.reactivex.ObservableEmitter;

import util.DateFormatUtil;
import util.VideoFileUtil;

import bean.RecordItem;

public class VideoCompressActivity extends BaseAc<VideoCompressBinding> {

    /**
     * Static input that the caller sets before launch. A successful compression replaces it with
     * the output path, so a later export works on the compressed file.
     */
    public static String videoPath;
    /**
     * Width, height and bitrate come from the background metadata read in initData. They stay 0
     * until that read returns, or if it yields null, and in that case compression receives zeros.
     */
    private int width;
    private int height;
    private int bitrate;
    private long videoLength;
    private Handler mHandler;
    /**
     * File extension including the dot, for example ".mp4" from "clip.mp4". It is used as the
     * suffix of the copy written after compression.
     */
    private String format;

    // Refreshes the play time and progress bar once per second
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvPlayTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            // Progress uses the same formatTime(..., "ss") conversion as the bar's max in
            // setPlayer, so position and max share one scale.
            mDataBinding.sbVideo.setProgress(Integer.parseInt(DateFormatUtil.formatTime(mDataBinding.videoView.getCurrentPosition(), "ss")));
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Appends one RecordItem for the exported file to the stored list. When nothing is stored, or
     * the stored list is empty, it stores a new one-item list instead.
     */
    private void saveRecord(String videoPath) {
        List<RecordItem> list = new ArrayList<>();
        SimpleDateFormat st = new SimpleDateFormat("yyyy/MM/dd");
        long duration = MediaUtil.getDuration(videoPath);
        // A record holds the file name, the mm:ss duration, the file size, today's date as
        // yyyy/MM/dd and the full path.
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

    /**
     * Shows the dialog and waits one second on the main thread. Inside the RxUtil background
     * callback it then copies videoPath out, closes the dialog, shows a toast and records the
     * file. Nothing is emitted, and accept has an empty body.
     */
    private void saveVideo() {
        showDialog(getString(R.string.save_video_ing));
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

    /**
     * Creates a fresh Handler and points the VideoView at videoPath. It runs on every onResume, so
     * it also picks up a path replaced by compression.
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
                // Seeks only when the user releases the bar. Progress counts seconds, so 12
                // becomes 12000 for the millisecond seekTo.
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
     * Posts the updater at once. It then reposts itself every 1000 ms on this Handler until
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
        return R.layout.activity_video_compress;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the once-per-second updater at pause, before onResume builds a new Handler. onResume
        // restarts playback and the updater.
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
        mDataBinding.ivPlayStart.setOnClickListener(this);
        mDataBinding.tvCompressVideoDerive.setOnClickListener(this);
        mDataBinding.tvCompressVideo.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without a path nothing is read, so videoLength stays 0 and setPlayer uses 0 for the bar
        // max and the total time.
        if (TextUtils.isEmpty(videoPath)) return;
        videoLength = MediaUtil.getDuration(videoPath);

        RxUtil.create(new RxUtil.Callback<MediaMetadataInfo>() {
            @Override
            public void doBackground(ObservableEmitter<MediaMetadataInfo> emitter) {
                emitter.onNext(MediaUtil.getMediaMetadataInfo(videoPath));
            }

            @Override
            public void accept(MediaMetadataInfo mediaMetadataInfo) {
                if (mediaMetadataInfo != null) {
                    width = mediaMetadataInfo.getWidth();
                    height = mediaMetadataInfo.getHeight();
                    bitrate = mediaMetadataInfo.getBitrate();
                }
            }
        });
        String fileName = VideoFileUtil.getFileName(videoPath);
        format = fileName.substring(fileName.lastIndexOf("."), fileName.length());
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivPlayStart:
                // Toggles on the VideoView's own playing state, so the icon, the playback and the
                // updater change together in each direction.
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
            case R.id.tvCompressVideo:
                // Scale the source dimensions and bitrate by the chosen percentages
                int scaledWidth = width * mDataBinding.sbResolution.getProgress() / 100;
                // For a 1920x1080 source with the resolution bar at 50, the result is 960x540. A
                // 4000000 bitrate with the bitrate bar at 25 gives 1000000, and integer division
                // drops any remainder.
                int scaledHeight = height * mDataBinding.sbResolution.getProgress() / 100;
                int scaledBitrate = bitrate * mDataBinding.sbBitrate.getProgress() / 100;
                videoCompress(scaledWidth, scaledHeight, scaledBitrate);
                break;
            case R.id.tvCompressVideoDerive:
                saveVideo();
                break;
        }
    }

    @Override
    public boolean isStatusBarTextDark() {
        return false;
    }

    private void videoCompress(int width, int height, int bitrate) {
        // Each progress report rewrites the dialog text with the percent. On success the dialog
        // closes and the preview plays the output from 1 ms.
        AudioExtractorHolder.INSTANCE.compress(videoPath, width, height, bitrate, new AudioExtractCallback() {

            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.video_compress_ing) + progress + getString(R.string.unit_percent));
            }

            @Override
            public void onSuccess(String srcPath) {
                dismissDialog();
                ToastUtils.showShort(getString(R.string.video_compress_suc));
                // The copy under /myTemp gets the source extension, while videoPath takes the
                // compressor's own output path.
                String desPath = FileUtil.generateFilePath("/myTemp", format);
                VideoFileUtil.copyFile(srcPath, desPath);
                videoPath = srcPath;
                mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
                mDataBinding.videoView.setVideoPath(videoPath);
                mDataBinding.videoView.seekTo(1);
                mDataBinding.videoView.start();
                startTime();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort(getString(R.string.video_compress_def));
                dismissDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setPlayer();
        mDataBinding.videoView.seekTo(1);
        // Every resume reloads videoPath through setPlayer, then plays from 1 ms with icon_zt and
        // restarts the updater.
        mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
        mDataBinding.videoView.start();
        startTime();
    }

}
