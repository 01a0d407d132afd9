/*
 * Looks up the RecyclerView, its emptyView and two controls of activity_sel_pic once, from the
 * root passed to bind(View).
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

/** Binding of activity_sel_pic. */
public final class ActivitySelPicBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final RecyclerView rvSelPic;
    public final TextView tvSelPicNext;
    public final TextView emptyView;

    private ActivitySelPicBinding(View root) {
        this.root = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        rvSelPic = root.findViewById(R.id.rvSelPic);
        tvSelPicNext = root.findViewById(R.id.tvSelPicNext);
        // Each lookup returns null when its id is absent from the layout, and the final fields
        // keep that null for the binding's lifetime.
        emptyView = root.findViewById(R.id.emptyView);
    }

    public static ActivitySelPicBinding bind(View root) {
        return new ActivitySelPicBinding(root);
    }
}
