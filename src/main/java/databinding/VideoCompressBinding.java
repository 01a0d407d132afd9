/*
 * Holds the VideoView of activity_video_compress together with its play control, time labels,
 * three SeekBars and two text controls. Each is found once by id in the private constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import auhjd.askd.qyq.R;

/** View binding of activity_video_compress.xml. */
public final class VideoCompressBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final ImageView ivPlayStart;
    /**
     * The three SeekBars share one type, so mixing up sbBitrate, sbResolution and sbVideo still
     * compiles; only their ids tell them apart.
     */
    public final SeekBar sbBitrate;
    public final SeekBar sbResolution;
    public final SeekBar sbVideo;
    public final TextView tvCompressVideo;
    public final TextView tvCompressVideoDerive;
    public final TextView tvPlayTime;
    public final TextView tvTotalTime;
    public final VideoView videoView;

    private VideoCompressBinding(View root) {
        // The cast to LinearLayout throws ClassCastException for any other top view.
        this.root = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        sbBitrate = root.findViewById(R.id.sbBitrate);
        sbResolution = root.findViewById(R.id.sbResolution);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvCompressVideo = root.findViewById(R.id.tvCompressVideo);
        tvCompressVideoDerive = root.findViewById(R.id.tvCompressVideoDerive);
        tvPlayTime = root.findViewById(R.id.tvPlayTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        videoView = root.findViewById(R.id.videoView);
    }

    /**
     * BaseAc.bind looks up this exact name with a View parameter by reflection.
     */
    public static VideoCompressBinding bind(View root) {
        return new VideoCompressBinding(root);
    }
}
