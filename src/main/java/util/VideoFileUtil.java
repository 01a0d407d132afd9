package util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** File helpers for the video screens. */
public class VideoFileUtil {

    /** The folder at path, created if missing. */
    public static File getDir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    /** Files in dir the filter accepts, sorted by name; sub-folders too when recursive. */
    public static List<File> listVideos(File dir, FileFilter filter, boolean recursive) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) return result;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                if (recursive) result.addAll(listVideos(f, filter, true));
            } else if (filter.accept(f)) {
                result.add(f);
            }
        }
        return result;
    }

    /** The file name with its extension. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The file size in readable form, e.g. "12B", "350.0KB", "1.2MB". */
    public static String getFileSize(String path) {
        long len = new File(path).length();
        if (len < 1024) return len + "B";
        if (len < 1024 * 1024) return String.format(Locale.US, "%.1fKB", len / 1024.0);
        if (len < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", len / (1024.0 * 1024));
        return String.format(Locale.US, "%.1fGB", len / (1024.0 * 1024 * 1024));
    }

    /** Renames the file to newName in the same folder. */
    public static boolean renameFile(String path, String newName) {
        File src = new File(path);
        return src.renameTo(new File(src.getParentFile(), newName));
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** Copies src to dst, creating dst's folders. */
    public static boolean copyFile(String src, String dst) {
        File out = new File(dst);
        out.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes src into dst as an MP4 file (streams copied, no re-encoding) with the machine's
     * ffmpeg; on the device the app's bundled ffmpeg does this.
     */
    public static boolean convertToMp4(String src, String dst) {
        try {
            Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-i", src, "-c", "copy", "-f", "mp4", dst)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return p.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
