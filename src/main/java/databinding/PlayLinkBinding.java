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
    public final EditText a; // R.id.etPlayLink
    public final FrameLayout b; // R.id.container
    public final ImageView c; // R.id.ivBack
    public final TextView d; // R.id.tvPlayLink

    private PlayLinkBinding(View root) {
        this.root = (LinearLayout) root;
        a = root.findViewById(R.id.etPlayLink);
        b = root.findViewById(R.id.container);
        c = root.findViewById(R.id.ivBack);
        d = root.findViewById(R.id.tvPlayLink);
    }

    public static PlayLinkBinding bind(View root) {
        return new PlayLinkBinding(root);
    }
}
