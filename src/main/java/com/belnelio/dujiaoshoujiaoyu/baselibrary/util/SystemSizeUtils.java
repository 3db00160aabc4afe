package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡列表与空间大小。Each storage is the root of one of the app's external files folders
 * (the part before "/Android/data/").
 */
public class SystemSizeUtils {

    public static class StorageInfo {
        public String path;
        private String state;
        public boolean isRemoveable;

        public StorageInfo(String path) {
            this.path = path;
        }

        public boolean isMounted() {
            return Environment.MEDIA_MOUNTED.equals(state);
        }
    }

    public static List<StorageInfo> getAvaliableStorages(Context context) {
        List<StorageInfo> storages = new ArrayList<StorageInfo>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null)
                continue;
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/data/");
            StorageInfo info = new StorageInfo(end > 0 ? path.substring(0, end) : path);
            try {
                info.state = Environment.getExternalStorageState(dir);
                info.isRemoveable = Environment.isExternalStorageRemovable(dir);
            } catch (IllegalArgumentException e) {
                // not a known storage volume
                info.state = dir.exists() ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNKNOWN;
            }
            storages.add(info);
        }
        return storages;
    }

    /**
     * 总空间，如 "32.00 GB"
     */
    public static String getInternalToatalSpace(Context context, String path) {
        StatFs statFs = new StatFs(path);
        return Formatter.formatFileSize(context, statFs.getBlockCountLong() * statFs.getBlockSizeLong());
    }

    /**
     * 可用空间
     */
    public static String getMemoryFree(Context context, String path) {
        StatFs statFs = new StatFs(path);
        return Formatter.formatFileSize(context, statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
    }
}
