/*
 * Gives typed final fields for the RecyclerView, emptyView, FrameLayout container and two controls
 * of activity_edit_record. All are filled once from the root given to bind(View).
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

/** View binding of activity_edit_record.xml. */
public final class EditRecordActivityBinding {
    public final LinearLayout root;
    public final FrameLayout container;
    public final TextView emptyView;
    public final ImageView ivBack;
    /**
     * Only the RecyclerView reference is held; the binding sets no adapter or layout manager.
     */
    public final RecyclerView rvEditRecord;
    public final TextView tvEditRecordClear;

    private EditRecordActivityBinding(View root) {
        // Throws ClassCastException unless the root is a LinearLayout.
        this.root = (LinearLayout) root;
        container = root.findViewById(R.id.container);
        emptyView = root.findViewById(R.id.emptyView);
        ivBack = root.findViewById(R.id.ivBack);
        rvEditRecord = root.findViewById(R.id.rvEditRecord);
        tvEditRecordClear = root.findViewById(R.id.tvEditRecordClear);
    }

    public static EditRecordActivityBinding bind(View root) {
        return new EditRecordActivityBinding(root);
    }
}
