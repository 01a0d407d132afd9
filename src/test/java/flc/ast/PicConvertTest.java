/*
 * Robolectric tests for turning pictures into a video. Pictures are written under external
 * storage, picked in a chosen order through the picture entry on MainActivity and SelPicActivity,
 * then saved from PicConvertActivity, and the saved records are read back through SPUtil. The
 * tests share state through the static PicConvertActivity.mMoviePresenter, which setUp clears.
 * Records also pile up across saves within one test, so the expected counts depend on the order of
 * the saves.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.stark.photomovie.PhotoMovieFactory;
import com.stark.pmu.PhotoMoviePresenter;
import com.stark.pmu.bean.FilterItem;
import com.stark.pmu.bean.FilterType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;

import auhjd.askd.qyq.R;
import bean.PicTurnItem;
import bean.RecordItem;
import flc.ast.activity.MainActivity;
import flc.ast.activity.PicConvertActivity;
import flc.ast.fragment.PicFilterFragment;
import flc.ast.fragment.PicMusicFragment;
import flc.ast.fragment.PicTurnFragment;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.UriUtil;

/** Pictures to video, from the picture entry through PicConvertActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class PicConvertTest {
    private MainActivity main;
    /**
     * Controller of the most recently opened convert screen, kept so a test can drive its
     * lifecycle.
     */
    private ActivityController<PicConvertActivity> screen;

    @Before
    public void setUp() {
        TestMedia.freshApp();
        // The presenter is static and outlives a test, so it is cleared to keep an earlier test's
        // presenter from passing these checks.
        PicConvertActivity.mMoviePresenter = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String pic(String name, String color) {
        // Writes a one-colour picture under Pictures on external storage and returns the path
        // string the picker lists.
        return TestMedia.picture(new File(Environment.getExternalStorageDirectory(), "Pictures/" + name), color);
    }

    /** From the picture entry: picks the pictures in this order, then "next". */
    private PicConvertActivity open(String... paths) {
        main.findViewById(R.id.ivPicFormat).performClick();
        Activity sel = TestMedia.next(main);
        RecyclerView rv = sel.findViewById(R.id.rvSelPic);
        // The picker fills its grid asynchronously, so the taps wait until it has rows.
        TestMedia.waitUntil(() -> rv.getAdapter().getItemCount() > 0, 10);
        for (String p : paths) {
            // Taps go in argument order, which is the order SelPicActivity hands on.
            TestMedia.tapRow(rv, data(rv).indexOf(p));
        }
        sel.findViewById(R.id.tvSelPicNext).performClick();
        screen = Robolectric.buildActivity(PicConvertActivity.class, shadowOf(sel).getNextStartedActivity()).setup();
        return screen.get();
    }

    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** Taps "save", waits for its toast; returns the stored records. */
    private static List<RecordItem> save(PicConvertActivity pc) {
        // Cleared so the wait below sees this save's toast and not an earlier one.
        ShadowToast.reset();
        pc.findViewById(R.id.tvPicConvertDerive).performClick();
        TestMedia.waitUntil(() -> TestMedia.toast() != null, 100);
        // Returns the whole stored list, so each save appends to what earlier saves left.
        return SPUtil.getObject(pc, new TypeToken<List<RecordItem>>() {
        }.getType());
    }

    /** Selects the tab; returns its fragment, which is shown. */
    private static <T extends Fragment> T tab(PicConvertActivity pc, int index, Class<T> cls) {
        ((TabLayout) pc.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // Runs the pending fragment transaction so the selected tab's fragment exists and is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = pc.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
        assertTrue(f.isVisible());
        return cls.cast(f);
    }

    @Test
    public void picturesBecomeAVideoAndARecord() throws Exception {
        String red = pic("a.jpg", "red"), green = pic("b.png", "green"), blue = pic("c.jpg", "blue");
        String bad = red.replace("a.jpg", "d.jpg");
        // A .jpg name holding text: the picker lists it, but it is not an image, so the save with
        // it fails.
        Files.write(new File(bad).toPath(), "not an image".getBytes());

        PicConvertActivity pc = open(red);
        assertTrue(pc.getSupportFragmentManager().findFragmentById(R.id.flPicConvert) instanceof PicFilterFragment);
        List<RecordItem> records = save(pc);
        assertEquals(pc.getString(R.string.save_to_album), TestMedia.toast());
        double one = TestMedia.seconds(records.get(0).path);
        // A single picture still gives more than 2.5 seconds of video.
        assertTrue(one > 2.5);

        records = save(open(red, green, blue));
        // Two records after two saves, because the list keeps the first one.
        assertEquals(2, records.size());
        String path = records.get(1).path;
        // Three pictures run more than 4 seconds longer than one, and the file named by the
        // record's title is in the public Movies folder.
        assertTrue(TestMedia.seconds(path) > one + 4);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                records.get(1).title).isFile());

        // The failed save adds no record and shows the save_failure toast.
        assertEquals(2, save(open(red, bad)).size());
        assertEquals(main.getString(R.string.save_failure), TestMedia.toast());

        // A new home screen lists both records from storage, in save order.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<?> listed = data(again.findViewById(R.id.recyclerView));
        assertEquals(2, listed.size());
        assertEquals(path, ((RecordItem) listed.get(1)).path);
    }

    @Test
    public void filterAndTransitionTapsReachThePresenter() {
        PicConvertActivity pc = open(pic("a.jpg", "red"));
        PhotoMoviePresenter p = PicConvertActivity.mMoviePresenter;
        PicFilterFragment filter = tab(pc, 0, PicFilterFragment.class);
        RecyclerView rv = filter.getView().findViewById(R.id.recyclerView);
        // Tapping filter row 1 marks only that row and sets GRAY on the presenter's renderer.
        TestMedia.tapRow(rv, 1);
        List<?> filters = data(rv);
        assertEquals(10, filters.size());
        assertTrue(((FilterItem) filters.get(1)).isSelected());
        assertFalse(((FilterItem) filters.get(0)).isSelected());
        assertEquals(FilterType.GRAY, p.movieRenderer.getMovieFilter());

        PicTurnFragment turn = tab(pc, 1, PicTurnFragment.class);
        // Switching tabs hides the filter fragment rather than removing it.
        assertTrue(filter.isHidden());
        rv = turn.getView().findViewById(R.id.recyclerView);
        // Tapping row 2 of the seven transitions marks only that row and sets GRADIENT as the
        // movie type.
        TestMedia.tapRow(rv, 2);
        List<?> turns = data(rv);
        assertEquals(7, turns.size());
        assertTrue(((PicTurnItem) turns.get(2)).selected);
        assertFalse(((PicTurnItem) turns.get(0)).selected);
        assertEquals(PhotoMovieFactory.PhotoMovieType.GRADIENT, p.movieType);

        assertEquals(filter, tab(pc, 0, PicFilterFragment.class)); // added once, shown again
        assertTrue(turn.isHidden());

        screen.pause().stop().destroy(); // left: the next screen starts as its lists show, unfiltered
        open(pic("a.jpg", "red"));
        assertNull(PicConvertActivity.mMoviePresenter.movieRenderer.getMovieFilter());
        assertEquals(PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS, PicConvertActivity.mMoviePresenter.movieType);
    }

    @Test
    public void musicPickAndDelete() throws Exception {
        PicConvertActivity pc = open(pic("a.jpg", "red"));
        PhotoMoviePresenter p = PicConvertActivity.mMoviePresenter;
        View music = tab(pc, 2, PicMusicFragment.class).getView();
        TextView name = music.findViewById(R.id.tvMusicName);
        View del = music.findViewById(R.id.ivMusicDel);
        music.findViewById(R.id.llAddMusic).performClick();
        Intent pick = shadowOf(pc).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", pick.getType());

        // A short clip in the app's files folder serves as the picked audio; its Uri is the one
        // the result will carry.
        String song = TestMedia.video(new File(pc.getExternalFilesDir(null), "song.mp4"), 2, 320, 240, true);
        Uri uri = UriUtil.path2Uri(pc, song);
        // Robolectric on JDK 17 cannot open a ParcelFileDescriptor
        shadowOf(pc.getContentResolver()).registerInputStream(uri, new FileInputStream(song));
        // The result arrives as RESULT_OK with that Uri, and the presenter takes it up
        // asynchronously, hence the wait.
        shadowOf(pc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestMedia.waitUntil(() -> uri.equals(p.musicUri), 10);
        assertEquals("song.mp4", name.getText().toString());
        assertEquals(View.VISIBLE, del.getVisibility());
        // With music set, the saved video has an audio stream.
        assertEquals("audio", TestMedia.probe(save(pc).get(0).path, "stream=codec_type", "a"));

        // Deleting clears the presenter's Uri, restores the add_music label and hides the delete
        // button, and the next save, record 1, has no audio stream.
        del.performClick();
        assertNull(p.musicUri);
        assertEquals(pc.getString(R.string.add_music), name.getText().toString());
        assertEquals(View.GONE, del.getVisibility());
        assertEquals("", TestMedia.probe(save(pc).get(1).path, "stream=codec_type", "a"));
    }
}
