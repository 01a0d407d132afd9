// Stands in for the maker's base library (not served): a shareable content Uri for a file, from the
// app's FileProvider (authority <package>.fileprovider, declared in the manifest).
package stark.common.basic.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtil {

    public static Uri path2Uri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
