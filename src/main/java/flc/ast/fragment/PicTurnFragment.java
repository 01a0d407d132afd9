/*
 * Offers a horizontal row of seven transition styles for the photo movie and applies the tapped
 * one to the presenter that PicConvertActivity holds statically. It reuses the filter page's
 * layout and binding, fills the list in initData with the first entry marked as selected, and
 * tracks the marked index in oldPosition so a tap can move the mark.
 */
package flc.ast.fragment;

import databinding.FragmentPicFilterBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

import com.stark.photomovie.PhotoMovieFactory;

import flc.ast.activity.PicConvertActivity;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.BaseNoModelFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.PicTurnAdapter;

import bean.PicTurnItem;

/**
 * 图片转场
 */
public class PicTurnFragment extends BaseNoModelFragment<FragmentPicFilterBinding> {
    private PicTurnAdapter picTurnAdapter;
    /**
     * Matches the one item created with selected set to true in initData; the two must change
     * together.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate() {
        return R.layout.fragment_pic_filter;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        List<PicTurnItem> picTurnItems = new ArrayList<>();
        // The fourth constructor argument is the initial selection flag, and only this first entry
        // passes true.
        picTurnItems.add(new PicTurnItem(R.drawable.zc_zy, R.drawable.zc_zy2, "左右", true, PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS));
        picTurnItems.add(new PicTurnItem(R.drawable.zc_sx, R.drawable.zc_sx2, "上下", false, PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS));
        picTurnItems.add(new PicTurnItem(R.drawable.zc_dj, R.drawable.zc_dj2, "叠加", false, PhotoMovieFactory.PhotoMovieType.GRADIENT));
        picTurnItems.add(new PicTurnItem(R.drawable.zc_ck, R.drawable.zc_ck2, "窗口", false, PhotoMovieFactory.PhotoMovieType.WINDOW));
        picTurnItems.add(new PicTurnItem(R.drawable.zc_jb, R.drawable.zc_jb2, "渐变", false, PhotoMovieFactory.PhotoMovieType.THAW));
        picTurnItems.add(new PicTurnItem(R.drawable.zc_sf, R.drawable.zc_sf2, "缩放", false, PhotoMovieFactory.PhotoMovieType.SCALE));
        picTurnItems.add(new PicTurnItem(R.drawable.zc_zh, R.drawable.zc_zh2, "转换", false, PhotoMovieFactory.PhotoMovieType.SCALE_TRANS));

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        picTurnAdapter = new PicTurnAdapter();
        picTurnAdapter.setList(picTurnItems);
        mDataBinding.recyclerView.setAdapter(picTurnAdapter);

        picTurnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears the old mark, stores the new index, marks the tapped item and redraws the whole
        // row; tapping the marked item again leaves it marked.
        picTurnAdapter.getItem(oldPosition).selected = false;
        oldPosition = position;
        picTurnAdapter.getItem(position).selected = true;
        picTurnAdapter.notifyDataSetChanged();
        // Each tap calls setMovieType, even for the style that is already selected.
        PicConvertActivity.mMoviePresenter.setMovieType(picTurnAdapter.getItem(position).type);
    }
}
