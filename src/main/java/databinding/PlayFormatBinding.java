/*
 * Gives typed final fields for the views of activity_play_format, all looked up once by id. These
 * are an EditText, a FrameLayout container, four LinearLayouts whose names match four of the
 * TextViews, and the remaining controls.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import auhjd.askd.qyq.R;

/** View binding of activity_play_format.xml. */
public final class PlayFormatBinding {
    public final LinearLayout root;
    public final EditText etFormatName;
    public final FrameLayout container;
    public final ImageView ivBack;
    public final LinearLayout llFormatFormat;
    /**
     * The ll and tv fields pair by suffix (Format, Fbl, Ml, Zl). When one side is added or
     * renamed, keep the other in step.
     */
    public final LinearLayout llFormatFbl;
    public final LinearLayout llFormatMl;
    public final LinearLayout llFormatZl;
    public final TextView tvFormatFbl;
    public final TextView tvFormatFormat;
    public final TextView tvFormatMl;
    public final TextView tvFormatStart;
    public final TextView tvFormatZl;

    private PlayFormatBinding(View root) {
        // The top view must be a LinearLayout, or ClassCastException is thrown.
        this.root = (LinearLayout) root;
        // An EditText, so its getText() returns an Editable that may be empty.
        etFormatName = root.findViewById(R.id.etFormatName);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        llFormatFormat = root.findViewById(R.id.llFormatFormat);
        llFormatFbl = root.findViewById(R.id.llFormatFbl);
        llFormatMl = root.findViewById(R.id.llFormatMl);
        llFormatZl = root.findViewById(R.id.llFormatZl);
        tvFormatFbl = root.findViewById(R.id.tvFormatFbl);
        tvFormatFormat = root.findViewById(R.id.tvFormatFormat);
        tvFormatMl = root.findViewById(R.id.tvFormatMl);
        tvFormatStart = root.findViewById(R.id.tvFormatStart);
        tvFormatZl = root.findViewById(R.id.tvFormatZl);
    }

    public static PlayFormatBinding bind(View root) {
        return new PlayFormatBinding(root);
    }
}
