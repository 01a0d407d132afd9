/*
 * Shows the stored edit records as a short list of at most three, with buttons that open the
 * picture or video selection screens and the full record screen. Each onResume calls getData,
 * which reads the whole record list through SPUtil, keeps it in listAll and gives the first three
 * to the adapter through listShow. Tapping a record's edit icon stores its position in selPosition
 * and opens a bottom menu dialog; rename, share and delete all look up listShow at that position.
 * Rename and delete change the records, write listAll back through SPUtil and call getData again
 * so the view matches storage.
 */
package flc.ast.fragment;

import databinding.FragmentFormatBinding;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

import flc.ast.activity.EditRecordActivity;
import flc.ast.activity.SelPicActivity;
import flc.ast.activity.SelVideoActivity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import com.chad.library.adapter.base.BaseQuickAdapter;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.UriUtil;

import adapter.RecordAdapter;

import bean.RecordItem;

public class FormatFragment extends BaseNoModelFragment<FragmentFormatBinding> {
    private RecordAdapter recordAdapter;
    /**
     * Items bound to the adapter; they are the same RecordItem objects held in listAll, because
     * both addAll and the subList copy take references, so changing an item here changes the list
     * that gets saved.
     */
    private List<RecordItem> listShow = new ArrayList<>();
    /** Every stored record; rename and delete write this back, so records past the first three stay. */
    private List<RecordItem> listAll = new ArrayList<>();
    /**
     * Each dialog is built anew every time its menu entry is tapped, so these fields hold the
     * latest instance, which is the one the click handler dismisses.
     */
    private Dialog myDeleteDialog;
    private Dialog myEditDialog;
    private Dialog myRenameDialog;
    /**
     * Text field of the latest rename dialog, read when its confirm button is tapped.
     */
    private EditText dialogRename;
    /**
     * Adapter position of the record whose edit icon was tapped last; it indexes listShow, which
     * holds at most three items.
     */
    private int selPosition;

    /**
     * Builds a centered dialog that cannot be cancelled and is 80% of the screen wide. For
     * example, on a 1080-pixel-wide screen the width is 864 pixels. Both buttons use this fragment
     * as listener, so their taps reach onClickCallback.
     */
    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(view);
        myDeleteDialog.setCancelable(false);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(lp);
        TextView tvDialogDeleteCancel = view.findViewById(R.id.tvDialogDeleteCancel);
        TextView tvDialogDeleteConfirm = view.findViewById(R.id.tvDialogDeleteConfirm);
        tvDialogDeleteCancel.setOnClickListener(this);
        tvDialogDeleteConfirm.setOnClickListener(this);
    }

    /**
     * Clears listShow and reloads from storage on every call. With nothing stored (a null or empty
     * list), the list is hidden and the empty view shown, and the adapter is not given new items.
     */
    private void getData() {
        listShow.clear();
        List<RecordItem> list = SPUtil.getObject(mContext, new TypeToken<List<RecordItem>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            listShow.addAll(list);
            // listAll refers to the loaded list itself, not to a copy.
            listAll = list;
            if (list.size() > 3) {
                // With more than three records, listShow becomes a copy of the first three loaded
                // items; listAll keeps them all.
                listShow = new ArrayList<>(list.subList(0, 3));
            }
            recordAdapter.setList(listShow);
            mDataBinding.recyclerView.setVisibility(View.VISIBLE);
            mDataBinding.emptyView.setVisibility(View.GONE);
        } else {
            mDataBinding.recyclerView.setVisibility(View.GONE);
            mDataBinding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Builds the per-record action menu: bottom gravity, 90% of the screen width, offset 50 pixels
     * from the bottom edge through lp.y, and cancelable by an outside tap or back.
     */
    private void moreDialog() {
        myEditDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        myEditDialog.setContentView(view);
        myEditDialog.setCancelable(true);
        Window window = myEditDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.y = 50;
        window.setAttributes(lp);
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
     * Builds the rename dialog: centered, 80% of the screen width, with lp.y set to 50. Its
     * EditText is kept in dialogRename so the confirm button can read it.
     */
    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(view);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.y = 50;
        window.setAttributes(lp);
        TextView tvDialogRenameConfirm = view.findViewById(R.id.tvDialogRenameConfirm);
        TextView tvDialogRenameCancel = view.findViewById(R.id.tvDialogRenameCancel);
        dialogRename = view.findViewById(R.id.etDialogRenameText);
        tvDialogRenameConfirm.setOnClickListener(this);
        tvDialogRenameCancel.setOnClickListener(this);
    }

    @Override
    public int onCreate() {
        return R.layout.fragment_format;
    }

    @Override
    public void initView() {
        mDataBinding.ivPicFormat.setOnClickListener(this);
        mDataBinding.ivVideoFormat.setOnClickListener(this);
        mDataBinding.tvEnterEdit.setOnClickListener(this);
        mDataBinding.tvMoreRecord.setOnClickListener(this);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recordAdapter = new RecordAdapter();
        mDataBinding.recyclerView.setAdapter(recordAdapter);
        // Only taps on the edit icon inside a row reach onItemChildClick; no listener is set for
        // taps elsewhere on a row.
        recordAdapter.addChildClickViewIds(R.id.ivRecordItemEdit);
        recordAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Turns the record's path into a Uri through UriUtil and offers it to a system chooser as a
     * single video stream.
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
    public void initData() {

    }

    /**
     * All buttons of the page and of the three dialogs share this handler and are told apart by
     * view id.
     */
    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivPicFormat:
                startActivity(SelPicActivity.class);
                break;
            case R.id.ivVideoFormat:
                // Sets the static type field on SelVideoActivity before starting it: the video
                // icon uses 7 and the edit entry uses 6.
                SelVideoActivity.type = 7;
                startActivity(SelVideoActivity.class);
                break;
            case R.id.tvEnterEdit:
                SelVideoActivity.type = 6;
                startActivity(SelVideoActivity.class);
                break;
            case R.id.tvMoreRecord:
                startActivity(EditRecordActivity.class);
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogDeleteConfirm:
                // Removes the record, writes the whole list back through SPUtil, then reloads from
                // storage so the adapter shows the stored state.
                listAll.remove(listShow.get(selPosition));
                SPUtil.putObject(mContext, listAll, new TypeToken<List<RecordItem>>() {
                }.getType());
                getData();
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogEditRename:
                // A fresh dialog is built, the menu is closed, and the new dialog is shown and
                // then prefilled with the selected record's current title.
                renameDialog();
                myEditDialog.dismiss();
                myRenameDialog.show();
                dialogRename.setText(listShow.get(selPosition).title);
                break;
            case R.id.tvDialogEditShare:
                share(listShow.get(selPosition).path);
                break;
            case R.id.tvDialogEditDelete:
                deleteDialog();
                myEditDialog.dismiss();
                myDeleteDialog.show();
                break;
            case R.id.tvDialogEditCancel:
                myEditDialog.dismiss();
                break;
            case R.id.tvDialogRenameCancel:
                myRenameDialog.dismiss();
                break;
            case R.id.tvDialogRenameConfirm:
                // The title is trimmed, and an empty result is stored as is. Because the item is
                // shared with listAll, saving listAll stores the new name.
                listShow.get(selPosition).title = dialogRename.getText().toString().trim();
                SPUtil.putObject(mContext, listAll, new TypeToken<List<RecordItem>>() {
                }.getType());
                getData();
                myRenameDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // selPosition is set right after the menu is shown, before any of its buttons can be
        // tapped, so the handlers read this row.
        if (view.getId() == R.id.ivRecordItemEdit) {
            moreDialog();
            myEditDialog.show();
            selPosition = position;
        }
    }
}
