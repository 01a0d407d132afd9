/*
 * Picks pictures for the picture-to-video screen. initData lists the image files under external
 * storage in the background, matching .jpg, .jpeg, .png, .webp or .bmp case-insensitively in
 * folder-by-folder name order, and fills a three-column grid. The selected list is shared by
 * reference with the adapter, so a tap changes it and a rebind of that cell shows the new state.
 * Its order is the tap order. Next copies the picks into PicConvertActivity.listPath and closes
 * the picker.
 */
package flc.ast.activity;

import databinding.ActivitySelPicBinding;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.BaseAc;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.RxUtil;

import util.VideoFileUtil;

/**
 * Lists the pictures on the device; taps toggle them in pick order, "下一步" hands them to
 * PicConvertActivity.
 */
public class SelPicActivity extends BaseAc<ActivitySelPicBinding> {

    /**
     * Paths in the order they were first tapped; SelPicAdapter.convert reads this same list
     * object.
     */
    private final List<String> selected = new ArrayList<>();
    private SelPicAdapter picAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_pic;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.tvSelPicNext.setOnClickListener(this);
        mDataBinding.rvSelPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        picAdapter = new SelPicAdapter(selected);
        mDataBinding.rvSelPic.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        showDialog(getString(R.string.loading));
        RxUtil.create(new RxUtil.Callback<List<String>>() {
            @Override
            public void doBackground(ObservableEmitter<List<String>> emitter) {
                List<String> list = new ArrayList<>();
                // listVideos walks sub-folders itself and passes only non-folder files to the
                // filter, so the lambda judges names alone; lower-casing lets "IMG.JPG" match.
                for (File file : VideoFileUtil.listVideos(Environment.getExternalStorageDirectory(), f -> {
                    String name = f.getName().toLowerCase();
                    return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                            || name.endsWith(".webp") || name.endsWith(".bmp");
                }, true)) {
                    list.add(file.getPath());
                }
                emitter.onNext(list);
            }

            @Override
            public void accept(List<String> list) {
                dismissDialog();
                picAdapter.setList(list);
                // When no pictures are found, the grid is hidden and the empty view shown instead.
                mDataBinding.rvSelPic.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mDataBinding.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.tvSelPicNext) {
            // With nothing picked, a toast asks for a selection and the picker stays open.
            if (selected.isEmpty()) {
                ToastUtils.showShort(R.string.sel_pic_tip);
                return;
            }
            // Cleared first so picks from an earlier visit do not carry over; finish then takes
            // the picker off the back stack.
            PicConvertActivity.listPath.clear();
            PicConvertActivity.listPath.addAll(selected);
            startActivity(PicConvertActivity.class);
            finish();
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String path = picAdapter.getItem(position);
        // remove returns false when the path was not picked, so one tap both selects and
        // unselects; tapping a, b, a leaves [b].
        if (!selected.remove(path)) {
            selected.add(path);
        }
        // Only the tapped cell is rebound, and convert reads the shared list, so the dimming and
        // check mark follow the change.
        picAdapter.notifyItemChanged(position);
    }

    /** Grid cell: the picture, dimmed and marked while selected. */
    static class SelPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private final List<String> selected;

        SelPicAdapter(List<String> selected) {
            super(R.layout.item_sel_pic);
            this.selected = selected;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String item) {
            boolean sel = selected.contains(item);
            ImageView iv = holder.getView(R.id.ivSelPic);
            Glide.with(getContext()).load(item).into(iv);
            iv.setAlpha(sel ? 0.6f : 1f);
            holder.setGone(R.id.ivSelPicCheck, !sel);
        }
    }
}
