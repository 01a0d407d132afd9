package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and duration formatting. */
public class DateFormatUtil {

    /** Today's date in the given format. */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * A duration in the pattern; "ss" alone gives whole seconds (90 000 ms gives "90"),
     * "mm:ss" gives minutes and the remaining seconds.
     */
    public static String formatTime(long millis, String pattern) {
        long sec = millis / 1000;
        boolean minutes = pattern.contains("mm");
        return pattern.replace("ss", String.format(Locale.US, "%02d", minutes ? sec % 60 : sec))
                .replace("mm", String.format(Locale.US, "%02d", sec / 60));
    }
}
