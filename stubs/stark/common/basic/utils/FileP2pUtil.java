// Stands in for the maker's base library (not served): copies picked content into the app's private
// work folder, and private results into the public Pictures / Movies folders (then media-scans them).
package stark.common.basic.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileP2pUtil {
    private static final String TAG = "FileP2pUtil";

    /** Copies the content behind uri into path (folders created); a failure is logged. */
    public static void copyToPrivate(Uri uri, String path) {
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri)) {
            if (in != null) copy(in, new File(path));
        } catch (IOException e) {
            Log.e(TAG, "copyToPrivate " + uri, e);
        }
    }

    /** Copies the file into the public Pictures folder; returns the new path or null. */
    public static String copyPrivateImgToPublic(Context context, String path) {
        return copyToPublic(context, path, Environment.DIRECTORY_PICTURES);
    }

    /** Copies the file into the public Movies folder; returns the new path or null. */
    public static String copyPrivateVideoToPublic(Context context, String path) {
        return copyToPublic(context, path, Environment.DIRECTORY_MOVIES);
    }

    private static String copyToPublic(Context context, String path, String type) {
        File src = new File(path);
        File dest = new File(Environment.getExternalStoragePublicDirectory(type), src.getName());
        try (InputStream in = new FileInputStream(src)) {
            if (!copy(in, dest)) return null;
        } catch (IOException e) {
            Log.e(TAG, "copyToPublic " + path, e);
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{dest.getPath()}, null, null);
        return dest.getPath();
    }

    private static boolean copy(InputStream in, File dest) throws IOException {
        File dir = dest.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return true;
    }
}
