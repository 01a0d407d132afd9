/*
 * Wraps a FrameLayout root and the one RecyclerView inside it, found once by id when bind(View)
 * builds the binding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

/** Views of fragment_pic_filter (also used by PicTurnFragment). */
public final class FragmentPicFilterBinding {
    public final FrameLayout root;
    public final RecyclerView recyclerView;

    private FragmentPicFilterBinding(View root) {
        // A root that is not a FrameLayout throws ClassCastException.
        this.root = (FrameLayout) root;
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static FragmentPicFilterBinding bind(View root) {
        return new FragmentPicFilterBinding(root);
    }
}
