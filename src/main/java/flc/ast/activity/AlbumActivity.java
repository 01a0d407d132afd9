/*
 * Shows the videos stored in one album folder as a list and lets the user import, rename, share or
 * delete them. The folder is the app root directory plus the static albumPath, which must be set
 * before the screen starts; getData rescans it and rebuilds listShow after every change. Tapping a
 * row's edit icon records selPosition and opens a bottom menu whose buttons lead to sharing, a
 * rename dialog or a delete confirmation, each acting on listShow.get(selPosition). Every button,
 * including those inside the dialogs, is routed through onClickCallback by view id.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.UriUtil;

import databinding.AlbumActivityBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import util.DateFormatUtil;
import util.PathHelper;
import util.VideoFileFilter;
import util.VideoFileUtil;

import adapter.RecordAdapter;

import bean.RecordItem;

public class AlbumActivity extends BaseAc<AlbumActivityBinding> {

    /**
     * Album folder relative to the app root directory, set by the caller before launch; it is
     * appended to the root path and, minus its first character, used as the title.
     */
    public static String albumPath;

    private Dialog myEditDialog;
    private Dialog myRenameDialog;
    private Dialog myDeleteDialog;
    private EditText dialogRename;
    private RecordAdapter recordAdapter;
    /**
     * Items on screen; selPosition is used as an index into this list, so it has to stay in step
     * with what the adapter shows.
     */
    private List<RecordItem> listShow = new ArrayList<>();
    /**
     * Index of the row whose edit icon was tapped last; share, rename and delete all read it.
     */
    private int selPosition;

    @Override
    public int onCreate() {
        return R.layout.activity_album;
    }

    /**
     * Builds a fresh centred confirmation at 80% of screen width on each delete request. It is not
     * cancelable, so only its cancel or confirm button closes it.
     */
    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_video, null);
        myDeleteDialog.setContentView(view);
        myDeleteDialog.setCancelable(false);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * 0.8);
        window.setAttributes(params);
        TextView tvDialogDeleteVideoCancel = view.findViewById(R.id.tvDialogDeleteVideoCancel);
        TextView tvDialogDeleteVideoConfirm = view.findViewById(R.id.tvDialogDeleteVideoConfirm);
        tvDialogDeleteVideoCancel.setOnClickListener(this);
        tvDialogDeleteVideoConfirm.setOnClickListener(this);
    }

    /**
     * Rebuilt on every edit-icon tap. With BOTTOM gravity, params.y lifts the dialog 50 px off the
     * bottom edge. Its width is 90% of the screen, e.g. 1080 px gives 972 px.
     */
    private void editDialog() {
        myEditDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        myEditDialog.setContentView(view);
        myEditDialog.setCancelable(true);
        Window window = myEditDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);
        TextView tvDialogEditRename = view.findViewById(R.id.tvDialogEditRename);
        TextView tvDialogEditShare = view.findViewById(R.id.tvDialogEditShare);
        TextView tvDialogEditDelete = view.findViewById(R.id.tvDialogEditDelete);
        TextView tvDialogEditCancel = view.findViewById(R.id.tvDialogEditCancel);
        tvDialogEditRename.setOnClickListener(this);
        tvDialogEditShare.setOnClickListener(this);
        tvDialogEditDelete.setOnClickListener(this);
        tvDialogEditCancel.setOnClickListener(this);
    }

    /**
     * Rescans the album folder and refills listShow with one RecordItem per video: name, mm:ss
     * duration, size, the current date as yyyy/MM/dd, and path. The list is shown if any video was
     * found, otherwise the empty view.
     */
    private void getData() {
        listShow.clear();
        File dir = VideoFileUtil.getDir(PathHelper.getRootDir() + albumPath); // 把地址文件输入
        List<File> videos = VideoFileUtil.listVideos(dir, new VideoFileFilter(), false);
        if (videos.size() > 0) {
            for (File file : videos) {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
                String format = DateFormatUtil.formatNow(sf);
                listShow.add(new RecordItem(VideoFileUtil.getFileName(file.getPath()),
                        TimeUtil.getMmss(MediaUtil.getDuration(file.getPath())),
                        VideoFileUtil.getFileSize(file.getPath()),
                        format,
                        file.getPath()));
            }
        }
        if (listShow.size() > 0) {
            recordAdapter.setList(listShow);
            mDataBinding.rvAlbum.setVisibility(View.VISIBLE);
            mDataBinding.emptyView.setVisibility(View.GONE);
        } else {
            mDataBinding.rvAlbum.setVisibility(View.GONE);
            mDataBinding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the system document picker limited to video; the pick comes back in onActivityResult
     * under request code 1001.
     */
    private void gotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(intent, 1001);
    }

    /**
     * Built anew on each rename request, so dialogRename is rebound to the new dialog's text field
     * every time.
     */
    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(view);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * 0.8);
        params.y = 50;
        window.setAttributes(params);
        TextView tvDialogRenameConfirm = view.findViewById(R.id.tvDialogRenameConfirm);
        TextView tvDialogRenameCancel = view.findViewById(R.id.tvDialogRenameCancel);
        dialogRename = view.findViewById(R.id.etDialogRenameText);
        tvDialogRenameConfirm.setOnClickListener(this);
        tvDialogRenameCancel.setOnClickListener(this);
    }

    /**
     * Converts the file path to a Uri and offers it to other apps through a send chooser.
     */
    private void share(String path) {
        Uri videoUri = UriUtil.path2Uri(mContext, path);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.container);
        // Drops the first character, e.g. an albumPath of "/Trip" gives the title "Trip".
        String albumName = albumPath.substring(1);
        mDataBinding.tvTitle.setText(albumName);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tvImportVideo.setOnClickListener(this);
        mDataBinding.rvAlbum.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recordAdapter = new RecordAdapter();
        mDataBinding.rvAlbum.setAdapter(recordAdapter);

        // Only taps on the edit icon inside a row reach onItemChildClick.
        recordAdapter.addChildClickViewIds(R.id.ivRecordItemEdit);
        recordAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Uri uri = data.getData();
                // Reserves a new .mp4 path in the album; an empty result ends the import without
                // copying anything.
                String path = FileUtil.generateFilePath(albumPath, ".mp4");
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // Copies the picked content into the album, then rescans so the new file appears
                // in the list.
                FileP2pUtil.copyToPrivate(uri, path);
                getData();
                ToastUtils.showShort(R.string.import_suc);
            }
        }
    }

    @Override
    public void initData() {
        getData();
    }

    /**
     * Handles every click registered with this activity, on the page and inside the three dialogs,
     * telling them apart by view id.
     */
    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.tvImportVideo) {
            gotoAlbum();
        } else if (id == R.id.tvDialogEditCancel) {
            myEditDialog.dismiss();
        } else if (id == R.id.tvDialogEditDelete) {
            // The edit menu closes before the confirmation opens, so only one dialog is on screen
            // at a time.
            deleteDialog();
            myEditDialog.dismiss();
            myDeleteDialog.show();
        } else if (id == R.id.tvDialogEditShare) {
            share(listShow.get(selPosition).path);
        } else if (id == R.id.tvDialogEditRename) {
            renameDialog();
            myEditDialog.dismiss();
            myRenameDialog.show();
            // Prefills the field with the current name once the new dialog is showing.
            dialogRename.setText(listShow.get(selPosition).title);
        } else if (id == R.id.tvDialogRenameCancel) {
            myRenameDialog.dismiss();
        } else if (id == R.id.tvDialogRenameConfirm) {
            // A blank or whitespace-only name is refused; otherwise the trimmed text plus .mp4
            // becomes the file name, e.g. " clip " becomes clip.mp4.
            if (dialogRename.getText().toString().trim().isEmpty()) {
                ToastUtils.showShort(getString(R.string.name_not_null));
                return;
            }
            VideoFileUtil.renameFile(listShow.get(selPosition).path, dialogRename.getText().toString().trim() + ".mp4");
            getData();
            myRenameDialog.dismiss();
        } else if (id == R.id.tvDialogDeleteVideoCancel) {
            myDeleteDialog.dismiss();
        } else if (id == R.id.tvDialogDeleteVideoConfirm) {
            VideoFileUtil.deleteFile(listShow.get(selPosition).path);
            // Rescanning after the delete keeps list positions matched to the files that remain.
            getData();
            myDeleteDialog.dismiss();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.ivRecordItemEdit) {
            editDialog();
            myEditDialog.show();
            // Remembered here so the menu's buttons act on this row.
            selPosition = position;
        }
    }
}
