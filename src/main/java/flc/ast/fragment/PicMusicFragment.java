/*
 * Lets the user pick an audio file as background music for the photo movie and shows its name, or
 * clears it again. A tap on the add area starts a system audio picker with REQ_MUSIC.
 * onActivityResult then reads the display name through the content resolver, switches the area to
 * its filled look and calls setMusic. The delete icon calls setMusic(null) and restores the empty
 * look. setMusic writes the uri into the presenter that PicConvertActivity holds statically.
 */
package flc.ast.fragment;

import databinding.FragmentPicMusicBinding;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import auhjd.askd.qyq.R;

import com.stark.pmu.PhotoMoviePresenter;

import flc.ast.activity.PicConvertActivity;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.RxUtil;

import io.reactivex.ObservableEmitter;

/**
 * 图片配乐
 */
public class PicMusicFragment extends BaseNoModelFragment<FragmentPicMusicBinding> {
    public static final int REQ_MUSIC = 1;

    private String selPath = "";

    @Override
    public int onCreate() {
        return R.layout.fragment_pic_music;
    }

    @Override
    public void initView() {
        mDataBinding.llAddMusic.setOnClickListener(this);
        mDataBinding.ivMusicDel.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here without touching the view.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_MUSIC:
                Uri musicUri = data.getData();
                if (musicUri != null) {
                    String displayName = null;
                    // Asks the provider for the file's display name; if the cursor is null or has
                    // no row, displayName stays null and the name label ends up empty.
                    Cursor cursor = getActivity().getContentResolver().query(musicUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                    // The cursor is closed whether or not a row was read.
                    if (cursor != null) {
                        cursor.close();
                    }

                    mDataBinding.tvMusicName.setText(displayName);
                    mDataBinding.tvMusicName.setTextColor(Color.parseColor("#FF202020"));
                    mDataBinding.ivMusicIcon.setImageResource(R.drawable.icon_yy);
                    mDataBinding.ivMusicDel.setVisibility(View.VISIBLE);
                    mDataBinding.llAddMusic.setBackgroundResource(R.drawable.shape_speed1);
                    // The view is switched before setMusic, so the label already shows the picked
                    // name while the loading dialog is up.
                    setMusic(musicUri);
                }
                break;
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.llAddMusic:
                IntentUtil.pickAudio(this, REQ_MUSIC);
                break;
            case R.id.ivMusicDel:
                // Clearing goes through setMusic(null), which only resets the presenter's musicUri
                // field and shows no loading dialog.
                setMusic(null);
                mDataBinding.tvMusicName.setText(getString(R.string.add_music));
                mDataBinding.tvMusicName.setTextColor(Color.parseColor("#FF8C8C8C"));
                mDataBinding.ivMusicIcon.setImageResource(R.drawable.icon_tj);
                mDataBinding.ivMusicDel.setVisibility(View.GONE);
                mDataBinding.llAddMusic.setBackgroundResource(R.drawable.shape_splice_add);
                break;
        }
    }

    /**
     * Applies the music on a background thread while a loading dialog is shown. A null uri clears
     * the music and returns at once without showing the dialog.
     */
    public void setMusic(Uri uri) {
        Log.e(TAG, "setMusic: ");
        if (uri == null) {
            PicConvertActivity.mMoviePresenter.musicUri = null;
            return;
        }
        showDialog(getString(R.string.loading));
        RxUtil.create(new RxUtil.Callback<Boolean>() {
            @Override
            public void doBackground(ObservableEmitter<Boolean> emitter) {
                // musicUri is set first, and the uri is given to the player only if one exists;
                // without a player it is only stored on the presenter.
                PhotoMoviePresenter presenter = PicConvertActivity.mMoviePresenter;
                presenter.musicUri = uri;
                if (presenter.moviePlayer != null) {
                    presenter.moviePlayer.setMusic(presenter.context, uri);
                }
                // Emits one value, which triggers accept once the work is done.
                emitter.onNext(true);
            }

            @Override
            public void accept(Boolean aBoolean) {
                PhotoMoviePresenter presenter = PicConvertActivity.mMoviePresenter;
                // Calls setMovieType with the presenter's own current type, so that type is
                // applied again after the music is set, and then closes the loading dialog.
                presenter.setMovieType(presenter.movieType);
                dismissDialog();
            }
        });
    }
}
