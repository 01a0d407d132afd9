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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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

/** Pictures to video: the picture entry, SelPicActivity, PicConvertActivity and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class PicConvertTest {
    private MainActivity main;

    @Before
    public void setUp() {
        PicConvertActivity.mMoviePresenter = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String pic(String name, String color) {
        return TestMedia.picture(new File(Environment.getExternalStorageDirectory(), "Pictures/" + name), color);
    }

    /** From the picture entry: picks the pictures in this order, then "next". */
    private PicConvertActivity open(String... paths) {
        main.findViewById(R.id.ivPicFormat).performClick();
        Activity sel = TestMedia.next(main);
        RecyclerView rv = sel.findViewById(R.id.rvSelPic);
        TestMedia.waitUntil(() -> rv.getAdapter().getItemCount() > 0, 10);
        for (String p : paths) {
            TestMedia.tapRow(rv, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().indexOf(p));
        }
        sel.findViewById(R.id.tvSelPicNext).performClick();
        return (PicConvertActivity) TestMedia.next(sel);
    }

    /** Taps "save", waits for its toast; returns the stored records. */
    private static List<RecordItem> save(PicConvertActivity pc) {
        ShadowToast.reset();
        pc.findViewById(R.id.tvPicConvertDerive).performClick();
        TestMedia.waitUntil(() -> TestMedia.toast() != null, 100);
        return SPUtil.getObject(pc, new TypeToken<List<RecordItem>>() {
        }.getType());
    }

    /** Selects the tab and returns its fragment's view. */
    private static <T extends Fragment> T tab(PicConvertActivity pc, int index, Class<T> cls) {
        ((TabLayout) pc.findViewById(R.id.tabLayout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : pc.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                assertTrue(f.isVisible());
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " not added");
    }

    @Test
    public void picturesBecomeAVideoAndARecord() throws Exception {
        String red = pic("a.jpg", "red");
        String green = pic("b.png", "green");
        String blue = pic("c.jpg", "blue");
        File bad = new File(red.replace("a.jpg", "d.jpg"));
        Files.write(bad.toPath(), "not an image".getBytes());

        PicConvertActivity pc = open(red);
        assertEquals(0, ((TabLayout) pc.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(PicFilterFragment.class, pc.getSupportFragmentManager()
                .findFragmentById(R.id.flPicConvert).getClass());
        List<RecordItem> records = save(pc);
        assertEquals(pc.getString(R.string.save_to_album), TestMedia.toast());
        double one = TestMedia.seconds(records.get(0).path);
        assertTrue(one > 2.5);

        records = save(open(red, green, blue));
        assertEquals(2, records.size());
        String path = records.get(1).path;
        assertTrue(TestMedia.seconds(path) > one + 4);
        assertEquals(new File(path).getName(), records.get(1).title);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                records.get(1).title).isFile());

        assertEquals(2, save(open(red, bad.getPath())).size());
        assertEquals(main.getString(R.string.save_failure), TestMedia.toast());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(path, ((RecordItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(1)).path);
    }

    @Test
    public void filterAndTransitionTapsReachThePresenter() {
        PicConvertActivity pc = open(pic("a.jpg", "red"));
        PhotoMoviePresenter p = PicConvertActivity.mMoviePresenter;
        PicFilterFragment filter = tab(pc, 0, PicFilterFragment.class);
        RecyclerView rv = filter.getView().findViewById(R.id.recyclerView);
        assertEquals(10, rv.getAdapter().getItemCount());
        TestMedia.tapRow(rv, 1);
        List<?> filters = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        assertTrue(((FilterItem) filters.get(1)).isSelected());
        assertFalse(((FilterItem) filters.get(0)).isSelected());
        assertEquals(FilterType.GRAY, p.movieRenderer.getMovieFilter());

        PicTurnFragment turn = tab(pc, 1, PicTurnFragment.class);
        assertTrue(filter.isHidden());
        rv = turn.getView().findViewById(R.id.recyclerView);
        assertEquals(7, rv.getAdapter().getItemCount());
        TestMedia.tapRow(rv, 2);
        List<?> turns = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        assertTrue(((PicTurnItem) turns.get(2)).selected);
        assertFalse(((PicTurnItem) turns.get(0)).selected);
        assertEquals(PhotoMovieFactory.PhotoMovieType.GRADIENT, p.movieType);

        assertEquals(filter, tab(pc, 0, PicFilterFragment.class));
        assertTrue(turn.isHidden());
        assertEquals(2, pc.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PicFilterFragment || f instanceof PicTurnFragment).count());
    }

    @Test
    public void musicPickAndDelete() {
        PicConvertActivity pc = open(pic("a.jpg", "red"));
        PhotoMoviePresenter p = PicConvertActivity.mMoviePresenter;
        View music = tab(pc, 2, PicMusicFragment.class).getView();
        TextView name = music.findViewById(R.id.tvMusicName);
        View del = music.findViewById(R.id.ivMusicDel);
        music.findViewById(R.id.llAddMusic).performClick();
        Intent pick = shadowOf(pc).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());

        String song = TestMedia.video(new File(pc.getExternalFilesDir(null), "song.mp4"), 2, 320, 240, true);
        Uri uri = UriUtil.path2Uri(pc, song);
        shadowOf(pc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestMedia.waitUntil(() -> uri.equals(p.musicUri), 10);
        assertEquals("song.mp4", name.getText().toString());
        assertEquals(View.VISIBLE, del.getVisibility());
        String out = save(pc).get(0).path;
        assertEquals("audio", TestMedia.probe(out, "stream=codec_type", "a"));

        del.performClick();
        assertNull(p.musicUri);
        assertEquals(pc.getString(R.string.add_music), name.getText().toString());
        assertEquals(View.GONE, del.getVisibility());
        out = save(pc).get(1).path;
        assertEquals("", TestMedia.probe(out, "stream=codec_type", "a"));
    }
}
