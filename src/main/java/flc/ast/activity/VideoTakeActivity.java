/*
 * Records video to a new file with a camera view once camera and microphone permission are
 * granted, then copies the finished file into the public video collection. initData asks for
 * permission, and a grant configures the camera in initCameraView. The start button talks to the
 * camera engine directly and posts the start or end notification to the view's UI handler, and
 * that notification fires the listener that switches the timer label and button icon. A one-second
 * Handler loop counts the recording time; mHandler is created in initView and must exist before
 * onVideoRecordingStart calls startRecordTime.
 */
package flc.ast.activity;

import databinding.ActivityVideoTakeBinding;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.NotifyVideoRecordingEnd;
import com.otaliastudios.cameraview.NotifyVideoRecordingStart;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import flc.ast.BaseAc;

import java.io.File;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.WorkPathUtil;

/**
 * Video recording page
 */
public class VideoTakeActivity extends BaseAc<ActivityVideoTakeBinding> {

    /**
     * Drives the one-second recording timer; it is null until initView runs.
     */
    private Handler mHandler;
    /**
     * Whole seconds recorded so far; it is reset to 0 on each start and raised by one per tick of
     * mUpdateRecordTimeTask.
     */
    private int mRecordTime;

    /**
     * Both permissions are requested together and only a grant reaches initCameraView, so after a
     * denial the camera is never set up and only a toast is shown.
     */
    private void getPermission() {
        StkPermissionHelper.permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            .reqPermissionDesc(getString(R.string.get_camera_permission))
            .callback(new StkPermissionHelper.ACallback() {
                @Override
                public void onDenied(boolean doNotAskAgain) {
                    ToastUtils.showShort(R.string.no_permission);
                }

                @Override
                public void onGranted() {
                    initCameraView();
                }
            }).request();
    }

    private void initCameraView() {
        mDataBinding.cameraView.setMode(Mode.VIDEO);
        // Binding the camera to the activity lifecycle lets the view open and close the camera
        // along with the activity.
        mDataBinding.cameraView.setLifecycleOwner(this);
        int width = DensityUtil.getWith(mContext);
        int height = DensityUtil.getHeight(mContext);
        // Upper bound of one screen's pixel count; for example, a 1080 x 2340 screen allows sizes
        // of at most 2,527,200 pixels.
        SizeSelector areaSelector = SizeSelectors.maxArea(height * width);
        // only sizes matching the screen width
        SizeSelector widthSelector = SizeSelectors.withFilter(item -> item.width == width);
        // Joined with and, a size must pass both the area limit and the exact-width filter to be
        // chosen.
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(areaSelector, widthSelector));

        // The listener is added straight to the view's listener list, and the notifications posted
        // in onClickCallback call into it.
        mDataBinding.cameraView.mListeners.add(new CameraListener() {
            @Override
            public void onVideoTaken(@NonNull VideoResult videoResult) {
                showDialog(getString(R.string.save_video_ing));
                // The copy runs 500 ms later on a Handler created on the main thread, while the
                // saving dialog is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File file = videoResult.file;
                        // A result without a file ends in an unchecked exception thrown from the
                        // posted Runnable.
                        if (file == null) {
                            throw new RuntimeException("File is only available when takeVideo(File) is used.");
                        }
                        FileP2pUtil
                            .copyPrivateVideoToPublic(mContext, file.getPath());
                        dismissDialog();
                        ToastUtils.showShort(R.string.save_to_album);
                    }
                }, 500);
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {

            }

            @Override
            public void onVideoRecordingEnd() {
                // Puts the timer label and start icon back to their idle look and stops the
                // ticking.
                mDataBinding.tvTime.setText("00:00:00");
                mDataBinding.tvTime.setTextColor(Color.WHITE);
                mDataBinding.tvTime.setBackgroundResource(0);
                mDataBinding.ivVideoTakeStart.setImageResource(R.drawable.an_lx1);
                stopRecordTime();
            }

            @Override
            public void onVideoRecordingStart() {
                // Gives the timer label its recording look and starts counting from zero.
                mDataBinding.tvTime.setText("00:00:00");
                mDataBinding.tvTime.setTextColor(Color.parseColor("#FF202020"));
                mDataBinding.tvTime.setBackgroundResource(R.drawable.shape_take_time);
                mDataBinding.ivVideoTakeStart.setImageResource(R.drawable.an_lx2);
                startRecordTime();
            }
        });
    }

    private void startRecordTime() {
        mRecordTime = 0;
        // Removing any pending tick first keeps a restart from running two loops at once.
        mHandler.removeCallbacks(mUpdateRecordTimeTask);
        mHandler.postDelayed(mUpdateRecordTimeTask, 1000);
    }

    /**
     * Only stops ticking; mRecordTime keeps its last value until the next start.
     */
    private void stopRecordTime() {
        mHandler.removeCallbacks(mUpdateRecordTimeTask);
    }

    /**
     * Each tick adds one second and posts itself again one second later; after 65 ticks it passes
     * 65,000 ms to getMmss.
     */
    private final Runnable mUpdateRecordTimeTask = new Runnable() {
        @Override
        public void run() {
            mRecordTime++;
            mDataBinding.tvTime.setText(TimeUtil.getMmss(mRecordTime * 1000L));
            mHandler.postDelayed(mUpdateRecordTimeTask, 1000);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_video_take;
    }

    @Override
    public void initView() {
        mDataBinding.ivVideoTakeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both buttons pass the activity as listener, so their clicks reach onClickCallback.
        mDataBinding.ivVideoTakeStart.setOnClickListener(this);
        mDataBinding.ivVideoTakeReversal.setOnClickListener(this);
        mHandler = new Handler();
        mRecordTime = 0;
    }

    @Override
    public void initData() {
        getPermission();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivVideoTakeReversal:
                // Any facing other than BACK switches to BACK, so repeated taps alternate between
                // the two cameras.
                if (mDataBinding.cameraView.getFacing() == Facing.BACK) {
                    mDataBinding.cameraView.setFacing(Facing.FRONT);
                } else {
                    mDataBinding.cameraView.setFacing(Facing.BACK);
                }
                break;
            case R.id.ivVideoTakeStart:
                // While the engine is recording, a tap stops it and posts the end notification,
                // which makes the listener reset the UI.
                if (mDataBinding.cameraView.mCameraEngine.isTakingVideo()) {
                    // stop the running recording
                    mDataBinding.cameraView.mCameraEngine.stopVideo();
                    mDataBinding.cameraView.mUiHandler
                        .post(new NotifyVideoRecordingEnd(mDataBinding.cameraView));
                    return;
                }
                // A fresh output path is made for every recording; if none is returned, the tap
                // does nothing.
                String path = WorkPathUtil.generateVideoFilePath(null);
                if (path != null) {
                    // start recording into the new file
                    mDataBinding.cameraView.mCameraEngine.takeVideo(new VideoResult.Stub(), new File(path));
                    mDataBinding.cameraView.mUiHandler
                        .post(new NotifyVideoRecordingStart(mDataBinding.cameraView));
                }
                break;
        }
    }
}
