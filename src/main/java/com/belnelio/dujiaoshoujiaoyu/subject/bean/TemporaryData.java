/*
 * Keeps MakeTiBean entries in two static maps shared by every caller in the process. The plain
 * methods touch only kgtMap and the Z-suffixed ones only zgtMap, and entries stay until removed or
 * cleared.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.HashMap;
import java.util.Map;

public class TemporaryData {
    private static Map<String, MakeTiBean> kgtMap = new HashMap<>();
    private static Map<String, MakeTiBean> zgtMap = new HashMap<>();

    //添加
    public static void add(String key, MakeTiBean value) {
        // Replaces any entry already under the key, in kgtMap only.
        kgtMap.put(key, value);
    }

    //查询
    public static MakeTiBean find(String key) {
        // Returns null when the key is absent.
        return kgtMap.get(key);
    }

    //删除
    public static void delete(String key) {
        kgtMap.remove(key);
    }

    //删除
    public static void deleteAll() {
        kgtMap.clear();
    }

    //添加
    public static void addZ(String key, MakeTiBean value) {
        zgtMap.put(key, value);
    }

    //查询
    public static MakeTiBean findZ(String key) {
        return zgtMap.get(key);
    }

    //删除
    public static void deleteZ(String key) {
        zgtMap.remove(key);
    }

    //删除
    public static void deleteAllZ() {
        zgtMap.clear();
    }
}
