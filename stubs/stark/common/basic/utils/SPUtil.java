// Stands in for the maker's base library (not served): stores objects as Gson JSON in one private
// SharedPreferences file, keyed by their type.
package stark.common.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SPUtil {
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("stk_sp", Context.MODE_PRIVATE);
    }

    /** The object stored for type, or null when nothing is stored. */
    public static <T> T getObject(Context context, Type type) {
        String json = prefs(context).getString(type.toString(), null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void putObject(Context context, Object obj, Type type) {
        prefs(context).edit().putString(type.toString(), GSON.toJson(obj, type)).apply();
    }
}
