// Stands in for the maker's base library (not served): reads a media file's duration, size and bit
// rate with MediaMetadataRetriever.
package stark.common.basic.utils;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.IOException;

import stark.common.basic.media.MediaMetadataInfo;

public class MediaUtil {

    /** Duration in ms; 0 when unknown. */
    public static long getDuration(String path) {
        String d = extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION)[0];
        return d == null ? 0 : Long.parseLong(d);
    }

    /** Width, height (px) and bit rate (bits/s); a missing value is 0. */
    public static MediaMetadataInfo getMediaMetadataInfo(String path) {
        String[] v = extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return new MediaMetadataInfo(toInt(v[0]), toInt(v[1]), toInt(v[2]));
    }

    private static int toInt(String s) {
        return s == null ? 0 : Integer.parseInt(s);
    }

    private static String[] extract(String path, int... keys) {
        String[] values = new String[keys.length];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            for (int i = 0; i < keys.length; i++) values[i] = retriever.extractMetadata(keys[i]);
        } catch (RuntimeException e) {
            Log.e("MediaUtil", "cannot read " + path, e);
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return values;
    }
}
