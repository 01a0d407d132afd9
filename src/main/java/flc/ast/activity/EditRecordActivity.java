/*
 * Shows saved RecordItem entries in a three-column grid and lets the user wipe them all. initData
 * reads the list from SPUtil storage by its generic type; a confirmed clear stores an empty list
 * under the same type and reruns initData, which then shows the empty view and hides the clear
 * button.
 */
package flc.ast.activity;

import databinding.EditRecordActivityBinding;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import auhjd.askd.qyq.R;

import flc.ast.BaseAc;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.SPUtil;

import adapter.RecordGridAdapter;

import bean.RecordItem;

public class EditRecordActivity extends BaseAc<EditRecordActivityBinding> {
    private List<RecordItem> listShow = new ArrayList<>();
    private RecordGridAdapter editRecordAdapter;
    private Dialog myClearDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_edit_record;
    }

    /**
     * Built once, from initView, and reused for every clear request; centred at 80% of screen
     * width and cancelable.
     */
    private void clearDialog() {
        myClearDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_clear, null);
        myClearDialog.setContentView(view);
        myClearDialog.setCancelable(true);
        Window window = myClearDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (metrics.widthPixels * 0.8);
        params.y = 50;
        window.setAttributes(params);
        TextView tvDialogClearConfirm = view.findViewById(R.id.tvDialogClearConfirm);
        TextView tvDialogClearCancel = view.findViewById(R.id.tvDialogClearCancel);
        tvDialogClearConfirm.setOnClickListener(this);
        tvDialogClearCancel.setOnClickListener(this);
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
        mDataBinding.rvEditRecord.setLayoutManager(new GridLayoutManager(mContext, 3));
        editRecordAdapter = new RecordGridAdapter();
        mDataBinding.rvEditRecord.setAdapter(editRecordAdapter);

        mDataBinding.tvEditRecordClear.setOnClickListener(this);
        // Created here so the clear button can show it directly.
        clearDialog();
    }

    @Override
    public void initData() {
        listShow.clear();
        // A null result and an empty list both fall through to the empty state.
        List<RecordItem> listRecordItem = SPUtil.getObject(mContext, new TypeToken<List<RecordItem>>() {
        }.getType());

        if (listRecordItem != null && listRecordItem.size() > 0) {
            listShow.addAll(listRecordItem);
            editRecordAdapter.setList(listShow);
            mDataBinding.rvEditRecord.setVisibility(View.VISIBLE);
            mDataBinding.emptyView.setVisibility(View.GONE);
            mDataBinding.tvEditRecordClear.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.rvEditRecord.setVisibility(View.GONE);
            mDataBinding.tvEditRecordClear.setVisibility(View.GONE);
            mDataBinding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.tvEditRecordClear) {
            myClearDialog.show();
        } else if (id == R.id.tvDialogClearCancel) {
            myClearDialog.dismiss();
        } else if (id == R.id.tvDialogClearConfirm) {
            // Writing the emptied list replaces the stored records, so the reload below finds
            // none.
            listShow.clear();
            SPUtil.putObject(mContext, listShow, new TypeToken<List<RecordItem>>() {
            }.getType());
            initData();
            myClearDialog.dismiss();
        }
    }
}
