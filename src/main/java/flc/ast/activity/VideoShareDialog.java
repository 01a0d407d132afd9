/*
 * Dialog that shows a saved video's path and, on the share button, hands the file to the system
 * share chooser as a content Uri; both buttons close it.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import auhjd.askd.qyq.R;

import stark.common.basic.utils.UriUtil;

/** Tells where a video was saved and offers to share it. */
public class VideoShareDialog extends Dialog implements View.OnClickListener {

    private final String path;

    public VideoShareDialog(Context context, String path) {
        super(context, R.style.DialogStyle);
        this.path = path;
        setContentView(R.layout.dialog_video_share);
        // Width is 80% of the screen, so a 1080 px wide screen gives 864 px; height wraps the
        // content.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tvShareDialogPath)).setText(path);
        findViewById(R.id.tvShareDialogShare).setOnClickListener(this);
        findViewById(R.id.tvShareDialogCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvShareDialogShare) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_STREAM, UriUtil.path2Uri(getContext(), path));
            // Lets the app chosen in the chooser read the Uri made from the path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.share_share)));
        }
        // Runs for both buttons, so sharing also closes the dialog.
        dismiss();
    }
}
