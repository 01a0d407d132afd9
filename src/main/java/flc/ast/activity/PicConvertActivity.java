/*
 * Builds a video from a list of photos and lets the user tune it through three tabbed panels
 * before saving it. A photo-movie presenter, held statically so the fragments can reach it,
 * receives the photo list and renders into this screen's GL view, reporting preparation through
 * the dialog callbacks. Tab selection shows one fragment at a time, creating each one the first
 * time its tab is picked. Saving asks the presenter for the video, copies a successful result to
 * the public gallery, and appends a record of it to the list kept in shared preferences.
 */
package flc.ast.activity;

import databinding.ActivityPicConvertBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import auhjd.askd.qyq.R;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.stark.photomovie.render.GLTextureView;
import com.stark.pmu.PhotoMoviePresenter;
import com.stark.pmu.PhotoMovieView;

import flc.ast.BaseAc;
import flc.ast.fragment.PicFilterFragment;
import flc.ast.fragment.PicMusicFragment;
import flc.ast.fragment.PicTurnFragment;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.TimeUtil;

import util.DateFormatUtil;
import util.VideoFileUtil;

import bean.RecordItem;

import com.google.gson.reflect.TypeToken;

public class PicConvertActivity extends BaseAc<ActivityPicConvertBinding> implements PhotoMovieView {

    /**
     * Static list handed to the presenter in initView, so it has to be filled before this activity
     * starts.
     */
    public static List<String> listPath = new ArrayList<>();

    /**
     * Static, so the fragments reach it. It is created for an instance that finds none, attached to
     * it with the current photos, and dropped when that instance is destroyed.
     */
    public static PhotoMoviePresenter mMoviePresenter;

    /**
     * These stay null until their tab is first selected, and hideFragment skips any that are still
     * null.
     */
    private PicFilterFragment picFilterFragment;
    private PicTurnFragment picTurnFragment;
    private PicMusicFragment picMusicFragment;

    @Override
    public int onCreate() {
        return R.layout.activity_pic_convert;
    }

    @Override
    public void initView() {
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reuses a presenter that is still around and attaches it to this instance before giving
        // it the photos.
        if (null == mMoviePresenter) {
            mMoviePresenter = new PhotoMoviePresenter(mContext, this);
        }
        mMoviePresenter.attach(this);
        mMoviePresenter.setPhotos(listPath);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                CharSequence text = tab.getText();
                // Tabs are told apart by comparing their text with the three string resources, so
                // the tab labels and these checks have to use the same strings.
                if (text.toString().equals(getString(R.string.pic_convert_text1))) {
                    hideFragment(ft);
                    if (picFilterFragment == null) {
                        picFilterFragment = new PicFilterFragment();
                        ft.add(R.id.flPicConvert, picFilterFragment);
                    }
                    ft.show(picFilterFragment);
                    ft.commit();
                } else if (text.toString().equals(getString(R.string.pic_convert_text2))) {
                    hideFragment(ft);
                    if (picTurnFragment == null) {
                        picTurnFragment = new PicTurnFragment();
                        ft.add(R.id.flPicConvert, picTurnFragment);
                    }
                    ft.show(picTurnFragment);
                    ft.commit();
                } else if (text.toString().equals(getString(R.string.pic_convert_text3))) {
                    hideFragment(ft);
                    if (picMusicFragment == null) {
                        picMusicFragment = new PicMusicFragment();
                        ft.add(R.id.flPicConvert, picMusicFragment);
                    }
                    ft.show(picMusicFragment);
                    ft.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mDataBinding.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        TabLayout.Tab tab1 = mDataBinding.tabLayout.newTab();
        tab1.setText(R.string.pic_convert_text1);
        // The listener is added before the tabs, so passing true only when the layout is empty
        // selects the first tab, fires onTabSelected and shows the first fragment; the later tabs
        // are added unselected.
        mDataBinding.tabLayout.addTab(tab1, mDataBinding.tabLayout.getTabCount() == 0);
        TabLayout.Tab tab2 = mDataBinding.tabLayout.newTab();
        tab2.setText(R.string.pic_convert_text2);
        mDataBinding.tabLayout.addTab(tab2, mDataBinding.tabLayout.getTabCount() == 0);
        TabLayout.Tab tab3 = mDataBinding.tabLayout.newTab();
        tab3.setText(R.string.pic_convert_text3);
        mDataBinding.tabLayout.addTab(tab3, mDataBinding.tabLayout.getTabCount() == 0);

        mDataBinding.tvPicConvertDerive.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the next instance builds a fresh presenter tied to
        // itself.
        mMoviePresenter = null;
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvPicConvertDerive:
                save();
                break;
        }
    }

    @Override
    public void onPreparedPhoto(int width, int height) {
        // Closes the loading dialog once the photos are ready or have failed to load.
        dismissDialog();
    }

    @Override
    public void onPreparingPhoto(float progress) {
        // Called repeatedly while loading; the progress value is ignored and only a fixed message
        // is shown.
        showDialog(getString(R.string.load_img_ing));
    }

    @Override
    public void onPreparedError() {
        dismissDialog();
    }

    @Override
    @NonNull
    public GLTextureView getGLTextureView() {
        // The surface the presenter draws the movie into.
        return mDataBinding.glView;
    }

    @Override
    public boolean isStatusBarTextDark() {
        return false;
    }

    /**
     * Hides whichever fragments exist so that only the one the caller then shows stays visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (picFilterFragment != null) {
            transaction.hide(picFilterFragment);
        }
        if (picTurnFragment != null) {
            transaction.hide(picTurnFragment);
        }
        if (picMusicFragment != null) {
            transaction.hide(picMusicFragment);
        }
    }

    private void save() {
        // Uses the static presenter, so it depends on initView having created it.
        mMoviePresenter.saveVideo(new PhotoMoviePresenter.SaveCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                showDialog(getString(R.string.save_video_ing) + progress + getString(R.string.unit_percent));
            }

            @Override
            public void onFinish(boolean success, String outVidPath) {
                dismissDialog();
                if (success) {
                    // Only a successful save is copied to the gallery and recorded, and a failure
                    // shows a message instead.
                    FileP2pUtil.copyPrivateVideoToPublic(mContext, outVidPath);
                    ToastUtils.showShort(getString(R.string.save_to_album));
                    saveRecord(outVidPath);
                } else {
                    ToastUtils.showShort(getString(R.string.save_failure));
                }
            }
        });
    }

    /**
     * Reads the stored record list, appends one entry for the new video, and writes it back; when
     * nothing is stored or the list is empty, the one-entry list becomes the stored list.
     */
    private void saveRecord(String path) {
        List<RecordItem> list = new ArrayList<>();
        String date = DateFormatUtil.formatNow(new SimpleDateFormat("yyyy/MM/dd"));
        // Each record holds the file name, the duration as mm:ss, the size, today's date and the
        // full path.
        list.add(new RecordItem(VideoFileUtil.getFileName(path), TimeUtil.getMmss(MediaUtil.getDuration(path)), VideoFileUtil.getFileSize(path), date, path));
        Type type = new TypeToken<List<RecordItem>>() {
        }.getType();
        List<RecordItem> recordItems = SPUtil.getObject(mContext, type);
        if (recordItems != null && recordItems.size() > 0) {
            recordItems.addAll(list);
            SPUtil.putObject(mContext, recordItems, type);
        } else {
            SPUtil.putObject(mContext, list, type);
        }
    }
}
