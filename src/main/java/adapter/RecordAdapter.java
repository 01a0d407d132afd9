/*
 * Binds each RecordItem to an item_record row by copying four of its strings into text views. The
 * path field is not read here.
 */
package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import auhjd.askd.qyq.R;
import bean.RecordItem;

/** A record row: title, duration, size, date and an edit icon (R.id.ivRecordItemEdit). */
public class RecordAdapter extends BaseQuickAdapter<RecordItem, BaseViewHolder> {

    public RecordAdapter() {
        super(R.layout.item_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecordItem item) {
        // Values are shown as stored. The adapter does no formatting or conversion, so the strings
        // must already be in display form.
        holder.setText(R.id.tvRecordItemName, item.title)
                .setText(R.id.tvRecordItemDuration, item.duration)
                .setText(R.id.tvRecordItemSize, item.size)
                .setText(R.id.tvRecordItemDate, item.date);
    }
}
