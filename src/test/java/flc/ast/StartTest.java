/*
 * Checks that the program opens on MainActivity's format tab and that every entry on it reaches
 * its screen. Eight entries first start SelVideoActivity; TestMedia.pickVideo then picks the
 * device clip there, and the tool it opens is compared pairwise with tools. Four entries open
 * their screens directly, and the link screen passes a typed path on to PlayLocalActivity.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import auhjd.askd.qyq.R;
import flc.ast.activity.AlbumActivity;
import flc.ast.activity.AudioExtActivity;
import flc.ast.activity.EditRecordActivity;
import flc.ast.activity.GifConvertActivity;
import flc.ast.activity.MainActivity;
import flc.ast.activity.PlayFormatActivity;
import flc.ast.activity.PlayLinkActivity;
import flc.ast.activity.PlayLocalActivity;
import flc.ast.activity.SelPicActivity;
import flc.ast.activity.SelVideoActivity;
import flc.ast.activity.VideoCompressActivity;
import flc.ast.activity.VideoFormatActivity;
import flc.ast.activity.VideoRotateActivity;
import flc.ast.activity.VideoSpliceActivity;
import flc.ast.activity.VideoTakeActivity;
import flc.ast.activity.VideoUpendActivity;

/** The program starts on MainActivity, and every screen opens from its entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The screen must be exactly the expected class, and its content root must hold one child,
     * meaning it set its layout.
     */
    private static void assertShown(Activity screen, Class<?> expected) {
        assertEquals(expected, screen.getClass());
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    @Before
    public void setUp() {
        TestMedia.freshApp();
    }

    @Test
    public void everyEntryOpensItsScreen() {
        // The clip goes in Movies on device storage, where SelVideoActivity lists it.
        String clip = TestMedia.deviceVideo("clip.mp4", 2, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.recyclerView)); // the format tab is shown

        // pickerEntries and tools are parallel arrays: entry i must end on tool i.
        int[] pickerEntries = {R.id.tvMainCompress, R.id.tvMainRotate, R.id.tvMainSplice, R.id.tvMainUpend,
                R.id.tvMainAudio, R.id.tvMainGif, R.id.ivVideoFormat, R.id.tvEnterEdit};
        Class<?>[] tools = {VideoCompressActivity.class, VideoRotateActivity.class, VideoSpliceActivity.class,
                VideoUpendActivity.class, AudioExtActivity.class, GifConvertActivity.class, PlayFormatActivity.class,
                VideoFormatActivity.class};
        for (int i = 0; i < pickerEntries.length; i++) {
            main.findViewById(pickerEntries[i]).performClick();
            assertEquals(SelVideoActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // pickVideo gets SelVideoActivity.type as it stands after the entry's click. The
            // picker therefore opens with the same type the entry chose.
            assertShown(TestMedia.pickVideo(SelVideoActivity.type, clip), tools[i]);
        }

        int[] directEntries = {R.id.tvMainTake, R.id.tvMainAlbum, R.id.ivPicFormat, R.id.tvMoreRecord};
        Class<?>[] screens = {VideoTakeActivity.class, AlbumActivity.class, SelPicActivity.class, EditRecordActivity.class};
        for (int i = 0; i < directEntries.length; i++) {
            main.findViewById(directEntries[i]).performClick();
            assertShown(TestMedia.next(main), screens[i]);
        }

        main.findViewById(R.id.tvMainLink).performClick();
        Activity link = TestMedia.next(main);
        assertShown(link, PlayLinkActivity.class);
        ((EditText) link.findViewById(R.id.etPlayLink)).setText(clip);
        link.findViewById(R.id.tvPlayLink).performClick();
        assertShown(TestMedia.next(link), PlayLocalActivity.class);
        assertTrue(PlayLocalActivity.videoPath.equals(clip));
    }
}
