/*
 * Binds each PicTurnItem to an item_pic_turn row, showing its name and one of its two drawable
 * ids.
 */
package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import auhjd.askd.qyq.R;
import bean.PicTurnItem;

/** A transition choice: its icon (the selected one when chosen) and name. */
public class PicTurnAdapter extends BaseQuickAdapter<PicTurnItem, BaseViewHolder> {

    public PicTurnAdapter() {
        super(R.layout.item_pic_turn);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PicTurnItem item) {
        // The icon swap is the only selection cue here. It is recomputed on each bind, so recycled
        // rows show the current state.
        holder.setImageResource(R.id.ivPicTurnIcon, item.selected ? item.selectedIcon : item.icon)
                .setText(R.id.tvPicTurnName, item.name);
    }
}
