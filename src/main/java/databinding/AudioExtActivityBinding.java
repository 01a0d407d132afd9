/*
 * Holds the player views of activity_audio_ext (VideoView, SeekBar, and the tvPlayTime and
 * tvTotalTime labels) and its other controls, each found once by id. BaseAc.bind creates the
 * binding through the static bind(View).
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import auhjd.askd.qyq.R;

/** View binding of activity_audio_ext.xml. */
public final class AudioExtActivityBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final ImageView ivPlayStart;
    /**
     * The player SeekBar is named sbPlay here, not sbVideo as in some sibling bindings.
     */
    public final SeekBar sbPlay;
    public final TextView tvAudioExt;
    public final TextView tvAudioExtDerive;
    public final TextView tvPlayTime;
    public final TextView tvTotalTime;
    public final VideoView videoView;

    private AudioExtActivityBinding(View root) {
        // The cast to LinearLayout throws if the layout's top view is of another type.
        this.root = (LinearLayout) root;
        ivBack = root.findViewById(R.id.ivBack);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        sbPlay = root.findViewById(R.id.sbPlay);
        tvAudioExt = root.findViewById(R.id.tvAudioExt);
        tvAudioExtDerive = root.findViewById(R.id.tvAudioExtDerive);
        tvPlayTime = root.findViewById(R.id.tvPlayTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        videoView = root.findViewById(R.id.videoView);
    }

    public static AudioExtActivityBinding bind(View root) {
        return new AudioExtActivityBinding(root);
    }
}
