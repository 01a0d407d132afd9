/*
 * Maps the views of activity_album to fields: a RecyclerView with its emptyView, a FrameLayout
 * named container, and image and text controls. Each is looked up once by id.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import auhjd.askd.qyq.R;

/** View binding of activity_album.xml. */
public final class AlbumActivityBinding {
    public final LinearLayout root;
    /**
     * findViewById returns null for any id not in this layout, and the final field keeps that
     * null.
     */
    public final FrameLayout container;
    public final TextView emptyView;
    public final ImageView ivBack;
    public final RecyclerView rvAlbum;
    public final TextView tvImportVideo;
    public final TextView tvTitle;

    private AlbumActivityBinding(View root) {
        // Needs a LinearLayout at the top of the layout, or ClassCastException is thrown.
        this.root = (LinearLayout) root;
        container = root.findViewById(R.id.container);
        emptyView = root.findViewById(R.id.emptyView);
        ivBack = root.findViewById(R.id.ivBack);
        rvAlbum = root.findViewById(R.id.rvAlbum);
        tvImportVideo = root.findViewById(R.id.tvImportVideo);
        tvTitle = root.findViewById(R.id.tvTitle);
    }

    public static AlbumActivityBinding bind(View root) {
        return new AlbumActivityBinding(root);
    }
}
