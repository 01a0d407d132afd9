package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adapter.RecordAdapter;
import flc.ast.activity.SelVideoActivity;

/**
 * Test helper: real media files made with the machine's ffmpeg, their real metadata (read with ffprobe)
 * handed to Robolectric's MediaMetadataRetriever, and waits for background work.
 */
public final class TestMedia {
    private TestMedia() {
    }

    /**
     * Call first in each test: Robolectric keeps statics between tests, so point utilcodex at this
     * test's application and drop the folder roots FileProvider cached for an earlier one.
     */
    public static void freshApp() {
        Utils.init(RuntimeEnvironment.getApplication());
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test-pattern video of the given length and size, with a tone when sound is true. */
    public static String video(File file, int seconds, int width, int height, boolean sound) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error",
                "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=25"));
        if (sound) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440"));
        }
        cmd.addAll(Arrays.asList("-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", file.getPath()));
        file.getParentFile().mkdirs();
        run(cmd);
        register(file.getPath());
        return file.getPath();
    }

    /** A one-colour picture. */
    public static String picture(File file, String color) {
        file.getParentFile().mkdirs();
        run(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=" + color + ":s=320x240",
                "-frames:v", "1", file.getPath()));
        return file.getPath();
    }

    /** Gives the retriever the file's real width, height, duration, bit rate and frame count. */
    public static void register(String path) {
        String[] v = probe(path, "stream=width,height,nb_frames:format=duration,bit_rate", "v:0").split("\n");
        int[] keys = {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT};
        for (int i = 0; i < 3; i++) {
            ShadowMediaMetadataRetriever.addMetadata(path, keys[i], v[i].trim());
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(v[3].trim()) * 1000)));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, v[4].trim());
    }

    /** ffprobe's plain values of the entries, one a line, from the selected streams. */
    public static String probe(String path, String entries, String streams) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (streams != null) {
            cmd.addAll(Arrays.asList("-select_streams", streams));
        }
        cmd.addAll(Arrays.asList("-show_entries", entries, "-of", "default=nw=1:nk=1", path));
        return run(cmd).trim();
    }

    /** The file's duration in seconds. */
    public static double seconds(String path) {
        return Double.parseDouble(probe(path, "format=duration", null));
    }

    private static String run(List<String> cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IllegalStateException(cmd + " failed: " + out);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock by step ms) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, long stepMs) {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the latest toast (utilcodex shows its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView tv = toast.getView().findViewById(android.R.id.message);
        return tv == null ? null : tv.getText().toString();
    }

    /** A video on the device's storage, where SelVideoActivity finds it. */
    public static String deviceVideo(String name, int seconds, boolean sound) {
        return video(new File(Environment.getExternalStorageDirectory(), "Movies/" + name), seconds, 320, 240, sound);
    }

    /** Starts the activity the given one started last, as Android would, and returns it. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps row `position` of a RecyclerView (laid out by the activity). */
    public static void tapRow(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks the video at path in SelVideoActivity opened with the type, as the entries do; returns the tool screen. */
    public static Activity pickVideo(int type, String path) {
        SelVideoActivity.type = type;
        SelVideoActivity sel = Robolectric.buildActivity(SelVideoActivity.class).setup().get();
        RecyclerView rv = sel.findViewById(auhjd.askd.qyq.R.id.rvSelVideo);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0, 10);
        RecordAdapter adapter = (RecordAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).path.equals(path)) {
                tapRow(rv, i);
                return next(sel);
            }
        }
        throw new AssertionError(path + " not listed");
    }
}
