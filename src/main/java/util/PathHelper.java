package util;

import com.blankj.utilcode.util.Utils;

/** The app's work folder root. */
public class PathHelper {

    public static String getRootDir() {
        return Utils.getApp().getExternalFilesDir(null).getPath();
    }
}
