/*
 * Gives a screen typed, final references to the views of activity_gif_convert, each found once
 * when the binding is built. Instances come only from bind(View), which BaseAc.bind calls by
 * reflection for screens that declare this type as their binding argument.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import auhjd.askd.qyq.R;

import com.warkiz.widget.IndicatorSeekBar;

/** View binding of activity_gif_convert.xml. */
public final class ActivityGifConvertBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final ImageView ivPlayStart;
    public final SeekBar sbProgress;
    /**
     * An IndicatorSeekBar from the com.warkiz widget library, not a platform SeekBar, so its
     * listener and progress API differ from those of sbProgress.
     */
    public final IndicatorSeekBar sbSpeed;
    public final TextView tvCurTime;
    public final TextView tvFps1;
    public final TextView tvFps2;
    public final TextView tvFps3;
    public final TextView tvGifConvertDerive;
    public final TextView tvTotalTime;
    public final VideoView videoView;

    private ActivityGifConvertBinding(View root) {
        // Throws ClassCastException unless the layout's top view is a LinearLayout.
        this.root = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        sbProgress = root.findViewById(R.id.sbProgress);
        sbSpeed = root.findViewById(R.id.sbSpeed);
        tvCurTime = root.findViewById(R.id.tvCurTime);
        tvFps1 = root.findViewById(R.id.tvFps1);
        tvFps2 = root.findViewById(R.id.tvFps2);
        tvFps3 = root.findViewById(R.id.tvFps3);
        tvGifConvertDerive = root.findViewById(R.id.tvGifConvertDerive);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        videoView = root.findViewById(R.id.videoView);
    }

    public static ActivityGifConvertBinding bind(View root) {
        return new ActivityGifConvertBinding(root);
    }
}
