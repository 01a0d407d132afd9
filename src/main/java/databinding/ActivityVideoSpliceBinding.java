/*
 * Collects the views of activity_video_splice: a player group (VideoView, SeekBar, time labels)
 * and two parallel sets numbered 1 and 2. Each set has a cover ImageView, a delete ImageView and
 * two RelativeLayouts. All views are found once by id in the private constructor. bind(View) is
 * the only way in, and it is what BaseAc.bind calls by reflection.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import auhjd.askd.qyq.R;

/** View binding of activity_video_splice.xml. */
public final class ActivityVideoSpliceBinding {
    public final LinearLayout root;
    public final ImageView ivPlayStart;
    /**
     * The fields ending in 1 and 2 mirror each other in both name and type.
     */
    public final ImageView ivSpliceCover1;
    public final ImageView ivSpliceCover2;
    public final ImageView ivSpliceDelete1;
    public final ImageView ivSpliceDelete2;
    public final ImageView ivVideoSpliceBack;
    public final ImageView ivVideoSwap;
    /**
     * The rlSpliceAdd and rlSpliceSelected fields are RelativeLayouts. If the layout declares
     * another type for any of them, the generic findViewById result fails its cast here at
     * construction.
     */
    public final RelativeLayout rlSpliceAdd1;
    public final RelativeLayout rlSpliceAdd2;
    public final RelativeLayout rlSpliceSelected1;
    public final RelativeLayout rlSpliceSelected2;
    public final SeekBar sbVideo;
    public final TextView tvCurrentTime;
    public final TextView tvTotalTime;
    public final TextView tvVideoSpliceDerive;
    public final VideoView videoView;

    private ActivityVideoSpliceBinding(View root) {
        // A root that is not a LinearLayout throws ClassCastException.
        this.root = (LinearLayout) root;
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        ivSpliceCover1 = root.findViewById(R.id.ivSpliceCover1);
        ivSpliceCover2 = root.findViewById(R.id.ivSpliceCover2);
        ivSpliceDelete1 = root.findViewById(R.id.ivSpliceDelete1);
        ivSpliceDelete2 = root.findViewById(R.id.ivSpliceDelete2);
        ivVideoSpliceBack = root.findViewById(R.id.ivVideoSpliceBack);
        ivVideoSwap = root.findViewById(R.id.ivVideoSwap);
        rlSpliceAdd1 = root.findViewById(R.id.rlSpliceAdd1);
        rlSpliceAdd2 = root.findViewById(R.id.rlSpliceAdd2);
        rlSpliceSelected1 = root.findViewById(R.id.rlSpliceSelected1);
        rlSpliceSelected2 = root.findViewById(R.id.rlSpliceSelected2);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        tvVideoSpliceDerive = root.findViewById(R.id.tvVideoSpliceDerive);
        videoView = root.findViewById(R.id.videoView);
    }

    public static ActivityVideoSpliceBinding bind(View root) {
        return new ActivityVideoSpliceBinding(root);
    }
}
