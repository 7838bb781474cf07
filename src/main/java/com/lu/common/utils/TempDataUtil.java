package com.lu.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory key/value store shared by the game and the plug-in for the life of the process.
 */
public class TempDataUtil {
    private static final Map<String, Object> mData = new ConcurrentHashMap<>();

    public static void setData(String key, Object value) {
        mData.put(key, value);
    }

    public static Object getData(String key, Object defaultValue) {
        Object value = mData.get(key);
        return value == null ? defaultValue : value;
    }
}
