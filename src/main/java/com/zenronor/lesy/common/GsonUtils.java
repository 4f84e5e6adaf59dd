/*
 * Thin wrappers around Gson that turn objects, lists and maps into JSON and parse JSON back,
 * building a new Gson instance on every call.
 */
package com.zenronor.lesy.common;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    /**
     * The caller's Type, for example one from a TypeToken, decides the element class of the
     * returned list.
     */
    public static List<?> parseList(String src, Type type) {
        return new Gson().fromJson(src, type);
    }

    public static String toJson2(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> T fromJson2(String json, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static String listToJson(List<?> list) {
        return new Gson().toJson(list);
    }

    public static String mapToJson(Map<?, ?> map) {
        return new Gson().toJson(map);
    }
}
