/*
 * Tests, under Robolectric, the three screens that list saved videos: the main activity's format
 * tab, the record grid opened by its "more" entry, and the album screen. store() writes real clips
 * through TestMedia and saves matching records with SPUtil. stored() reads that same storage back,
 * so each test can check what rename, delete and clear actually persisted. Before any row is
 * inspected or tapped, row() lays the list out, and sheet() chains a tap on a row's edit icon to
 * an action in the dialog it opens. Each test starts from setUp's TestMedia.freshApp().
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import auhjd.askd.qyq.R;
import bean.RecordItem;
import flc.ast.activity.MainActivity;
import stark.common.basic.utils.SPUtil;
import util.PathHelper;

/** The format tab's records, EditRecordActivity's grid and AlbumActivity's videos. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Uses the same List<RecordItem> TypeToken type that store() writes with, so the two helpers
     * read and write the same stored list.
     */
    private static List<RecordItem> stored() {
        return SPUtil.getObject(RuntimeEnvironment.getApplication(), new TypeToken<List<RecordItem>>() {
        }.getType());
    }

    /** n records of real videos, stored as the tool screens store them. */
    private static List<RecordItem> store(int n) {
        // For n = 4 this makes r0.mp4 to r3.mp4 in the root's work folder: one-second, 320x240
        // silent clips.
        List<RecordItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(PathHelper.getRootDir(), "work/r" + i + ".mp4");
            TestMedia.video(f, 1, 320, 240, false);
            // The size field is the byte length with a "B" suffix, for example "5120B". The path
            // is the real file, so sharing can resolve it later.
            list.add(new RecordItem(f.getName(), "00:01", f.length() + "B", "2024/01/0" + (i + 1), f.getPath()));
        }
        // The list is saved only after every file exists, so each stored record points at a file
        // on disk.
        SPUtil.putObject(RuntimeEnvironment.getApplication(), list, new TypeToken<List<RecordItem>>() {
        }.getType());
        return list;
    }

    private static View row(RecyclerView rv, int pos) {
        // measure(0, 0) passes UNSPECIFIED specs, and the layout gives a 1080x1920 box. The
        // RecyclerView has to lay out before it binds holders, or the position lookup finds none.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps row pos's edit icon, then the sheet's action; returns the dialog shown last. */
    private static Dialog sheet(RecyclerView rv, int pos, int action) {
        // The first getLatestDialog() is the edit sheet the icon opened. The second is whatever
        // the chosen action showed last, such as the rename or delete dialog.
        row(rv, pos).findViewById(R.id.ivRecordItemEdit).performClick();
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The file shared through the chooser the activity started last, as its provider describes it. */
    private static void assertShared(Activity activity, File file) {
        // The activity must start a chooser that wraps an ACTION_SEND intent whose stream is a
        // content URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI is queried through the activity's own resolver, so the provider must report the
        // file's name and byte length. try-with-resources closes the cursor even when an assertion
        // fails.
        try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** FileProvider caches its roots statically; each test has its own storage folders. */
    @Before
    public void setUp() {
        TestMedia.freshApp();
    }

    @Test
    public void formatTabShowsThreeRecordsAndRenamesSharesDeletes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        View empty = main.findViewById(R.id.emptyView);
        // With nothing stored yet, the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());

        List<RecordItem> recs = store(4);
        // The records are stored after setup, so the tab sees them only after pause and resume
        // make it reload. Four are stored but the adapter holds three, so the tab lists only the
        // first three.
        controller.pause().resume();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(3, rv.getAdapter().getItemCount());
        RecordItem r = recs.get(2);
        // Row 2 is r2.mp4, and its four text views must show that record's title, duration, size
        // and date in that order.
        View v = row(rv, 2);
        assertEquals(Arrays.asList(r.title, r.duration, r.size, r.date), Arrays.asList(text(v, R.id.tvRecordItemName),
                text(v, R.id.tvRecordItemDuration), text(v, R.id.tvRecordItemSize), text(v, R.id.tvRecordItemDate)));

        // The rename field starts with the current title. " Trip " is saved trimmed, at the same
        // list index.
        Dialog rename = sheet(rv, 1, R.id.tvDialogEditRename);
        EditText et = rename.findViewById(R.id.etDialogRenameText);
        assertEquals("r1.mp4", et.getText().toString());
        et.setText(" Trip ");
        rename.findViewById(R.id.tvDialogRenameConfirm).performClick();
        assertEquals("Trip", stored().get(1).title);
        assertEquals(4, stored().size()); // the record past the first three stays
        assertEquals("Trip", text(row(rv, 1), R.id.tvRecordItemName));

        sheet(rv, 2, R.id.tvDialogEditShare);
        assertShared(main, new File(r.path));

        // Cancel must leave r0 at the head of storage. The following confirm removes it.
        sheet(rv, 0, R.id.tvDialogEditDelete).findViewById(R.id.tvDialogDeleteCancel).performClick();
        assertEquals(recs.get(0).path, stored().get(0).path);
        sheet(rv, 0, R.id.tvDialogEditDelete).findViewById(R.id.tvDialogDeleteConfirm).performClick();
        List<RecordItem> left = stored();
        // After the delete, storage holds r1, r2 and r3. The adapter still shows three because r3
        // moves up into view, and row 0 is now the renamed record.
        assertEquals(recs.get(1).path, left.get(0).path);
        assertEquals(recs.get(2).path, left.get(1).path);
        assertEquals(Arrays.asList(3, 3), Arrays.asList(left.size(), rv.getAdapter().getItemCount()));
        assertEquals("Trip", text(row(rv, 0), R.id.tvRecordItemName));
    }

    @Test
    public void moreOpensTheGridWhichClearsAfterConfirming() {
        // The records are stored before the activity is built, so they are already there on first
        // display.
        List<RecordItem> recs = store(4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvMoreRecord).performClick();
        Activity screen = TestMedia.next(main);
        RecyclerView rv = screen.findViewById(R.id.rvEditRecord);
        // The grid has three columns and, unlike the tab, lists all four records.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(recs.get(3).title, text(row(rv, 3), R.id.tvRecordGridName));

        View clear = screen.findViewById(R.id.tvEditRecordClear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The first clear is cancelled and keeps all four records. The second is confirmed,
        // empties storage, hides the clear button and the grid, and shows the empty view.
        clear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogClearCancel).performClick();
        assertEquals(4, stored().size());
        clear.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogClearConfirm).performClick();
        assertTrue(stored().isEmpty());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void albumImportsRenamesSharesAndDeletesVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tvMainAlbum).performClick();
        Activity album = TestMedia.next(main);
        // The title view is looked up under the content root, and the album screen's title reads
        // "MyAlbum".
        assertEquals("MyAlbum", text(album.findViewById(android.R.id.content), R.id.tvTitle));
        RecyclerView rv = album.findViewById(R.id.rvAlbum);
        View empty = album.findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The source is a two-second clip with sound in the album's cache folder, which sits
        // outside the album folder.
        String src = TestMedia.video(new File(album.getCacheDir(), "pick.mp4"), 2, 320, 240, true);
        album.findViewById(R.id.tvImportVideo).performClick();
        // Import must launch ACTION_OPEN_DOCUMENT. The result then hands back a file URI to the
        // source, as a document picker would.
        Intent pick = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(src))));
        assertEquals(album.getString(R.string.import_suc), TestMedia.toast());
        // The import copies the file into the root's MyAlbum folder. That folder must hold exactly
        // one file whose length is about 2 s, within 0.1 s.
        File dir = new File(PathHelper.getRootDir(), "MyAlbum");
        File imported = dir.listFiles()[0];
        assertEquals(1, dir.listFiles().length);
        assertEquals(2.0, TestMedia.seconds(imported.getPath()), 0.1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(imported.getName(), text(row(rv, 0), R.id.tvRecordItemName));

        Dialog rename = sheet(rv, 0, R.id.tvDialogEditRename);
        EditText et = rename.findViewById(R.id.etDialogRenameText);
        assertEquals(imported.getName(), et.getText().toString());
        // A name of only spaces is refused with a toast, and the imported file is left in place.
        et.setText("  ");
        rename.findViewById(R.id.tvDialogRenameConfirm).performClick();
        assertEquals(album.getString(R.string.name_not_null), TestMedia.toast());
        assertTrue(imported.exists());
        File clip = new File(dir, "clip.mp4");
        // the device's retriever reads the renamed copy's real length
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(TestMedia.seconds(src) * 1000)));
        // " clip " is trimmed and the file becomes clip.mp4: the old file is gone and the new one
        // exists.
        et.setText(" clip ");
        rename.findViewById(R.id.tvDialogRenameConfirm).performClick();
        assertFalse(imported.exists());
        assertTrue(clip.exists());
        View v = row(rv, 0);
        assertEquals("clip.mp4", text(v, R.id.tvRecordItemName));
        // The duration label comes from the registered metadata, so about 2000 ms shows as
        // "00:02".
        assertEquals("00:02", text(v, R.id.tvRecordItemDuration));
        // The size is shown in KB with one decimal, so 40960 bytes shows as "40.0KB". Locale.US
        // keeps the decimal point a dot.
        assertEquals(String.format(Locale.US, "%.1fKB", clip.length() / 1024.0), text(v, R.id.tvRecordItemSize));

        sheet(rv, 0, R.id.tvDialogEditShare);
        assertShared(album, clip);

        // The album's delete dialog uses its own confirm id. Confirming removes the file from disk
        // and brings the empty view back.
        sheet(rv, 0, R.id.tvDialogEditDelete).findViewById(R.id.tvDialogDeleteVideoConfirm).performClick();
        assertFalse(clip.exists());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
    }
}
