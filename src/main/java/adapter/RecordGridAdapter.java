/*
 * Binds each RecordItem to an item_record_grid cell: Glide loads the cover from the item's path,
 * and the title is set as text.
 */
package adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import auhjd.askd.qyq.R;
import bean.RecordItem;

/** A record grid cell: a frame of the video as cover and the title. */
public class RecordGridAdapter extends BaseQuickAdapter<RecordItem, BaseViewHolder> {

    public RecordGridAdapter() {
        super(R.layout.item_record_grid);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecordItem item) {
        // Glide decodes off the main thread. Because the target is the holder's own ImageView, a
        // new load into a recycled cell replaces that cell's earlier request.
        Glide.with(getContext()).load(item.path).into(holder.<ImageView>getView(R.id.ivRecordGridCover));
        holder.setText(R.id.tvRecordGridName, item.title);
    }
}
