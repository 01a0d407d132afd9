/*
 * Binds each FormatOption to the single text view of item_format_option. The item's selected flag
 * picks both the background drawable and the text color.
 */
package adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import auhjd.askd.qyq.R;
import bean.FormatOption;

/** An option of the PlayFormatActivity dialogs, highlighted when selected. */
public class FormatOptionAdapter extends BaseQuickAdapter<FormatOption, BaseViewHolder> {

    public FormatOptionAdapter() {
        super(R.layout.item_format_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FormatOption item) {
        // Both states set the background and the color on every bind, because holders are reused.
        // parseColor reads each string as ARGB with an FF alpha, so both colors are fully opaque.
        holder.setText(R.id.tvFormatOption, item.name)
                .setBackgroundResource(R.id.tvFormatOption, item.selected ? R.drawable.shape_format_sel2 : R.drawable.shape_format_sel1)
                .setTextColor(R.id.tvFormatOption, Color.parseColor(item.selected ? "#FF202020" : "#FF8C8C8C"));
    }
}
