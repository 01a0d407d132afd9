package flc.ast.activity;

import databinding.ActivityVideoTakeBinding;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;
import com.otaliastudios.cameraview.j_2;

import flc.ast.BaseAc;

import java.io.File;

import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.WorkPathUtil;

import t5.c_2;
import t5.d_2;

import y4.e_2;
import y4.g;
import y4.h_2;

import z4.i_2;

/**
 * Video recording page
 */
public class VideoTakeActivity extends BaseAc<ActivityVideoTakeBinding> {

    /**
     * Created in initView; the timer methods use it, so they must not run before initView.
     */
    private Handler mhandler;
    private int mRecordTime;

    /**
     * Camera and microphone are requested together. The camera view is set up only on grant, and a
     * denial only shows a toast.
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
        mDataBinding.cameraView.setMode(i_2.VIDEO);
        mDataBinding.cameraView.setLifecycleOwner(this);
        // Screen width in pixels; the selector lambda below reads it, so it must stay effectively
        // final.
        int with = DensityUtil.getWith(mContext);
        int height = DensityUtil.getHeight(mContext);
        c_2 size = d_2.b(height * with);
        // only sizes matching the screen width
        c_2 widthSelector = d_2.h(item -> item.a == with);
        c_2 finalSize = d_2.a(size, widthSelector);
        mDataBinding.cameraView.setPictureSize(finalSize);

        mDataBinding.cameraView.r.add(new y4.c_2() {
            @Override
            public void g(@NonNull j_2 videoResult) {
                showDialog(getString(R.string.save_video_ing));
                // The copy to the album runs 500 ms after the result arrives, inside this
                // runnable. The progress dialog is shown first and closed after the copy.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File file = videoResult.a;
                        // The file is set only when recording was started with a File, as in
                        // onClickCallback; a null here throws before the dialog is dismissed.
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
            public void c(@NonNull e_2 exception) {

            }

            // Restores the idle look: white zeroed timer, no background, start icon, and halts the
            // tick chain.
            @Override
            public void e() {
                mDataBinding.tvTime.setText("00:00:00");
                mDataBinding.tvTime.setTextColor(Color.parseColor("#FFFFFFFF"));
                mDataBinding.tvTime.setBackgroundResource(0);
                mDataBinding.ivVideoTakeStart.setImageResource(R.drawable.an_lx1);
                stopRecordTime();
            }

            // Switches to the recording look and restarts the count from zero.
            @Override
            public void f() {
                mDataBinding.tvTime.setText("00:00:00");
                mDataBinding.tvTime.setTextColor(Color.parseColor("#FF202020"));
                mDataBinding.tvTime.setBackgroundResource(R.drawable.shape_take_time);
                mDataBinding.ivVideoTakeStart.setImageResource(R.drawable.an_lx2);
                startRecordTime();
            }
        });
    }

    /**
     * Clears any pending tick before posting, so repeated starts never run two tick chains. The
     * first update comes after 1000 ms.
     */
    private void startRecordTime() {
        mRecordTime = 0;
        mhandler.removeCallbacks(mUpdateRecordTimeTask);
        mhandler.postDelayed(mUpdateRecordTimeTask, 1000);
    }

    private void stopRecordTime() {
        mhandler.removeCallbacks(mUpdateRecordTimeTask);
    }

    private final Runnable mUpdateRecordTimeTask = new Runnable() {
        @Override
        public void run() {
            // The count is in seconds, and the L suffix keeps the millisecond product in long; for
            // example, 5 ticks pass 5000.
            mRecordTime++;
            mDataBinding.tvTime.setText(TimeUtil.getMmss(mRecordTime * 1000L));
            // Reposts itself every 1000 ms until stopRecordTime removes it.
            mhandler.postDelayed(mUpdateRecordTimeTask, 1000);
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
        mDataBinding.ivVideoTakeStart.setOnClickListener(this);
        mDataBinding.ivVideoTakeReversal.setOnClickListener(this);
        mhandler = new Handler();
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
                // Any facing other than BACK switches to BACK.
                if (mDataBinding.cameraView.getFacing() == z4.e_2.BACK) {
                    mDataBinding.cameraView.setFacing(z4.e_2.FRONT);
                } else {
                    mDataBinding.cameraView.setFacing(z4.e_2.BACK);
                }
                break;
            case R.id.ivVideoTakeStart:
                // The same button both stops and starts, and the return keeps a stop from starting
                // a new file in the same click.
                if (mDataBinding.cameraView.n.S()) {
                    // stop the running recording
                    mDataBinding.cameraView.n.S0();
                    mDataBinding.cameraView.i
                        .post(new h_2(mDataBinding.cameraView));
                    return;
                }
                // Without a generated path the click does nothing: no recording starts and the UI
                // stays idle.
                String path = WorkPathUtil.generateVideoFilePath(null);
                if (path != null) {
                    // start recording into the new file
                    mDataBinding.cameraView.n.V0(new j_2.a_2(), new File(path));
                    mDataBinding.cameraView.i
                        .post(new g(mDataBinding.cameraView));
                }
                break;
        }
    }
}
