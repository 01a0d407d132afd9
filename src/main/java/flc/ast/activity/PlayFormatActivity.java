/*
 * Converts one video, whose path the caller puts in the static videoPath before launch, to a
 * chosen container, resolution, bitrate and frame rate. initView wires the click listeners and
 * builds the four bottom sheets once. initData then reads the source width, height, bitrate and
 * frame rate and shows them as the default labels. Taps in a sheet move a selected position, and
 * each confirm button copies that option's label into selFbl, selMl, selZl or selFormat. startConv
 * turns those labels into numbers through the get methods and starts the extractor, whose success
 * callback hands the output to saveVideo to copy, rename and publish.
 */
package flc.ast.activity;

import databinding.PlayFormatBinding;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;

import extractor.AudioExtractorHolder;

import flc.ast.BaseAc;

import extractor.AudioExtractCallback;

import extractor.AudioExtractorImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.view.container.StkRecycleView;

import io.reactivex.ObservableEmitter;

import util.PathHelper;
import util.VideoFileUtil;

import adapter.FormatOptionAdapter;

import bean.FormatOption;

/**
 * 视频格式转换
 */
public class PlayFormatActivity extends BaseAc<PlayFormatBinding> {
    // 视频路径
    public static String videoPath;
    // format
    private String selFormat = "";
    // 分辨率
    private String selFbl = "";
    // 码率
    private String selMl = "";
    // 帧率
    private String selZl = "";
    // 视频格式
    private Dialog myFormatDialog;
    // 分辨率
    private Dialog myFblDialog;
    // 码率
    private Dialog myMlDialog;
    // 帧率
    private Dialog myZlDialog;
    // new name
    private String newName = "";
    // 视频格式
    private String format = "avi";
    // 宽
    private int selWidth;
    // 高
    private int selHeight;
    // 码率
    private int ml;
    // 帧率
    private long zl;
    // 重命名
    private EditText dialogRename;
    // 格式
    private TextView tvDialogFormatMp4, tvDialogFormat3gp, tvDialogFormatMkv, tvDialogFormatAvi, tvDialogFormatMov;
    // 分辨率数据源
    private List<FormatOption> fblList = new ArrayList<>();
    // 分辨率
    private FormatOptionAdapter fblAdapter;
    // 分辨率位置
    private int fblPosition = 0;
    // 码率
    private List<FormatOption> mlList = new ArrayList<>();
    // 码率
    private FormatOptionAdapter mlAdapter;
    // 码率位置
    private int mlPosition = 0;
    // 帧率
    private List<FormatOption> zlList = new ArrayList<>();
    // 帧率
    private FormatOptionAdapter zlAdapter;
    // 帧率位置
    private int zlPosition = 0;

    /**
     * 清除原来的格式
     */
    private void clearFormat() {
        // Resets all five format buttons to the unselected look, so the click handler can then
        // highlight only the tapped one.
        tvDialogFormatMp4.setBackgroundResource(R.drawable.shape_format_sel1);
        tvDialogFormatMp4.setTextColor(Color.parseColor("#FF8C8C8C"));
        tvDialogFormat3gp.setBackgroundResource(R.drawable.shape_format_sel1);
        tvDialogFormat3gp.setTextColor(Color.parseColor("#FF8C8C8C"));
        tvDialogFormatMkv.setBackgroundResource(R.drawable.shape_format_sel1);
        tvDialogFormatMkv.setTextColor(Color.parseColor("#FF8C8C8C"));
        tvDialogFormatAvi.setBackgroundResource(R.drawable.shape_format_sel1);
        tvDialogFormatAvi.setTextColor(Color.parseColor("#FF8C8C8C"));
        tvDialogFormatMov.setBackgroundResource(R.drawable.shape_format_sel1);
        tvDialogFormatMov.setTextColor(Color.parseColor("#FF8C8C8C"));
    }

    // 转换视频
    private void comVideo(int width, int height, int bitRate, int frameRate, String format) {
        ((AudioExtractorImpl) AudioExtractorHolder.INSTANCE).extract(videoPath, width, height, bitRate, frameRate, new AudioExtractCallback() {
            @Override
            public void onProgress(int progress) {
                // Progress arrives as a percentage, and each call refreshes the same progress
                // dialog with the new text.
                showDialog(getString(R.string.conv_ing) + progress + "%");
            }

            @Override
            public void onFailure(String message) {
                // The progress dialog is closed and the start button, which startConv disabled, is
                // turned back on so the user can try again.
                dismissDialog();
                mDataBinding.tvFormatStart.setEnabled(true);
                ToastUtils.showShort(R.string.conv_def);
            }

            @Override
            public void onSuccess(String path) {
                mDataBinding.tvFormatStart.setEnabled(true);
                dismissDialog();
                ToastUtils.showShort(getString(R.string.conv_suc));
                // The format argument is not passed to the extractor; it reaches saveVideo here
                // and becomes the suffix of the saved file.
                saveVideo(path, format);
            }
        });
    }

    // 分辨率弹窗
    private void fblDialog() {
        // Builds the resolution sheet once, pinned to the bottom and stretched to the full screen
        // width. Its confirm and cancel buttons go to onClickCallback, and item taps go to
        // onItemClickCallback.
        myFblDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_fbl, null);
        myFblDialog.setContentView(inflate);
        myFblDialog.setCancelable(true);
        Window window = myFblDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = metrics.widthPixels;
        window.setAttributes(params);
        TextView tvDialogFblComp = inflate.findViewById(R.id.tvDialogFblComp);
        TextView tvDialogFblCancel = inflate.findViewById(R.id.tvDialogFblCancel);
        tvDialogFblComp.setOnClickListener(this);
        tvDialogFblCancel.setOnClickListener(this);
        StkRecycleView rvDialogFormatList = inflate.findViewById(R.id.rvDialogFormatList);
        rvDialogFormatList.setLayoutManager(new GridLayoutManager(mContext, 2));
        fblAdapter = new FormatOptionAdapter();
        rvDialogFormatList.setAdapter(fblAdapter);
        // The first option is created selected, which matches fblPosition starting at 0.
        fblList.add(new FormatOption("2k", true));
        // These labels are matched character for character in getWidth and getHeight, including
        // the full-width brackets, so a label changed here needs the same change there.
        fblList.add(new FormatOption("1080P（推荐）", false));
        fblList.add(new FormatOption("720P", false));
        fblList.add(new FormatOption("540P", false));
        fblList.add(new FormatOption("480P", false));
        fblAdapter.setList(fblList);
        fblAdapter.setOnItemClickListener(this);
    }

    // 格式弹窗
    private void formatDialog() {
        // Unlike the other sheets, this one uses five fixed text buttons instead of a list. Each
        // tap is handled in onClickCallback, which sets format and restyles the buttons.
        myFormatDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_format, null);
        myFormatDialog.setContentView(inflate);
        myFormatDialog.setCancelable(true);
        Window window = myFormatDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = metrics.widthPixels;
        window.setAttributes(params);
        TextView tvDialogFormatCancel = inflate.findViewById(R.id.tvDialogFormatCancel);
        TextView tvDialogFormatComp = inflate.findViewById(R.id.tvDialogFormatComp);
        // The buttons are kept in fields because clearFormat and the click handler restyle them
        // later, so this method must run before either.
        tvDialogFormatMp4 = inflate.findViewById(R.id.tvDialogFormatMp4);
        tvDialogFormatAvi = inflate.findViewById(R.id.tvDialogFormatAvi);
        tvDialogFormatMkv = inflate.findViewById(R.id.tvDialogFormatMkv);
        tvDialogFormat3gp = inflate.findViewById(R.id.tvDialogFormat3gp);
        tvDialogFormatMov = inflate.findViewById(R.id.tvDialogFormatMov);
        tvDialogFormatCancel.setOnClickListener(this);
        tvDialogFormatComp.setOnClickListener(this);
        tvDialogFormatMp4.setOnClickListener(this);
        tvDialogFormatAvi.setOnClickListener(this);
        tvDialogFormatMkv.setOnClickListener(this);
        tvDialogFormat3gp.setOnClickListener(this);
        tvDialogFormatMov.setOnClickListener(this);
    }

    // 获取视频后缀
    private String getFormat() {
        // Starts from the MP4 suffix, so any selFormat outside the five known names falls back to
        // it. startConv never reaches this with an empty selFormat.
        String suffix = VideoFormat.MP4.getSuffix();
        if (selFormat.equals("mp4")) {
            suffix = VideoFormat.MP4.getSuffix();
        } else if (selFormat.equals("avi")) {
            suffix = VideoFormat.AVI.getSuffix();
        } else if (selFormat.equals("mkv")) {
            suffix = VideoFormat.MKV.getSuffix();
        } else if (selFormat.equals("3gp")) {
            suffix = VideoFormat.THREE_GP.getSuffix();
        } else if (selFormat.equals("mov")) {
            suffix = VideoFormat.MOV.getSuffix();
        }
        return suffix;
    }

    // 获取高
    private int getHeight() {
        // Starts from the source height read in initData. That value is kept when selFbl is the
        // source label, such as "1920*1080（原始分辨率）", because it matches none of the presets. A
        // preset such as "720P" gives 720.
        int height = selHeight;
        if (selFbl.equals("2k")) {
            height = 1440;
        } else if (selFbl.equals("1080P（推荐）")) {
            height = 1080;
        } else if (selFbl.equals("720P")) {
            height = 720;
        } else if (selFbl.equals("540P")) {
            height = 540;
        } else if (selFbl.equals("480P")) {
            height = 480;
        }
        return height;
    }

    // 获取码率
    private int getMl() {
        // ml holds the source rate in kbit/s from initData, and its "kb/s" label matches no
        // preset, so ml is kept and scaled by 1024. A preset such as "2000kbps" gives 2000 * 1024
        // = 2048000.
        int bitRate = ml * 1024;
        if (selMl.equals("250kbps")) {
            bitRate = 250 * 1024;
        } else if (selMl.equals("2000kbps")) {
            bitRate = 2000 * 1024;
        } else if (selMl.equals("5000kbps")) {
            bitRate = 5000 * 1024;
        } else if (selMl.equals("8000kbps")) {
            bitRate = 8000 * 1024;
        }
        return bitRate;
    }

    // 获取宽
    private int getWidth() {
        // Width is keyed on the same labels as getHeight, so the two give a matching pair: 2560 by
        // 1440 for "2k", 1280 by 720 for "720P", or the source size for the source label.
        int width = selWidth;
        if (selFbl.equals("2k")) {
            width = 2560;
        } else if (selFbl.equals("1080P（推荐）")) {
            width = 1920;
        } else if (selFbl.equals("720P")) {
            width = 1280;
        } else if (selFbl.equals("540P")) {
            width = 960;
        } else if (selFbl.equals("480P")) {
            width = 640;
        }
        return width;
    }

    // 获取帧率
    private int getZl() {
        // A preset such as "30fps" gives 30. The source label from initData matches none, and 0
        // keeps the source frame rate.
        return selZl.endsWith("fps") ? Integer.parseInt(selZl.replace("fps", "")) : 0;
    }

    // 码率对话框
    private void mlDialog() {
        // Built like the resolution sheet, with four bitrate presets in two columns. The first is
        // created selected, to match mlPosition starting at 0.
        myMlDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_ml, null);
        myMlDialog.setContentView(inflate);
        myMlDialog.setCancelable(true);
        Window window = myMlDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = metrics.widthPixels;
        window.setAttributes(params);
        TextView tvDialogMlComp = inflate.findViewById(R.id.tvDialogMlComp);
        TextView tvDialogMlCancel = inflate.findViewById(R.id.tvDialogMlCancel);
        tvDialogMlComp.setOnClickListener(this);
        tvDialogMlCancel.setOnClickListener(this);
        StkRecycleView rvDialogFormatList = inflate.findViewById(R.id.rvDialogFormatList);
        rvDialogFormatList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mlAdapter = new FormatOptionAdapter();
        rvDialogFormatList.setAdapter(mlAdapter);
        // These labels are matched exactly in getMl, so a new preset needs a case there as well.
        mlList.add(new FormatOption("250kbps", true));
        mlList.add(new FormatOption("2000kbps", false));
        mlList.add(new FormatOption("5000kbps", false));
        mlList.add(new FormatOption("8000kbps", false));
        mlAdapter.setList(mlList);
        mlAdapter.setOnItemClickListener(this);
    }

    //保存视频
    private void saveVideo(String outPath, String format) {
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The converted file is copied to a newly generated path under /myTemp with the
                // chosen suffix, and that path is emitted to accept.
                String filePath = FileUtil.generateFilePath("/myTemp", format);
                VideoFileUtil.copyFile(outPath, filePath);
                emitter.onNext(filePath);
            }

            @Override
            public void accept(String s) {
                // The name is read again after conversion, so an edit made while converting is
                // used. startConv only checked that the name was not blank when the conversion
                // started.
                newName = mDataBinding.etFormatName.getText().toString().trim();
                VideoFileUtil.renameFile(s, newName + format);
                // savedPath is rebuilt from the root directory, /myTemp and the new name, so it
                // has to name the same file that renameFile produced from s.
                String savedPath = PathHelper.getRootDir() + "/myTemp/" + newName + format;
                FileP2pUtil.copyPrivateVideoToPublic(mContext, savedPath);
                // The share dialog opens after a 500 ms delay rather than straight after the
                // public copy call.
                new Handler().postDelayed(() -> {
                    new VideoShareDialog(mContext, savedPath).show();
                }, 500);
            }
        });
    }

    //开始转换
    private void startConv() {
        // The checks run in order: a format must have been confirmed in the format sheet, and then
        // the name field must not be blank after trimming.
        if (TextUtils.isEmpty(selFormat)) {
            ToastUtils.showShort(R.string.please_sel_format);
        } else {
            if (TextUtils.isEmpty(mDataBinding.etFormatName.getText().toString().trim())) {
                ToastUtils.showShort(getString(R.string.name_not_null));
            } else {
                // The button stays disabled until the extractor calls onFailure or onSuccess, so a
                // second conversion can't be started from this screen in the meantime.
                mDataBinding.tvFormatStart.setEnabled(false);
                comVideo(getWidth(), getHeight(), getMl(), getZl(), getFormat());
            }
        }
    }

    // 帧率弹窗
    private void zlDialog() {
        // The frame rate sheet is 90% of the screen width and lays out five presets in three
        // columns. Each label ends in "fps" so that getZl can parse it, and the first is created
        // selected to match zlPosition starting at 0.
        myZlDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_zl, null);
        myZlDialog.setContentView(inflate);
        myZlDialog.setCancelable(true);
        Window window = myZlDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * 0.9);
        window.setAttributes(params);
        TextView tvDialogZlComp = inflate.findViewById(R.id.tvDialogZlComp);
        TextView tvDialogZlCancel = inflate.findViewById(R.id.tvDialogZlCancel);
        tvDialogZlComp.setOnClickListener(this);
        tvDialogZlCancel.setOnClickListener(this);
        StkRecycleView rvDialogFormatList = inflate.findViewById(R.id.rvDialogFormatList);
        rvDialogFormatList.setLayoutManager(new GridLayoutManager(mContext, 3));
        zlAdapter = new FormatOptionAdapter();
        rvDialogFormatList.setAdapter(zlAdapter);
        zlList.add(new FormatOption("80fps", true));
        zlList.add(new FormatOption("50fps", false));
        zlList.add(new FormatOption("40fps", false));
        zlList.add(new FormatOption("30fps", false));
        zlList.add(new FormatOption("20fps", false));
        zlAdapter.setList(zlList);
        zlAdapter.setOnItemClickListener(this);
    }


    @Override
    public boolean isStatusBarTextDark() {
        return false;
    }

    @Override
    public int onCreate() {
        return R.layout.activity_play_format;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDataBinding.llFormatFbl.setOnClickListener(this);
        mDataBinding.llFormatFormat.setOnClickListener(this);
        mDataBinding.llFormatMl.setOnClickListener(this);
        mDataBinding.llFormatZl.setOnClickListener(this);
        mDataBinding.tvFormatStart.setOnClickListener(this);

        // The four sheets are built here because onClickCallback shows them and reads their
        // adapters and format buttons without null checks.
        formatDialog();
        fblDialog();
        mlDialog();
        zlDialog();
    }

    @Override
    public void initData() {
        // The name field starts with the source file name, which becomes the saved file's name
        // unless the user edits it.
        mDataBinding.etFormatName.setText(VideoFileUtil.getFileName(videoPath));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // The source size is kept for getWidth and getHeight and shown as a label that no
        // resolution preset matches, so leaving the label unchanged keeps the source size.
        selFbl = width + "*" + height + "（原始分辨率）";
        selWidth = width;
        selHeight = height;
        mDataBinding.tvFormatFbl.setText(selFbl);
        // The size is taken in KB, so length * 8 is in kbit. Dividing by the duration in seconds
        // gives kbit/s. For example, 10240 KB over 20000 ms gives 10240 * 8 * 1000 / 20000 = 4096.
        long length = new File(videoPath).length() / 1024;
        // The duration in milliseconds is also used for the frame rate below. A duration of 0
        // would make both long divisions throw ArithmeticException.
        long durationMs = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        ml = (int) ((length * 8 * 1000) / durationMs);
        // The label ends in "kb/s", not "kbps", so getMl matches no preset for it and falls back
        // to ml.
        selMl = ml + "kb/s（原始码率）";
        mDataBinding.tvFormatMl.setText(selMl);
        // The frame count divided by the duration in seconds. For example, 300 frames over 10000 ms
        // gives 30.
        zl = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)) * 1000 / durationMs;
        // zl is only shown in this label. getZl returns 0 for it rather than parsing the number
        // back out.
        selZl = zl + "帧/秒（原始帧率）";
        mDataBinding.tvFormatZl.setText(selZl);
        // release is declared to throw IOException here. The error is ignored because every value
        // has already been read.
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onClickCallback(View view) {
        // Sheet rows open their dialogs. A cancel button only dismisses its sheet, and the tapped
        // position stays in the adapter, so the next confirm still uses it. A confirm button
        // copies the selected label into its sel field and the summary text.
        switch (view.getId()) {
            case R.id.llFormatFormat:
                myFormatDialog.show();
                break;
            case R.id.llFormatFbl:
                myFblDialog.show();
                break;
            case R.id.llFormatMl:
                myMlDialog.show();
                break;
            case R.id.tvFormatStart:
                startConv();
                break;
            case R.id.llFormatZl:
                myZlDialog.show();
                break;

            case R.id.tvDialogFblCancel:
                myFblDialog.dismiss();
                break;
            case R.id.tvDialogFblComp:
                // fblPosition always points at the item that onItemClickCallback marked selected,
                // so the confirmed text is always one of the list's labels.
                selFbl = fblAdapter.getItem(fblPosition).name;
                mDataBinding.tvFormatFbl.setText(selFbl);
                myFblDialog.dismiss();
                break;
            case R.id.tvDialogFormatCancel:
                myFormatDialog.dismiss();
                break;
            case R.id.tvDialogFormatComp:
                // selFormat is set only here, so a tapped but unconfirmed format is not used.
                // Confirming without any tap takes the initial "avi"; otherwise it takes the last
                // format tapped, even one tapped before a cancel.
                selFormat = format;
                mDataBinding.tvFormatFormat.setText(selFormat);
                mDataBinding.tvFormatFormat.setTextColor(Color.WHITE);
                myFormatDialog.dismiss();
                break;
            case R.id.tvDialogFormatMp4:
                clearFormat();
                // clearFormat runs first so that only the tapped button shows the selected look.
                // format holds the choice until the confirm button copies it.
                tvDialogFormatMp4.setBackgroundResource(R.drawable.shape_format_sel2);
                tvDialogFormatMp4.setTextColor(Color.parseColor("#FF202020"));
                format = "mp4";
                break;
            case R.id.tvDialogFormat3gp:
                clearFormat();
                tvDialogFormat3gp.setBackgroundResource(R.drawable.shape_format_sel2);
                tvDialogFormat3gp.setTextColor(Color.parseColor("#FF202020"));
                format = "3gp";
                break;
            case R.id.tvDialogFormatMkv:
                clearFormat();
                tvDialogFormatMkv.setBackgroundResource(R.drawable.shape_format_sel2);
                tvDialogFormatMkv.setTextColor(Color.parseColor("#FF202020"));
                format = "mkv";
                break;
            case R.id.tvDialogFormatAvi:
                clearFormat();
                tvDialogFormatAvi.setBackgroundResource(R.drawable.shape_format_sel2);
                tvDialogFormatAvi.setTextColor(Color.parseColor("#FF202020"));
                format = "avi";
                break;
            case R.id.tvDialogFormatMov:
                clearFormat();
                tvDialogFormatMov.setBackgroundResource(R.drawable.shape_format_sel2);
                tvDialogFormatMov.setTextColor(Color.parseColor("#FF202020"));
                format = "mov";
                break;
            case R.id.tvDialogMlCancel:
                myMlDialog.dismiss();
                break;
            case R.id.tvDialogMlComp:
                selMl = mlAdapter.getItem(mlPosition).name;
                mDataBinding.tvFormatMl.setText(selMl);
                myMlDialog.dismiss();
                break;
            case R.id.tvDialogZlCancel:
                myZlDialog.dismiss();
                break;
            case R.id.tvDialogZlComp:
                selZl = zlAdapter.getItem(zlPosition).name;
                mDataBinding.tvFormatZl.setText(selZl);
                myZlDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter == fblAdapter) {
            // The previous item is cleared and redrawn before the new one is set. This keeps a
            // single selected item per list, and its position field always points at it.
            fblAdapter.getItem(fblPosition).selected = false;
            fblAdapter.notifyItemChanged(fblPosition);
            // Tapping the item that is already selected clears and sets the same entry, so it
            // stays selected.
            fblPosition = position;
            fblAdapter.getItem(fblPosition).selected = true;
            fblAdapter.notifyItemChanged(fblPosition);
        } else if (adapter == mlAdapter) {
            mlAdapter.getItem(mlPosition).selected = false;
            mlAdapter.notifyItemChanged(mlPosition);
            mlPosition = position;
            mlAdapter.getItem(mlPosition).selected = true;
            mlAdapter.notifyItemChanged(mlPosition);
        } else if (adapter == zlAdapter) {
            zlAdapter.getItem(zlPosition).selected = false;
            zlAdapter.notifyItemChanged(zlPosition);
            zlPosition = position;
            zlAdapter.getItem(zlPosition).selected = true;
            zlAdapter.notifyItemChanged(zlPosition);
        }
    }
}
