/*
 * Tests each video tool screen against real clips made with ffmpeg. Each test reaches its screen
 * through TestMedia.pickVideo with a type number. The tools work in the background, so the helpers
 * poll with waitUntil: step waits for a tool's static output path to change, record waits for the
 * stored list to reach a length, work waits for a single file in a root subfolder, and awaitToast
 * waits for a toast's text. Outputs are then measured with ffprobe for size, duration, bit rate,
 * frame rate and first-frame brightness. assertPublic checks that a same-named copy reached the
 * public folder.
 */
package flc.ast;

import static flc.ast.TestMedia.deviceVideo;
import static flc.ast.TestMedia.pickVideo;
import static flc.ast.TestMedia.probe;
import static flc.ast.TestMedia.seconds;
import static flc.ast.TestMedia.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Supplier;

import adapter.RecordAdapter;
import auhjd.askd.qyq.R;
import bean.RecordItem;
import flc.ast.activity.MainActivity;
import flc.ast.activity.SelVideoActivity;
import flc.ast.activity.VideoCompressActivity;
import flc.ast.activity.VideoRotateActivity;
import flc.ast.activity.VideoShareDialog;
import flc.ast.activity.VideoSpliceActivity;
import flc.ast.activity.VideoUpendActivity;
import stark.common.basic.utils.SPUtil;
import util.PathHelper;

/** Each video tool, entered through SelVideoActivity, writes a real file with ffmpeg, and copies and records it. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void awaitToast(int res) {
        // The resource is resolved once. The loop then polls every 100 ms of looper time until the
        // latest toast has exactly that text.
        String text = RuntimeEnvironment.getApplication().getString(res);
        waitUntil(() -> text.equals(TestMedia.toast()), 100);
    }

    /** Clicks id, waits until the static path changes and returns the new one. */
    private static String step(Activity a, int id, Supplier<String> path) {
        // old must be non-null because old.equals is called. If a tool writes the same path again,
        // nothing changes and waitUntil times out after 60 s.
        String old = path.get();
        click(a, id);
        waitUntil(() -> !old.equals(path.get()), 100);
        return path.get();
    }

    /** Waits for the n-th stored record and returns it. */
    private static RecordItem record(int n) {
        // This waits for exactly n records, not at least n. It then returns index n - 1, the
        // newest when records are appended.
        waitUntil(() -> {
            List<RecordItem> l = SPUtil.getObject(RuntimeEnvironment.getApplication(), new TypeToken<List<RecordItem>>() {
            }.getType());
            return l != null && l.size() == n;
        }, 100);
        List<RecordItem> l = SPUtil.getObject(RuntimeEnvironment.getApplication(), new TypeToken<List<RecordItem>>() {
        }.getType());
        return l.get(n - 1);
    }

    /** The one file (waited for) in the work folder's sub folder. */
    private static String work(String folder) {
        // The folder is concatenated straight onto the root, so it must begin with "/". The wait
        // needs exactly one entry, for example the single file under "/myTemp".
        File dir = new File(PathHelper.getRootDir() + folder);
        waitUntil(() -> dir.list() != null && dir.list().length == 1, 100);
        return dir.listFiles()[0].getPath();
    }

    private static void assertPublic(String type, String path) {
        // The copy must have the same file name in the public folder of the given type, such as
        // Movies or Pictures.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(type), new File(path).getName()).exists());
    }

    private static String size(String path) {
        // ffprobe prints one value per line, so a 320x240 clip gives "320\n240".
        return probe(path, "stream=width,height", "v:0");
    }

    private static String playing(Activity a) {
        return shadowOf((VideoView) a.findViewById(R.id.videoView)).getVideoPath();
    }

    /** Mean luma of the crop (w:h:x:y) of the first frame; the test pattern's quarters all differ. */
    private static double luma(String path, String crop) {
        // Reads the file through lavfi's movie source, crops it, and runs signalstats. "%+#1"
        // limits reading to the first frame, so the result is that frame's YAVG. For example,
        // "iw/2:ih/2:0:0" is the top-left quarter.
        return Double.parseDouble(ff("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + path
                + ",crop=" + crop + ",signalstats", "-read_intervals", "%+#1", "-show_entries",
                "frame_tags=lavfi.signalstats.YAVG", "-of", "csv=p=0"));
    }

    private static String ff(String... cmd) {
        // Unlike TestMedia's runner, this trims the output and fails with the output as the
        // message on a non-zero exit. It also decodes with the platform charset.
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            assertEquals(out, 0, p.waitFor());
            return out;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void setUp() {
        TestMedia.freshApp();
    }

    /** The seek bars count whole seconds (90 s gives max 90) and a drag seeks to that many seconds in ms. */
    @Test
    public void seekBarsCountSecondsAndDragsSeekInMs() {
        String clip = deviceVideo("long.mp4", 1, false);
        // The clip is really 1 s long, but the retriever now reports 90000 ms, so each screen
        // treats it as 90 s.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "90000");
        // types and bars are parallel: type 5 uses sbPlay, type 8 uses sbProgress, and the rest
        // use sbVideo.
        int[] types = {1, 2, 3, 5, 6, 8};
        int[] bars = {R.id.sbVideo, R.id.sbVideo, R.id.sbVideo, R.id.sbPlay, R.id.sbVideo, R.id.sbProgress};
        for (int i = 0; i < types.length; i++) {
            Activity a = pickVideo(types[i], clip);
            SeekBar bar = a.findViewById(bars[i]);
            assertEquals(90, bar.getMax());
            // setProgress does not fire the drag end, so the listener's onStopTrackingTouch is
            // called directly. It must seek to 45 × 1000 = 45000 ms.
            bar.setProgress(45);
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            assertEquals(45_000, ((VideoView) a.findViewById(R.id.videoView)).getCurrentPosition());
        }
    }

    @Test
    public void compressScalesSizeAndBitrateThenExportsARecord() throws Exception {
        String clip = deviceVideo("clip.mp4", 2, true);
        Activity a = pickVideo(1, clip);
        ((SeekBar) a.findViewById(R.id.sbBitrate)).setProgress(20);
        java.lang.reflect.Field width = VideoCompressActivity.class.getDeclaredField("width");
        width.setAccessible(true);
        // width is private, so it is read by reflection. Compressing before it becomes 320 would
        // work from metadata not read yet.
        waitUntil(() -> {
            try {
                return width.getInt(a) == 320; // the metadata is read in the background
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 100);
        String out = step(a, R.id.tvCompressVideo, () -> VideoCompressActivity.videoPath);
        // The 320x240 source comes out at 160x120, half each side, while keeping its 2 s length.
        assertEquals("160\n120", size(out));
        assertEquals(2, seconds(out), 0.2);
        int bitrate = Integer.parseInt(probe(out, "stream=bit_rate", "v:0"));
        int source = Integer.parseInt(probe(clip, "stream=bit_rate", "v:0"));
        assertTrue(bitrate + " vs " + source, bitrate < source / 2); // 20 % asked; unlimited gives ~70 %
        assertEquals(out, playing(a));
        // The work folder "/myTemp" must hold exactly one file of the same size as the output.
        assertEquals(size(out), size(work("/myTemp")));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is still the latest dialog, but it has been dismissed.
        assertTrue(progress instanceof ProgressDialog && !progress.isShowing());

        click(a, R.id.tvCompressVideoDerive);
        // Deriving stores the output as the first record and copies it to public Movies. A newly
        // built MainActivity then lists that one record.
        assertEquals(out, record(1).path);
        assertPublic(Environment.DIRECTORY_MOVIES, out);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void formatWritesEachContainerAndRecordsIt() {
        Activity a = pickVideo(6, deviceVideo("clip.mp4", 2, true));
        // An id of 0 means no click, so the first pass exports with the default mp4. Each later
        // pass picks one container, and each derive appends record i + 1.
        int[] ids = {0, R.id.tvFormatAvi, R.id.tvFormatMkv, R.id.tvFormat3gp, R.id.tvFormatMov};
        String[] suffix = {".mp4", ".avi", ".mkv", ".3gp", ".mov"};
        String[] probed = {"mj2\nisom", "avi", "matroska", "mj2\n3gp", "mj2\nqt"};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) {
                click(a, ids[i]);
            }
            click(a, R.id.tvVideoFormatDerive);
            String out = record(i + 1).path;
            assertTrue(out, out.endsWith(suffix[i]));
            // ffprobe prints the format name and then the major brand. The mp4 family is checked
            // by brand, and avi and mkv by format name.
            assertTrue(probe(out, "format=format_name:format_tags=major_brand", null).contains(probed[i]));
            assertEquals(2, seconds(out), 0.2);
            assertPublic(Environment.DIRECTORY_MOVIES, out);
        }
    }

    @Test
    public void rotateAndFlipBuildOnTheLastOutput() {
        String clip = deviceVideo("clip.mp4", 2, true);
        Activity a = pickVideo(2, clip);
        Supplier<String> path = () -> VideoRotateActivity.videoPath;
        // A left turn swaps the sides to 240x320.
        assertEquals("240\n320", size(step(a, R.id.llTurnLeft, path)));
        String p = step(a, R.id.llTurnRight, path);
        assertEquals("320\n240", size(p)); // turned back, not 270 from the source
        String topLeft = "iw/2:ih/2:0:0";
        // Each step works on the previous output. The top-left quarter, compared within 8 luma
        // levels, shows where the source's quarters moved.
        assertEquals(luma(clip, topLeft), luma(p, topLeft), 8);
        p = step(a, R.id.llFlipHor, path);
        assertEquals(luma(clip, "iw/2:ih/2:iw/2:0"), luma(p, topLeft), 8); // mirrored: top right now on the left
        p = step(a, R.id.llFlipVer, path);
        assertEquals(luma(clip, "iw/2:ih/2:iw/2:ih/2"), luma(p, topLeft), 8); // and upside down
        assertEquals(p, playing(a));

        click(a, R.id.tvVideoRotateDerive);
        assertEquals(p, record(1).path);
        assertPublic(Environment.DIRECTORY_MOVIES, p);
    }

    @Test
    public void spliceJoinsBothSlotsInOrderAfterSwap() {
        Activity a = pickVideo(3, deviceVideo("a.mp4", 2, true));
        // Deriving with only the first slot filled stops at the please_add_video toast.
        click(a, R.id.tvVideoSpliceDerive);
        awaitToast(R.string.please_add_video);

        // The second slot gets a 1 s, 160x120 silent clip.
        fillSlot(a, R.id.rlSpliceAdd2, TestMedia.video(new File(Environment.getExternalStorageDirectory(), "Movies/b.mp4"), 1, 160, 120, false));

        click(a, R.id.ivVideoSwap);
        click(a, R.id.tvVideoSpliceDerive);
        // After the swap the joined file lands in myTemp as an .mp4 of 1 s + 2 s = 3 s, within 0.3
        // s.
        String mp4 = record(1).path;
        assertTrue(mp4, mp4.startsWith(PathHelper.getRootDir() + "/myTemp/") && mp4.endsWith(".mp4"));
        assertEquals(3, seconds(mp4), 0.3);
        assertEquals("160\n120", size(mp4)); // the swapped-in clip comes first
        // The public Movies copy is checked against the single file in "/extract".
        assertPublic(Environment.DIRECTORY_MOVIES, work("/extract"));
    }

    /** Opened without a clip, slot 2 can be filled first, and the clip picked for slot 1 plays after resume. */
    @Test
    public void spliceOpensEmptyAndPlaysThePickedFirstClip() {
        String clip = deviceVideo("a.mp4", 2, true);
        // A null static path opens the screen with no clip.
        VideoSpliceActivity.videoPath = null;
        ActivityController<VideoSpliceActivity> c = Robolectric.buildActivity(VideoSpliceActivity.class).setup();
        fillSlot(c.get(), R.id.rlSpliceAdd2, clip);
        fillSlot(c.get(), R.id.rlSpliceAdd1, clip);
        // The picked clip must play only after the restart, and the seek bar's max of 2 counts its
        // seconds.
        c.pause().stop().restart().resume(); // back from the picker
        assertEquals(clip, playing(c.get()));
        assertEquals(2, ((SeekBar) c.get().findViewById(R.id.sbVideo)).getMax());
    }

    /** Taps a splice slot's add button, picks path in the picker it opens and hands the result back. */
    private static void fillSlot(Activity a, int addId, String path) {
        click(a, addId);
        // The picker must be started for a result, with "Again" set to true.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(req.intent.getBooleanExtra("Again", false));
        Activity sel = Robolectric.buildActivity(SelVideoActivity.class, req.intent).setup().get();
        RecyclerView rv = sel.findViewById(R.id.rvSelVideo);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0, 10);
        int row = 0;
        // Rows are scanned until one holds the path. Tapping that row sets the picker's result,
        // which is then delivered back to the splice screen.
        while (!((RecordAdapter) rv.getAdapter()).getItem(row).path.equals(path)) {
            row++;
        }
        TestMedia.tapRow(rv, row);
        shadowOf(a).receiveResult(req.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
    }

    @Test
    public void upendWritesTheVideoBackwards() {
        String in = new File(Environment.getExternalStorageDirectory(), "Movies/fade.mp4").getPath();
        new File(in).getParentFile().mkdirs();
        // "fade=in:0:50" fades in over the first 50 frames, 2 s at 25 fps. The source therefore
        // starts dark and ends bright.
        ff("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25,fade=in:0:50", "-t", "2", "-pix_fmt", "yuv420p", in);
        TestMedia.register(in);
        Activity a = pickVideo(4, in);
        String out = step(a, R.id.tvUpendVideo, () -> VideoUpendActivity.videoPath);
        assertEquals(2, seconds(out), 0.2);
        // The left half's first frame is checked: the source is below 30 and the reversed output
        // is above 70.
        assertTrue(luma(in, "iw/2:ih:0:0") < 30 && luma(out, "iw/2:ih:0:0") > 70); // starts where the source ends, faded in
        assertEquals(out, playing(a));

        click(a, R.id.tvUpendVideoDerive);
        assertEquals(out, record(1).path);
        assertPublic(Environment.DIRECTORY_MOVIES, out);
    }

    @Test
    public void audioExtractWritesMp3AndExportsItToMyMusic() {
        Activity a = pickVideo(5, deviceVideo("clip.mp4", 2, true));
        // Deriving before any extraction gives the please_ext_audio toast. After extract_suc,
        // deriving saves the mp3 to "/MyMusic".
        click(a, R.id.tvAudioExtDerive);
        awaitToast(R.string.please_ext_audio);
        click(a, R.id.tvAudioExt);
        awaitToast(R.string.extract_suc);
        click(a, R.id.tvAudioExtDerive);
        awaitToast(R.string.save_to_music);
        String mp3 = work("/MyMusic");
        assertTrue(mp3.endsWith(".mp3"));
        assertEquals("mp3", probe(mp3, "stream=codec_name", null));
        assertEquals(2, seconds(mp3), 0.2);
    }

    @Test
    public void gifUsesFpsAndSpeedAndHalvesLargeVideos() {
        // A 960x760 source is large enough for its sides to be halved, to 480x380.
        Activity a = pickVideo(8, TestMedia.video(new File(Environment.getExternalStorageDirectory(), "Movies/big.mp4"), 2, 960, 760, false));
        // tvFps1 must give a 5/1 frame rate. At speed 2.0, the 2 s source becomes a GIF of about 1
        // s, within 0.25 s.
        click(a, R.id.tvFps1);
        ((SeekBar) a.findViewById(R.id.sbSpeed)).setProgress(4); // 2.0
        click(a, R.id.tvGifConvertDerive);
        awaitToast(R.string.save_to_album);
        String gif = work("/extract");
        assertEquals("gif\n480\n380\n5/1", probe(gif, "stream=codec_name,width,height,r_frame_rate", null));
        assertEquals(1, seconds(gif), 0.25);
        assertPublic(Environment.DIRECTORY_PICTURES, gif);
    }

    @Test
    public void playFormatSavesNamedVideoAndSharesIt() {
        Activity a = pickVideo(7, deviceVideo("clip.mp4", 2, false));
        // Starting with no format selected gives please_sel_format. Choosing mkv and then clearing
        // the name gives name_not_null.
        click(a, R.id.tvFormatStart);
        awaitToast(R.string.please_sel_format);
        click(a, R.id.llFormatFormat);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tvDialogFormatMkv).performClick();
        d.findViewById(R.id.tvDialogFormatComp).performClick();
        EditText name = a.findViewById(R.id.etFormatName);
        name.setText("");
        click(a, R.id.tvFormatStart);
        awaitToast(R.string.name_not_null);
        name.setText("mine");
        // Each triple is the opener, the list row to tap, and the confirm button. Rows 4, 1 and 3
        // are picked.
        int[][] dialogs = {{R.id.llFormatFbl, 4, R.id.tvDialogFblComp}, {R.id.llFormatMl, 1, R.id.tvDialogMlComp},
                {R.id.llFormatZl, 3, R.id.tvDialogZlComp}}; // 480P, 2000kbps, 30fps
        for (int[] c : dialogs) {
            click(a, c[0]);
            d = ShadowDialog.getLatestDialog();
            TestMedia.tapRow(d.findViewById(R.id.rvDialogFormatList), c[1]);
            d.findViewById(c[2]).performClick();
        }
        assertEquals("480P 2000kbps 30fps", ((TextView) a.findViewById(R.id.tvFormatFbl)).getText() + " "
                + ((TextView) a.findViewById(R.id.tvFormatMl)).getText() + " " + ((TextView) a.findViewById(R.id.tvFormatZl)).getText());
        click(a, R.id.tvFormatStart);
        // Completion is detected when a VideoShareDialog becomes the latest dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VideoShareDialog, 100);
        // The file is named from the typed name plus the chosen mkv container. It must be 640x480
        // at 30/1 fps with a bit rate between 600 kbit/s and 2.3 Mbit/s.
        String out = PathHelper.getRootDir() + "/myTemp/mine.mkv";
        assertEquals("640\n480", size(out));
        assertEquals("30/1", probe(out, "stream=r_frame_rate", "v:0"));
        int bitrate = Integer.parseInt(probe(out, "format=bit_rate", null));
        assertTrue(String.valueOf(bitrate), bitrate > 600_000 && bitrate < 2_300_000); // the source has ~50 kbit/s
        assertPublic(Environment.DIRECTORY_MOVIES, out);
        // The share button must start a chooser around an ACTION_SEND intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareDialogShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** A clip under a second opens with its frame rate in frames per second. */
    @Test
    public void playFormatShowsTheFrameRateOfAClipUnderASecond() {
        String clip = deviceVideo("short.mp4", 1, false);
        // The metadata reports 15 frames over 600 ms, so the label shows 15 / 0.6 = 25 frames per
        // second.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "600");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "15");
        Activity a = pickVideo(7, clip);
        assertEquals("25帧/秒（原始帧率）", ((TextView) a.findViewById(R.id.tvFormatZl)).getText().toString());
    }

    @Test
    public void unreadableFileEndsInFailureToast() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), "Movies/bad.mp4");
        bad.getParentFile().mkdirs();
        // The text file is given plausible width, height, duration and bit rate, so each screen
        // opens before ffmpeg fails on it.
        Files.writeString(bad.toPath(), "not a video");
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_BITRATE};
        String[] values = {"320", "240", "2000", "100000"};
        for (int i = 0; i < keys.length; i++) {
            ShadowMediaMetadataRetriever.addMetadata(bad.getPath(), keys[i], values[i]);
        }
        // Each triple is the type, the action to tap, and the failure toast expected.
        int[][] screens = {{1, R.id.tvCompressVideo, R.string.video_compress_def}, {5, R.id.tvAudioExt, R.string.extract_def},
                {2, R.id.llTurnLeft, R.string.rotate_video_def}};
        for (int[] s : screens) {
            Activity a = pickVideo(s[0], bad.getPath());
            click(a, s[1]);
            awaitToast(s[2]);
            Dialog d = ShadowDialog.getLatestDialog();
            // After the failure, no dialog is left showing.
            assertTrue(d == null || !d.isShowing());
        }
    }
}
