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

    /** A duration in the pattern, where "ss" stands for whole seconds (90 000 ms gives "90"). */
    public static String formatTime(long millis, String pattern) {
        return pattern.replace("ss", String.format(Locale.US, "%02d", millis / 1000));
    }
}
