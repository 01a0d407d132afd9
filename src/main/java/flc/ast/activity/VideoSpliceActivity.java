/*
 * Joins two clips, held in slots 1 and 2, into one video with the extractor singleton. It then
 * copies the joined file to the public album, converts it to an mp4 under /myTemp and records that
 * mp4 in the saved history list. initData can prefill slot 1 from the static videoPath. Either
 * slot can be filled from SelVideoActivity through onActivityResult, where isSel tells which slot
 * the pick belongs to. The preview loads slot 1 in setPlayer on resume and again after each pick,
 * and a handler ticker refreshes the time label and seek bar every second while it plays.
 */
package flc.ast.activity;

import databinding.ActivityVideoSpliceBinding;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;

import extractor.AudioExtractorHolder;

import flc.ast.BaseAc;

import extractor.AudioExtractCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.TimeUtil;

import io.reactivex.ObservableEmitter;

import util.VideoFileUtil;
import util.DateFormatUtil;

import bean.RecordItem;

public class VideoSpliceActivity extends BaseAc<ActivityVideoSpliceBinding> {

    /**
     * Duration of the incoming videoPath; initData copies it into lengthV1.
     */
    private long videoLength;
    /**
     * Static. initData reads it to prefill slot 1, which setPlayer loads as the clip shown on
     * resume.
     */
    public static String videoPath;
    private Handler mHandler;
    /**
     * Path held by slot 1; the empty string means the slot is empty, which swap and derive test
     * with TextUtils.isEmpty.
     */
    private String pathV1 = "";
    /**
     * Path held by slot 2, with the same empty-string rule as slot 1.
     */
    private String pathV2 = "";
    /**
     * Slot durations, read when a slot is filled and exchanged on swap. Only lengthV1 drives the
     * seek bar and total label; lengthV2 is used only by the swap.
     */
    private long lengthV1;
    private long lengthV2;
    /**
     * Slot that the next picker result fills: true for slot 1, false for slot 2. Each add button
     * sets it just before gotoSelect.
     */
    private boolean isSel = false;
    /**
     * Scratch list that saveVideo clears and refills with the two paths in slot order.
     */
    private List<String> listSplice = new ArrayList<>();

    /**
     * Ticker that copies the player position into the time label and seek bar and reposts itself
     * after one second, until stopTime removes it.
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
     * Opens SelVideoActivity with the Again flag and request code 1001; onActivityResult accepts
     * only that code.
     */
    private void gotoSelect() {
        Intent intent = new Intent(mContext, SelVideoActivity.class);
        intent.putExtra("Again", true);
        startActivityForResult(intent, 1001);
    }

    /**
     * Appends a RecordItem for the file (name, mm:ss duration, size, date as yyyy/MM/dd, path) to
     * the list stored through SPUtil. An absent or empty stored list is replaced by the one-item
     * list.
     */
    private void saveRecord(String outputFile) {
        List<RecordItem> videoItemList = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String time = DateFormatUtil.formatNow(df);
        videoItemList.add(new RecordItem(VideoFileUtil.getFileName(outputFile), TimeUtil.getMmss(MediaUtil.getDuration(outputFile)), VideoFileUtil.getFileSize(outputFile), time, outputFile));
        TypeToken<List<RecordItem>> typeToken = new TypeToken<List<RecordItem>>() {
        };
        List<RecordItem> videoData = SPUtil.getObject(mContext, typeToken.getType());
        if (videoData != null && videoData.size() > 0) {
            videoData.addAll(videoItemList);
            SPUtil.putObject(mContext, videoData, typeToken.getType());
        } else {
            SPUtil.putObject(mContext, videoItemList, typeToken.getType());
        }
    }

    /**
     * Joins slot 1 then slot 2 through the extractor, in that order. The dialog first appears when
     * onProgress reports. On success the background step copies the joined file to the album and
     * converts it to an mp4, and accept records that mp4 path. On failure the dialog closes and a
     * toast is shown.
     */
    private void saveVideo() {
        listSplice.clear();
        listSplice.add(pathV1);
        listSplice.add(pathV2);
        if (listSplice.size() != 2) {
            ToastUtils.showShort(R.string.please_sel_two_video);
            return;
        }
        List<String> videoList = new ArrayList<>();
        for (String pathL : listSplice) {
            videoList.add(pathL);
        }

        AudioExtractorHolder.INSTANCE.splice(videoList, new AudioExtractCallback() {
            @Override
            public void onSuccess(String outputFile) {
                RxUtil.create(new RxUtil.Callback<String>() {
                    @Override
                    public void doBackground(ObservableEmitter<String> emitter) {
                        //保存
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, outputFile);
                        // The mp4 gets a new path under /myTemp from FileUtil, with the mp4 suffix
                        // resource.
                        String mp4Path = FileUtil.generateFilePath("/myTemp", getString(R.string.unit_mp4));
                        VideoFileUtil.convertToMp4(outputFile, mp4Path);
                        emitter.onNext(mp4Path);
                    }

                    @Override
                    public void accept(String path) {
                        dismissDialog();
                        // onClickCallback disabled the derive button before the join, so success
                        // and failure both enable it again; otherwise a second derive would be
                        // impossible.
                        mDataBinding.tvVideoSpliceDerive.setEnabled(true);
                        ToastUtils.showShort(getString(R.string.save_to_album));
                        saveRecord(path);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                mDataBinding.tvVideoSpliceDerive.setEnabled(true);
                ToastUtils.showShort(R.string.save_failure);
            }

            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.save_video_ing) + progress + getString(R.string.unit_percent));
            }
        });
    }

    /**
     * Wires the preview for slot 1 and a new handler for the ticker. The seek bar counts whole
     * seconds: releasing the thumb at 12 seeks to 12 * 1000 = 12000 ms.
     */
    private void setPlayer() {
        mHandler = new Handler();
        mDataBinding.sbVideo.setMax(Integer.parseInt(DateFormatUtil.formatTime(lengthV1, "ss")));
        mDataBinding.tvCurrentTime.setText("00:00");
        mDataBinding.tvTotalTime.setText(" / " + TimeUtil.getMmss(lengthV1));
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

        mDataBinding.videoView.setVideoPath(pathV1);
        mDataBinding.videoView.seekTo(1);
        // At the end of the clip the label, seek bar and icon reset, and the ticker stops
        // refreshing.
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

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_splice;
    }

    @Override
    public void initView() {
        mDataBinding.ivVideoSpliceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.ivPlayStart.setOnClickListener(this);
        mDataBinding.ivSpliceCover1.setOnClickListener(this);
        mDataBinding.ivSpliceDelete1.setOnClickListener(this);
        mDataBinding.rlSpliceAdd1.setOnClickListener(this);
        mDataBinding.ivSpliceCover2.setOnClickListener(this);
        mDataBinding.ivSpliceDelete2.setOnClickListener(this);
        mDataBinding.rlSpliceAdd2.setOnClickListener(this);
        mDataBinding.ivVideoSwap.setOnClickListener(this);
        mDataBinding.tvVideoSpliceDerive.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without an incoming path, slot 1 starts empty and lengthV1 stays 0.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        videoLength = MediaUtil.getDuration(videoPath);
        pathV1 = videoPath;
        // Glide shows a frame of the clip as the slot 1 cover.
        Glide.with(mContext).load(pathV1).into(mDataBinding.ivSpliceCover1);
        lengthV1 = videoLength;
    }

    /**
     * Acts only on RESULT_OK with request code 1001. The path from the VideoPath extra goes to the
     * slot chosen by isSel, whose cover is loaded and whose add placeholder is replaced by the
     * selected view. The preview then reloads slot 1 and starts playing, even when the pick filled
     * slot 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String pickedPath = (String) data.getSerializableExtra("VideoPath");
            if (isSel) {
                pathV1 = pickedPath;
                lengthV1 = MediaUtil.getDuration(pathV1);
                Glide.with(mContext).load(pathV1).into(mDataBinding.ivSpliceCover1);
                mDataBinding.rlSpliceSelected1.setVisibility(View.VISIBLE);
                mDataBinding.rlSpliceAdd1.setVisibility(View.GONE);
            } else if (!isSel) {
                pathV2 = pickedPath;
                lengthV2 = MediaUtil.getDuration(pathV2);
                Glide.with(mContext).load(pathV2).into(mDataBinding.ivSpliceCover2);
                mDataBinding.rlSpliceSelected2.setVisibility(View.VISIBLE);
                mDataBinding.rlSpliceAdd2.setVisibility(View.GONE);
            }
            mDataBinding.sbVideo.setMax(Integer.parseInt(DateFormatUtil.formatTime(lengthV1, "ss")));
            mDataBinding.tvTotalTime.setText(TimeUtil.getMmss(lengthV1));
            mDataBinding.videoView.setVideoPath(pathV1);
            mDataBinding.videoView.seekTo(1);
            mDataBinding.ivPlayStart.setImageResource(R.drawable.icon_zt);
            mDataBinding.videoView.start();
            startTime();
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivPlayStart:
                // Icon, playback and ticker switch together, so the label only updates while
                // playing.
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
            // Each add button stores its slot in isSel before opening the picker, so the result
            // lands in that slot.
            case R.id.rlSpliceAdd1:
                isSel = true;
                gotoSelect();
                break;
            case R.id.rlSpliceAdd2:
                isSel = false;
                gotoSelect();
                break;
            case R.id.ivSpliceDelete1:
                // Clearing the path marks the slot empty for swap and derive. The slot's length is
                // kept until the slot is filled again.
                mDataBinding.rlSpliceSelected1.setVisibility(View.GONE);
                mDataBinding.rlSpliceAdd1.setVisibility(View.VISIBLE);
                pathV1 = "";
                break;
            case R.id.ivSpliceDelete2:
                mDataBinding.rlSpliceSelected2.setVisibility(View.GONE);
                mDataBinding.rlSpliceAdd2.setVisibility(View.VISIBLE);
                pathV2 = "";
                break;
            // Swapping needs both slots filled. It exchanges paths, lengths and covers, so the next
            // derive joins the clips in the new order.
            case R.id.ivVideoSwap:
                if (!TextUtils.isEmpty(pathV1) && !TextUtils.isEmpty(pathV2)) {
                    String path = pathV2;
                    pathV2 = pathV1;
                    pathV1 = path;
                    long length = lengthV2;
                    lengthV2 = lengthV1;
                    lengthV1 = length;
                    Glide.with(mContext).load(pathV1).into(mDataBinding.ivSpliceCover1);
                    Glide.with(mContext).load(pathV2).into(mDataBinding.ivSpliceCover2);
                } else {
                    ToastUtils.showShort(R.string.please_add_video);
                }
                break;
            case R.id.tvVideoSpliceDerive:
                // Both slots must hold a path. The button is disabled during the join so another
                // tap cannot start a second join, and saveVideo's callbacks enable it again.
                if (TextUtils.isEmpty(pathV1) || TextUtils.isEmpty(pathV2)) {
                    ToastUtils.showShort(R.string.please_add_video);
                } else {
                    mDataBinding.tvVideoSpliceDerive.setEnabled(false);
                    saveVideo();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the picker returns, Android runs onResume after onActivityResult, so setPlayer
        // reloads slot 1 and playback starts from the beginning again.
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
