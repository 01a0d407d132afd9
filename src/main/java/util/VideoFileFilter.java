/*
 * File filter that accepts regular files whose extension is in a fixed set of video types.
 */
package util;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Accepts files with a video extension (not folders). */
public class VideoFileFilter implements FileFilter {
    private static final Set<String> EXTS = new HashSet<>(Arrays.asList(
            "mp4", "avi", "mkv", "3gp", "mov", "flv", "wmv", "webm", "m4v", "ts"));

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the part after the last dot counts, lower-cased, so "A.MP4" passes and "a.mp4.zip"
        // does not.
        return file.isFile() && dot >= 0 && EXTS.contains(name.substring(dot + 1).toLowerCase(Locale.US));
    }
}
