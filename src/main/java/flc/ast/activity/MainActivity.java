/*
 * Home screen: hosts FormatFragment in flMainFormat and turns taps on the tool entries into
 * launches. Each video tool is reached in two steps: first SelVideoActivity.type is set, then the
 * picker starts, and it reads that static on a pick to choose the tool screen. The camera and link
 * entries open their screens directly. The album entry sets AlbumActivity.albumPath before
 * starting it.
 */
package flc.ast.activity;

import databinding.ActivityMainBinding;

import android.view.View;

import auhjd.askd.qyq.R;

import flc.ast.BaseAc;
import flc.ast.fragment.FormatFragment;

/**
 * Launcher: the format/record home (FormatFragment) and one entry per tool screen that has no
 * other way in.
 */
public class MainActivity extends BaseAc<ActivityMainBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The activity itself listens to all nine entries, and onClickCallback tells them apart by
        // view id.
        View[] entries = {mDataBinding.tvMainCompress, mDataBinding.tvMainRotate, mDataBinding.tvMainSplice,
                mDataBinding.tvMainUpend, mDataBinding.tvMainAudio, mDataBinding.tvMainGif,
                mDataBinding.tvMainTake, mDataBinding.tvMainAlbum, mDataBinding.tvMainLink};
        for (View v : entries) {
            v.setOnClickListener(this);
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.flMainFormat) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flMainFormat, new FormatFragment()).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvMainCompress:
                selVideo(1);
                break;
            case R.id.tvMainRotate:
                selVideo(2);
                break;
            case R.id.tvMainSplice:
                selVideo(3);
                break;
            case R.id.tvMainUpend:
                selVideo(4);
                break;
            case R.id.tvMainAudio:
                selVideo(5);
                break;
            // The GIF entry passes 8, which the SelVideoActivity switch maps to
            // GifConvertActivity, so these numbers must stay in step with that switch.
            case R.id.tvMainGif:
                selVideo(8);
                break;
            case R.id.tvMainTake:
                startActivity(VideoTakeActivity.class);
                break;
            case R.id.tvMainAlbum:
                // Written before the launch, because the album screen is handed its folder only
                // through this static.
                AlbumActivity.albumPath = "/MyAlbum";
                startActivity(AlbumActivity.class);
                break;
            case R.id.tvMainLink:
                startActivity(PlayLinkActivity.class);
                break;
        }
    }

    /** Opens the video picker for the screen that SelVideoActivity.type names. */
    private void selVideo(int type) {
        // type must be set before the start, since the picker reads it only when a video is tapped
        // and the last value written wins.
        SelVideoActivity.type = type;
        startActivity(SelVideoActivity.class);
    }
}
