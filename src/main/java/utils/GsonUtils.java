/*
 * One shared Gson instance does all the conversions. Every parse overload ends in
 * parseJson(String, Type), which holds the empty check and the catch.
 */
package utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * JSON to objects and back. Empty or unparsable text gives null instead of an exception.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * A TypeToken keeps generic element types, for example List<String>, which a plain Class
     * cannot carry.
     */
    public static <T> T parseJson(String json, TypeToken<T> typeToken) {
        return parseJson(json, typeToken.getType());
    }

    public static <T> T parseJson(String json, Class<T> classOfT) {
        return parseJson(json, (Type) classOfT);
    }

    public static <T> T parseJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null object gives the text null.
     */
    public static String parseString(Object object) {
        return GSON.toJson(object);
    }
}
