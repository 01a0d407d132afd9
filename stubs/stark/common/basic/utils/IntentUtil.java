// Stands in for the maker's base library (not served): opens the system picker for an audio file.
package stark.common.basic.utils;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class IntentUtil {

    /** The picked audio's Uri comes back in fragment.onActivityResult(requestCode, ...). */
    public static void pickAudio(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, requestCode);
    }
}
