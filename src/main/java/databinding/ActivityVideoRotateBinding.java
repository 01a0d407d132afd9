/*
 * Collects the views of activity_video_rotate, each found once by id in the private constructor.
 * Among them are a VideoView with a SeekBar and two time labels, and four LinearLayouts.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import auhjd.askd.qyq.R;

/** View binding of activity_video_rotate.xml. */
public final class ActivityVideoRotateBinding {
    public final LinearLayout root;
    public final ImageView ivPlayStart;
    public final ImageView ivVideoRotateBack;
    /**
     * These four fields are typed LinearLayout. If the layout changes one to another view type,
     * the cast implied by findViewById's generic return fails at construction.
     */
    public final LinearLayout llFlipHor;
    public final LinearLayout llFlipVer;
    public final LinearLayout llTurnLeft;
    public final LinearLayout llTurnRight;
    public final SeekBar sbVideo;
    public final TextView tvCurrentTime;
    public final TextView tvTotalTime;
    public final TextView tvVideoRotateDerive;
    public final VideoView videoView;

    private ActivityVideoRotateBinding(View root) {
        // The top view must be a LinearLayout, or this cast throws.
        this.root = (LinearLayout) root;
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        ivVideoRotateBack = root.findViewById(R.id.ivVideoRotateBack);
        llFlipHor = root.findViewById(R.id.llFlipHor);
        llFlipVer = root.findViewById(R.id.llFlipVer);
        llTurnLeft = root.findViewById(R.id.llTurnLeft);
        llTurnRight = root.findViewById(R.id.llTurnRight);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        tvVideoRotateDerive = root.findViewById(R.id.tvVideoRotateDerive);
        videoView = root.findViewById(R.id.videoView);
    }

    public static ActivityVideoRotateBinding bind(View root) {
        return new ActivityVideoRotateBinding(root);
    }
}
