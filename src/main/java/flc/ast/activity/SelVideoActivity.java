/*
 * Video picker shared by the tool screens. initData walks external storage for files
 * VideoFileFilter accepts and builds one RecordItem per file, carrying its name, duration, size,
 * modification day and path. A tap either returns the path to a caller that started the picker
 * with "Again" set, or writes it into the matching tool screen's static videoPath, starts that
 * screen and closes the picker. Callers therefore set type before starting the picker.
 */
package flc.ast.activity;

import databinding.ActivitySelVideoBinding;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import auhjd.askd.qyq.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

import util.VideoFileFilter;
import util.VideoFileUtil;

import adapter.RecordAdapter;

import bean.RecordItem;

/**
 * Lists the videos on the device. A pick either goes back to the caller in the "VideoPath" extra
 * (started with the boolean extra "Again") or opens the screen that {@link #type} names with it.
 */
public class SelVideoActivity extends BaseAc<ActivitySelVideoBinding> {

    /**
     * Screen opened on a pick: 1 compress, 2 rotate, 3 splice, 4 reverse, 5 audio extract,
     * 6 VideoFormat, 7 PlayFormat, 8 GIF.
     */
    public static int type;
    private RecordAdapter recordAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_video;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.rvSelVideo.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new RecordAdapter();
        mDataBinding.rvSelVideo.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        showDialog(getString(R.string.loading));
        RxUtil.create(new RxUtil.Callback<List<RecordItem>>() {
            @Override
            public void doBackground(ObservableEmitter<List<RecordItem>> emitter) {
                // Formats each file's modification time as year/month/day for its row; a new
                // formatter is made on each run inside the background block.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                List<RecordItem> list = new ArrayList<>();
                for (File file : VideoFileUtil.listVideos(Environment.getExternalStorageDirectory(), new VideoFileFilter(), true)) {
                    String path = file.getPath();
                    // Each row needs a media duration read and a size lookup, which is why the
                    // listing runs in doBackground behind the loading dialog.
                    list.add(new RecordItem(VideoFileUtil.getFileName(path), TimeUtil.getMmss(MediaUtil.getDuration(path)),
                            VideoFileUtil.getFileSize(path), sdf.format(new Date(file.lastModified())), path));
                }
                emitter.onNext(list);
            }

            @Override
            public void accept(List<RecordItem> list) {
                dismissDialog();
                recordAdapter.setList(list);
                // An empty scan hides the list and shows the empty view.
                mDataBinding.rvSelVideo.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mDataBinding.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {

    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String path = recordAdapter.getItem(position).path;
        // The "Again" path ignores type: the caller gets RESULT_OK with the path in "VideoPath",
        // and this screen closes.
        if (getIntent().getBooleanExtra("Again", false)) {
            setResult(RESULT_OK, new Intent().putExtra("VideoPath", path));
            finish();
            return;
        }
        // Each case sets the screen's static videoPath before starting that screen; a type outside
        // 1 to 8 starts nothing.
        switch (type) {
            case 1:
                VideoCompressActivity.videoPath = path;
                startActivity(VideoCompressActivity.class);
                break;
            case 2:
                VideoRotateActivity.videoPath = path;
                startActivity(VideoRotateActivity.class);
                break;
            case 3:
                VideoSpliceActivity.videoPath = path;
                startActivity(VideoSpliceActivity.class);
                break;
            case 4:
                VideoUpendActivity.videoPath = path;
                startActivity(VideoUpendActivity.class);
                break;
            case 5:
                AudioExtActivity.videoPath = path;
                startActivity(AudioExtActivity.class);
                break;
            case 6:
                VideoFormatActivity.videoPath = path;
                startActivity(VideoFormatActivity.class);
                break;
            case 7:
                PlayFormatActivity.videoPath = path;
                startActivity(PlayFormatActivity.class);
                break;
            case 8:
                GifConvertActivity.videoPath = path;
                startActivity(GifConvertActivity.class);
                break;
        }
        // Closing the picker after the launch means that going back from the tool screen skips it;
        // for an unknown type this only closes the picker.
        finish();
    }
}
