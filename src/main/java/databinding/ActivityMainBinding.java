/*
 * Holds the views of activity_main, nine text views and one frame layout, each looked up once by
 * id from the root given to bind(View). bind(View) is the only public way to build it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import auhjd.askd.qyq.R;

/** Binding of activity_main. */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final TextView tvMainCompress;
    public final TextView tvMainRotate;
    public final TextView tvMainSplice;
    public final TextView tvMainUpend;
    public final TextView tvMainAudio;
    public final TextView tvMainGif;
    public final TextView tvMainTake;
    public final TextView tvMainAlbum;
    public final TextView tvMainLink;
    /**
     * The only FrameLayout here; every other looked-up view is a TextView.
     */
    public final FrameLayout flMainFormat;

    private ActivityMainBinding(View root) {
        // The cast requires a LinearLayout root and throws ClassCastException otherwise.
        this.root = (LinearLayout) root;
        tvMainCompress = root.findViewById(R.id.tvMainCompress);
        tvMainRotate = root.findViewById(R.id.tvMainRotate);
        tvMainSplice = root.findViewById(R.id.tvMainSplice);
        tvMainUpend = root.findViewById(R.id.tvMainUpend);
        tvMainAudio = root.findViewById(R.id.tvMainAudio);
        tvMainGif = root.findViewById(R.id.tvMainGif);
        tvMainTake = root.findViewById(R.id.tvMainTake);
        tvMainAlbum = root.findViewById(R.id.tvMainAlbum);
        tvMainLink = root.findViewById(R.id.tvMainLink);
        // findViewById yields null for any id the layout lacks. Nothing checks for that, so a
        // missing view fails only where its field is first used.
        flMainFormat = root.findViewById(R.id.flMainFormat);
    }

    public static ActivityMainBinding bind(View root) {
        return new ActivityMainBinding(root);
    }
}
