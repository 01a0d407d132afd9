/*
 * Wraps a FrameLayout root and the single StandardGSYVideoPlayer of activity_play_local, found
 * once by id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import auhjd.askd.qyq.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** View binding of activity_play_local.xml. */
public final class PlayLocalBinding {
    public final FrameLayout root;
    /**
     * A GSYVideoPlayer library view; the binding holds it but neither sets it up nor releases it.
     */
    public final StandardGSYVideoPlayer videoPlayer;

    private PlayLocalBinding(View root) {
        this.root = (FrameLayout) root;
        videoPlayer = root.findViewById(R.id.videoPlayer);
    }

    public static PlayLocalBinding bind(View root) {
        return new PlayLocalBinding(root);
    }
}
