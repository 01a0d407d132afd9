/*
 * Binds each FilterItem to a row inflated from item_filter. On every bind it fills the icon and
 * name and sets the row background from isSelected().
 */
package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.pmu.bean.FilterItem;

import auhjd.askd.qyq.R;

/** A filter choice: its sample image and name, highlighted when selected. */
public class FilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterItem item) {
        holder.setImageResource(R.id.ivFilterIcon, item.getIcon())
                .setText(R.id.tvFilterName, item.getName());
        if (item.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.shape_speed1);
        } else {
            // Rows are recycled, so the highlight has to be cleared here. Without this branch, a
            // reused row would keep a previous item's selected background.
            holder.itemView.setBackground(null);
        }
    }
}
