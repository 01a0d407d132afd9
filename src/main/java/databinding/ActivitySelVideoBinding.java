/*
 * Holds the list, the emptyView and ivBack of activity_sel_video. bind(View) builds it, and
 * BaseAc.bind reaches that method by reflection.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

/** Binding of activity_sel_video. */
public final class ActivitySelVideoBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final RecyclerView rvSelVideo;
    public final TextView emptyView;

    private ActivitySelVideoBinding(View root) {
        // The root must be a LinearLayout; any other top view makes this cast throw
        // ClassCastException.
        this.root = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        rvSelVideo = root.findViewById(R.id.rvSelVideo);
        emptyView = root.findViewById(R.id.emptyView);
    }

    public static ActivitySelVideoBinding bind(View root) {
        return new ActivitySelVideoBinding(root);
    }
}
