package VideoHandle;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the maker's FFmpeg-based media editor (not served): runs the machine's
 * /usr/bin/ffmpeg (and ffprobe) in a background thread.
 */
public class EpEditor {

    private static String sLastError = "";

    /** ffmpeg's last error lines of the failure being reported; valid inside onFailure. */
    public static String lastError() {
        return sLastError;
    }

    /**
     * Runs ffmpeg with the given arguments (the last one is the output file). Progress is the
     * output time against durationMs (no progress if durationMs <= 0).
     */
    public static void execCmd(List<String> ffmpegArgs, long durationMs, OnEditorListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-nostdin",
                    "-progress", "pipe:1", "-loglevel", "error"));
            cmd.addAll(ffmpegArgs);
            ArrayDeque<String> errors = new ArrayDeque<>();
            boolean ok;
            try {
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                float last = -1;
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.startsWith("out_time_us=") || line.startsWith("out_time_ms=")) {
                        // both keys carry microseconds
                        String v = line.substring(12);
                        if (durationMs > 0 && v.matches("\\d+")) {
                            float f = Math.min(1f, Long.parseLong(v) / 1000f / durationMs);
                            if (f != last) {
                                last = f;
                                main.post(() -> listener.onProgress(f));
                            }
                        }
                    } else if (!line.matches("[a-z0-9_]+=.*")) {
                        errors.add(line);
                        if (errors.size() > 5) errors.poll();
                    }
                }
                ok = p.waitFor() == 0 && new File(ffmpegArgs.get(ffmpegArgs.size() - 1)).length() > 0;
            } catch (Exception e) {
                errors.add(String.valueOf(e));
                ok = false;
            }
            if (ok) {
                main.post(listener::onSuccess);
            } else {
                String msg = String.join("\n", errors);
                main.post(() -> {
                    sLastError = msg;
                    listener.onFailure();
                });
            }
        }).start();
    }

    /** Writes in reversed to out: the picture if video, the sound if audio. */
    public static void reverse(String in, String out, boolean video, boolean audio, OnEditorListener l) {
        List<String> args = new ArrayList<>(Arrays.asList("-i", in));
        if (video) args.addAll(Arrays.asList("-vf", "reverse"));
        // ffmpeg ignores -af when the input has no audio stream
        if (audio) args.addAll(Arrays.asList("-af", "areverse"));
        args.add(out);
        execCmd(args, durationMs(in), l);
    }

    /** ffprobe's trimmed output for path with the given options, "" if it fails. */
    public static String probe(String path, String... opts) {
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffprobe", "-v", "error"));
        cmd.addAll(Arrays.asList(opts));
        cmd.add(path);
        try {
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            return p.waitFor() == 0 ? out : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Duration of a media file in ms, 0 if unknown. */
    public static long durationMs(String path) {
        try {
            return (long) (Double.parseDouble(probe(path, "-show_entries", "format=duration", "-of", "csv=p=0")) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
