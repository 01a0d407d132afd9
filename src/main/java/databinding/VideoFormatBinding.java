/*
 * Holds the views of activity_video_format: the VideoView, its SeekBar, the play-control image,
 * the time labels and five format text views. Each is found once by id from a LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import auhjd.askd.qyq.R;

/** View binding of activity_video_format.xml. */
public final class VideoFormatBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final ImageView ivPlayStart;
    public final SeekBar sbVideo;
    /**
     * The five tvFormat fields share the TextView type, so a mixed-up id among them compiles and
     * shows only at run time.
     */
    public final TextView tvFormat3gp;
    public final TextView tvFormatAvi;
    public final TextView tvFormatMkv;
    public final TextView tvFormatMov;
    public final TextView tvFormatMp4;
    public final TextView tvPlayTime;
    public final TextView tvTotalTime;
    public final TextView tvVideoFormatDerive;
    public final VideoView videoView;

    private VideoFormatBinding(View root) {
        // Throws ClassCastException unless the root is a LinearLayout.
        this.root = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvFormat3gp = root.findViewById(R.id.tvFormat3gp);
        tvFormatAvi = root.findViewById(R.id.tvFormatAvi);
        tvFormatMkv = root.findViewById(R.id.tvFormatMkv);
        tvFormatMov = root.findViewById(R.id.tvFormatMov);
        tvFormatMp4 = root.findViewById(R.id.tvFormatMp4);
        tvPlayTime = root.findViewById(R.id.tvPlayTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        tvVideoFormatDerive = root.findViewById(R.id.tvVideoFormatDerive);
        // A missing id yields null here without an error; the failure appears later, where the
        // field is used.
        videoView = root.findViewById(R.id.videoView);
    }

    /**
     * Must stay public and static. BaseAc.bind finds it with getMethod, which sees only public
     * methods, and invokes it with a null receiver.
     */
    public static VideoFormatBinding bind(View root) {
        return new VideoFormatBinding(root);
    }
}
