/*
 * Holds the views of fragment_pic_music under a LinearLayout root: a nested LinearLayout, two
 * ImageViews and a TextView, each found once by id.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import auhjd.askd.qyq.R;

/** Views of fragment_pic_music. */
public final class FragmentPicMusicBinding {
    public final LinearLayout root;
    public final LinearLayout llAddMusic;
    public final ImageView ivMusicIcon;
    public final TextView tvMusicName;
    public final ImageView ivMusicDel;

    private FragmentPicMusicBinding(View root) {
        this.root = (LinearLayout) root;
        // llAddMusic is itself a LinearLayout inside the root, so it is found by id rather than
        // held in the root field.
        llAddMusic = root.findViewById(R.id.llAddMusic);
        ivMusicIcon = root.findViewById(R.id.ivMusicIcon);
        tvMusicName = root.findViewById(R.id.tvMusicName);
        ivMusicDel = root.findViewById(R.id.ivMusicDel);
    }

    public static FragmentPicMusicBinding bind(View root) {
        return new FragmentPicMusicBinding(root);
    }
}
