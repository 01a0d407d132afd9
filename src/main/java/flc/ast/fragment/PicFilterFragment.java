/*
 * Offers a horizontal row of ten picture filters. A tap marks the tapped filter as the only
 * selected one and gives a new filter built from it to the movie renderer of the presenter that
 * PicConvertActivity holds statically. The list is built in initData, and oldPosition tracks the
 * marked index so the previous item can be cleared.
 */
package flc.ast.fragment;

import databinding.FragmentPicFilterBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

import com.stark.photomovie.render.GLMovieRenderer;
import com.stark.pmu.PhotoMoviePresenter;
import com.stark.pmu.bean.FilterItem;
import com.stark.pmu.bean.FilterType;

import flc.ast.activity.PicConvertActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import stark.common.basic.base.BaseNoModelFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.FilterAdapter;

/**
 * 图片滤镜
 */
public class PicFilterFragment extends BaseNoModelFragment<FragmentPicFilterBinding> {

    private FilterAdapter filterAdapter;
    /**
     * Index of the currently marked filter; it starts at the first entry, so the first tap always
     * clears item 0.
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
        List<FilterItem> filters = new ArrayList<>();
        filters.add(new FilterItem(R.drawable.filter_1, "无", FilterType.NONE));
        filters.add(new FilterItem(R.drawable.filter_2, "黑白", FilterType.GRAY));
        filters.add(new FilterItem(R.drawable.filter_3, "下雪", FilterType.SNOW));
        filters.add(new FilterItem(R.drawable.filter_4, "水彩", FilterType.KUWAHARA));
        filters.add(new FilterItem(R.drawable.filter_5, "复古", FilterType.LUT1));
        filters.add(new FilterItem(R.drawable.filter_6, "油墨", FilterType.LUT2));
        filters.add(new FilterItem(R.drawable.filter_7, "石雕", FilterType.CAMEO));
        filters.add(new FilterItem(R.drawable.filter_8, "浓烈", FilterType.LUT3));
        filters.add(new FilterItem(R.drawable.filter_9, "淡雅", FilterType.LUT5));
        filters.add(new FilterItem(R.drawable.filter_10, "减色", FilterType.LUT4));

        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        filterAdapter = new FilterAdapter();
        filterAdapter.setList(filters);
        mDataBinding.recyclerView.setAdapter(filterAdapter);

        filterAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears the old mark before oldPosition moves; tapping the same item clears and then sets
        // it again, so it stays selected.
        filterAdapter.getItem(oldPosition).setSelected(false);
        oldPosition = position;
        filterAdapter.getItem(position).setSelected(true);
        filterAdapter.notifyDataSetChanged();
        PhotoMoviePresenter moviePresenter = PicConvertActivity.mMoviePresenter;
        FilterItem item = filterAdapter.getItem(position);
        // Throws if PicConvertActivity's static presenter is null. The renderer is only updated
        // when both the item and the presenter's renderer exist.
        Objects.requireNonNull(moviePresenter);
        if (item != null) {
            GLMovieRenderer renderer = moviePresenter.movieRenderer;
            if (renderer != null) {
                renderer.setMovieFilter(item.initFilter());
            }
        }
    }
}
