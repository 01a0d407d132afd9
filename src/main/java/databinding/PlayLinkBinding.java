/*
 * Holds the EditText, FrameLayout container and two other controls of activity_play_link, each
 * found once by id from the root passed to bind(View).
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import auhjd.askd.qyq.R;

/** View binding of activity_play_link.xml. */
public final class PlayLinkBinding {
    public final LinearLayout root;
    /**
     * An EditText; the binding keeps the view, not its text, so the current input must be read
     * from the view.
     */
    public final EditText etPlayLink;
    public final FrameLayout container;
    public final ImageView ivBack;
    public final TextView tvPlayLink;

    private PlayLinkBinding(View root) {
        // Requires a LinearLayout root.
        this.root = (LinearLayout) root;
        etPlayLink = root.findViewById(R.id.etPlayLink);
        container = root.findViewById(R.id.container);
        ivBack = root.findViewById(R.id.ivBack);
        tvPlayLink = root.findViewById(R.id.tvPlayLink);
    }

    public static PlayLinkBinding bind(View root) {
        return new PlayLinkBinding(root);
    }
}
