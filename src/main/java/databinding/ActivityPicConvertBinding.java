/*
 * Holds four views of activity_pic_convert plus its LinearLayout root, all found once in the
 * private constructor. The binding is reached through bind(View), which BaseAc.bind invokes by
 * reflection.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import auhjd.askd.qyq.R;

import com.google.android.material.tabs.TabLayout;
import com.stark.photomovie.render.GLTextureView;

/** View binding of activity_pic_convert.xml. */
public final class ActivityPicConvertBinding {
    public final LinearLayout root;
    /**
     * A GLTextureView from the photomovie render package, not a platform view.
     */
    public final GLTextureView glView;
    public final ImageView ivBack;
    public final TabLayout tabLayout;
    public final TextView tvPicConvertDerive;

    private ActivityPicConvertBinding(View root) {
        // Throws ClassCastException if the inflated root is not a LinearLayout.
        this.root = (LinearLayout) root;
        glView = root.findViewById(R.id.glView);
        ivBack = root.findViewById(R.id.ivBack);
        tabLayout = root.findViewById(R.id.tabLayout);
        tvPicConvertDerive = root.findViewById(R.id.tvPicConvertDerive);
    }

    public static ActivityPicConvertBinding bind(View root) {
        return new ActivityPicConvertBinding(root);
    }
}
