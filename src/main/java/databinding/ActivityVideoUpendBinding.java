/*
 * Keeps final references to the VideoView, its SeekBar, the time labels and the other controls of
 * activity_video_upend. Each is found once in the private constructor, from the root passed to
 * bind(View).
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import auhjd.askd.qyq.R;

/** View binding of activity_video_upend.xml. */
public final class ActivityVideoUpendBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final ImageView ivPlayStart;
    /**
     * Named seekBar here, while sibling bindings use sbVideo or sbPlay, so code shared between
     * screens cannot assume one field name.
     */
    public final SeekBar seekBar;
    public final TextView tvCurrentTime;
    public final TextView tvTotalTime;
    public final TextView tvUpendVideo;
    public final TextView tvUpendVideoDerive;
    public final VideoView videoView;

    private ActivityVideoUpendBinding(View root) {
        // Throws ClassCastException unless the top view is a LinearLayout.
        this.root = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        seekBar = root.findViewById(R.id.seekBar);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        tvUpendVideo = root.findViewById(R.id.tvUpendVideo);
        tvUpendVideoDerive = root.findViewById(R.id.tvUpendVideoDerive);
        videoView = root.findViewById(R.id.videoView);
    }

    public static ActivityVideoUpendBinding bind(View root) {
        return new ActivityVideoUpendBinding(root);
    }
}
