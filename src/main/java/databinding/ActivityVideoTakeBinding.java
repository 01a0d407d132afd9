/*
 * Holds the CameraView, three ImageViews and a time text view of activity_video_take, found once
 * by id beneath a RelativeLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import auhjd.askd.qyq.R;

import com.otaliastudios.cameraview.CameraView;

/** View binding of activity_video_take.xml. */
public final class ActivityVideoTakeBinding {
    public final RelativeLayout root;
    /**
     * A CameraView from the otaliastudios cameraview library. The binding only holds the
     * reference; it does not open or start the camera.
     */
    public final CameraView cameraView;
    public final ImageView ivVideoTakeBack;
    public final ImageView ivVideoTakeReversal;
    public final ImageView ivVideoTakeStart;
    public final TextView tvTime;

    private ActivityVideoTakeBinding(View root) {
        // Unlike most of these bindings, the root here is cast to RelativeLayout.
        this.root = (RelativeLayout) root;
        cameraView = root.findViewById(R.id.cameraView);
        ivVideoTakeBack = root.findViewById(R.id.ivVideoTakeBack);
        ivVideoTakeReversal = root.findViewById(R.id.ivVideoTakeReversal);
        ivVideoTakeStart = root.findViewById(R.id.ivVideoTakeStart);
        tvTime = root.findViewById(R.id.tvTime);
    }

    public static ActivityVideoTakeBinding bind(View root) {
        return new ActivityVideoTakeBinding(root);
    }
}
