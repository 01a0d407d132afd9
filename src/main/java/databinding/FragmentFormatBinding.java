/*
 * Holds the views of fragment_format: a RecyclerView with its emptyView, two image views and two
 * text views. They are found once by id under a LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

/** Views of fragment_format. */
public final class FragmentFormatBinding {
    public final LinearLayout root;
    public final TextView emptyView;
    public final ImageView ivPicFormat;
    public final ImageView ivVideoFormat;
    public final RecyclerView recyclerView;
    public final TextView tvEnterEdit;
    public final TextView tvMoreRecord;

    private FragmentFormatBinding(View root) {
        this.root = (LinearLayout) root;
        // Each view is looked up only once, so views added to the layout after bind runs are not
        // reached through these fields.
        emptyView = root.findViewById(R.id.emptyView);
        ivPicFormat = root.findViewById(R.id.ivPicFormat);
        ivVideoFormat = root.findViewById(R.id.ivVideoFormat);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvEnterEdit = root.findViewById(R.id.tvEnterEdit);
        tvMoreRecord = root.findViewById(R.id.tvMoreRecord);
    }

    /**
     * Expects the inflated fragment_format root. Passing another layout's view either fails the
     * cast or leaves fields null.
     */
    public static FragmentFormatBinding bind(View root) {
        return new FragmentFormatBinding(root);
    }
}
