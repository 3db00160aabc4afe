/*
 * Static access to one named preferences file. init must run first, since the store is null until
 * then and get would throw.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 客服 SDK 参数存储（init 之后使用）
 */
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored value of the default's type; the default when absent or of an unknown type.
     */
    public static Object get(String key, Object defaultObject) {
        // The default's type picks the getter: get("n", 0) reads an int and get("n", 0L) a long. A
        // value stored under another type makes the getter throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of another type such as Double, is returned without reading.
        return defaultObject;
    }
}
