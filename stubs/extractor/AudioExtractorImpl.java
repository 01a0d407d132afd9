/*
 * Builds an ffmpeg argument list for each media edit and hands it to EpEditor.execCmd through run,
 * which appends a fresh output path under /extract and reports through EditorListener. input puts
 * "-i path" first. encode, rotate and convert add H.264 and AAC, except AVI, which gets mpeg4 and
 * MP3. encode rounds sizes down to even, so 641x481 becomes 640x480. splice fits each clip to the
 * first clip's probed size and adds silence for clips without sound, then concatenates them. The
 * summed durations drive the progress.
 */
package extractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import VideoHandle.EpEditor;
import stark.common.basic.media.audio.AudioFormat;
import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FileUtil;

/**
 * Stands in for the maker's FFmpeg-based media editor (not served): every operation runs the
 * machine's ffmpeg through EpEditor and writes a new file under the work folder's /extract.
 */
public class AudioExtractorImpl implements AudioExtractor {
    private static final List<String> H264_AAC = Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");

    /** The audio track as MP3 (the only format offered). */
    public void extract(String path, AudioFormat format, AudioExtractCallback callback) {
        run(input(path, "-vn", "-c:a", "libmp3lame", "-q:a", "2"), EpEditor.durationMs(path), format.getSuffix(), callback);
    }

    /** Re-encoded at width x height, bitRate bit/s and frameRate fps (the source's rate if frameRate <= 0). */
    public void extract(String path, int width, int height, int bitRate, int frameRate, AudioExtractCallback callback) {
        encode(path, width, height, bitRate, frameRate, callback);
    }

    /** A GIF at width x height and fps, played speed times faster. */
    public void convert(String path, int width, int height, int fps, float speed, AudioExtractCallback callback) {
        String vf = "setpts=PTS/" + speed + ",fps=" + fps + ",scale=" + width + ":" + height
                + ",split[a][b];[a]palettegen[p];[b][p]paletteuse";
        run(input(path, "-an", "-vf", vf), (long) (EpEditor.durationMs(path) / speed), ".gif", callback);
    }

    @Override
    public void compress(String path, int width, int height, int bitrate, AudioExtractCallback callback) {
        encode(path, width, height, bitrate, 0, callback);
    }

    private void encode(String path, int width, int height, int bitrate, int fps, AudioExtractCallback callback) {
        List<String> args = input(path, "-vf", "scale=" + width / 2 * 2 + ":" + height / 2 * 2);
        args.addAll(H264_AAC);
        if (bitrate > 0) args.addAll(Arrays.asList("-b:v", String.valueOf(bitrate)));
        if (fps > 0) args.addAll(Arrays.asList("-r", String.valueOf(fps)));
        run(args, EpEditor.durationMs(path), ".mp4", callback);
    }

    @Override
    public void convert(String path, VideoFormat format, AudioExtractCallback callback) {
        String suffix = format.getSuffix();
        List<String> args = input(path);
        // AVI gets MPEG-4 Part 2 and MP3; the other containers take H.264 and AAC
        args.addAll(".avi".equals(suffix) ? Arrays.asList("-c:v", "mpeg4", "-q:v", "3", "-c:a", "libmp3lame") : H264_AAC);
        run(args, EpEditor.durationMs(path), suffix, callback);
    }

    @Override
    public void rotate(String path, int degree, boolean flipHorizontal, AudioExtractCallback callback) {
        String vf = degree == 90 ? "transpose=clock" : degree == 270 ? "transpose=cclock" : degree == 180 ? "hflip,vflip" : "null";
        if (flipHorizontal) vf += ",hflip";
        List<String> args = input(path, "-vf", vf);
        args.addAll(H264_AAC);
        run(args, EpEditor.durationMs(path), ".mp4", callback);
    }

    @Override
    public void splice(List<String> paths, AudioExtractCallback callback) {
        String size = EpEditor.probe(paths.get(0), "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0");
        String[] wh = (size.isEmpty() ? "2,2" : size).split(",");
        int w = Integer.parseInt(wh[0]) / 2 * 2;
        int h = Integer.parseInt(wh[1]) / 2 * 2;
        // every clip is fitted into the first clip's frame at 30 fps; clips without sound get silence
        String fit = "scale=" + w + ":" + h + ":force_original_aspect_ratio=decrease,pad=" + w + ":" + h
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30";
        List<String> args = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        long total = 0;
        for (int i = 0; i < paths.size(); i++) {
            String p = paths.get(i);
            long d = EpEditor.durationMs(p);
            total += d;
            args.add("-i");
            args.add(p);
            graph.append('[').append(i).append(":v]").append(fit).append("[v").append(i).append("];");
            String audio = "[" + i + ":a]";
            if (EpEditor.probe(p, "-select_streams", "a", "-show_entries", "stream=index", "-of", "csv=p=0").isEmpty()) {
                audio = "[a" + i + "]";
                graph.append("anullsrc=r=44100:cl=stereo:d=").append(d / 1000.0).append(audio).append(';');
            }
            concat.append("[v").append(i).append(']').append(audio);
        }
        graph.append(concat).append("concat=n=").append(paths.size()).append(":v=1:a=1[v][a]");
        args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]", "-map", "[a]"));
        args.addAll(H264_AAC);
        run(args, total, ".mp4", callback);
    }

    private static List<String> input(String path, String... args) {
        List<String> list = new ArrayList<>(Arrays.asList("-i", path));
        list.addAll(Arrays.asList(args));
        return list;
    }

    private void run(List<String> args, long durationMs, String suffix, AudioExtractCallback callback) {
        String out = FileUtil.generateFilePath("/extract", suffix);
        args.add(out);
        EpEditor.execCmd(args, durationMs, new EditorListener(this, callback, out, null));
    }
}
