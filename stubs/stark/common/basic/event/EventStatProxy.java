// Stands in for the maker's base library (not served): its ad/statistics slot. Nothing is shown or
// reported here, so statEvent5 does nothing.
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

public class EventStatProxy {
    private static final EventStatProxy INSTANCE = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    /** Ad/statistics hook for a screen and its ad container: intentionally empty. */
    public void statEvent5(Activity activity, ViewGroup container) {
    }
}
