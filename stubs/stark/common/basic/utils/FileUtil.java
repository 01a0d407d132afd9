// Stands in for the maker's base library (not served): new unique file paths in the app's work folder.
package stark.common.basic.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static long lastStamp;

    /**
     * A new path root + folder + "/" + yyyyMMdd_HHmmss_SSS + suffix under the work root
     * (external files dir), folder created; null when the folder cannot be made.
     */
    public static String generateFilePath(String folder, String suffix) {
        File root = Utils.getApp().getExternalFilesDir(null);
        if (root == null) return null;
        File dir = new File(root.getPath() + folder);
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        return dir.getPath() + "/" + uniqueName() + suffix;
    }

    /** Timestamp name; a call in the same millisecond as the previous one takes the next millisecond. */
    private static synchronized String uniqueName() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(lastStamp));
    }
}
