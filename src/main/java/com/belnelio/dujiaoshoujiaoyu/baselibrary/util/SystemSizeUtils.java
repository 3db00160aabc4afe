/*
 * Lists the app's download folder on each storage volume, noting whether that volume is mounted
 * and removable. It also reports the total and free space under a path as readable text.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 存储卡列表与空间大小。Each storage is the app's download folder on one of the storages.
 */
public class SystemSizeUtils {

    public static class StorageInfo {
        public String path;
        /**
         * Only getAvaliableStorages sets this. isMounted compares it with MEDIA_MOUNTED, so a null
         * state counts as not mounted.
         */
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
        // each storage's download folder of the app, where the app keeps its files (its root path)
        for (File dir : context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)) {
            // getExternalFilesDirs gives null for a volume that is not available at the moment,
            // and such a volume is skipped.
            if (dir == null)
                continue;
            StorageInfo info = new StorageInfo(dir.getAbsolutePath());
            try {
                // Both calls throw IllegalArgumentException for a path on no known volume, and
                // then isRemoveable stays false.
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
        // Block count times block size is worked out in long, so sizes past 2 GB do not overflow.
        // StatFs throws IllegalArgumentException for a path it cannot read.
        return Formatter.formatFileSize(context, statFs.getBlockCountLong() * statFs.getBlockSizeLong());
    }

    /**
     * 可用空间
     */
    public static String getMemoryFree(Context context, String path) {
        StatFs statFs = new StatFs(path);
        // Counts only the blocks an app may use, which can be fewer than all free blocks.
        return Formatter.formatFileSize(context, statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
    }
}
