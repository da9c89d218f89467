/*
 * Converts between JSON text and objects through one shared Gson instance, created once when the
 * class loads.
 */
package sytadex.android.app.Util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T jsonToObject(String json, Class<T> tClass) {
        return gson.fromJson(json, tClass);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
