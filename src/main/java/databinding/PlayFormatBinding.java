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
    public final EditText a; // R.id.etFormatName
    public final FrameLayout b; // R.id.container
    public final ImageView c; // R.id.ivBack
    public final LinearLayout d; // R.id.llFormatFormat
    public final LinearLayout e; // R.id.llFormatFbl
    public final LinearLayout f; // R.id.llFormatMl
    public final LinearLayout g; // R.id.llFormatZl
    public final TextView h; // R.id.tvFormatFbl
    public final TextView i; // R.id.tvFormatFormat
    public final TextView j; // R.id.tvFormatMl
    public final TextView k; // R.id.tvFormatStart
    public final TextView l; // R.id.tvFormatZl

    private PlayFormatBinding(View root) {
        this.root = (LinearLayout) root;
        a = root.findViewById(R.id.etFormatName);
        b = root.findViewById(R.id.container);
        c = root.findViewById(R.id.ivBack);
        d = root.findViewById(R.id.llFormatFormat);
        e = root.findViewById(R.id.llFormatFbl);
        f = root.findViewById(R.id.llFormatMl);
        g = root.findViewById(R.id.llFormatZl);
        h = root.findViewById(R.id.tvFormatFbl);
        i = root.findViewById(R.id.tvFormatFormat);
        j = root.findViewById(R.id.tvFormatMl);
        k = root.findViewById(R.id.tvFormatStart);
        l = root.findViewById(R.id.tvFormatZl);
    }

    public static PlayFormatBinding bind(View root) {
        return new PlayFormatBinding(root);
    }
}
