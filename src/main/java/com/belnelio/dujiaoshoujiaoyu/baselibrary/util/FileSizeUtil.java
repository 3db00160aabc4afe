/*
 * Measures how many bytes a file or a whole folder tree takes, and turns a byte count into short
 * text, dividing by 1024 for each unit from B up to GB with two decimals.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小：字节数与显示文字。Example: FormetFileSize(1536) gives "1.50KB", and 0 gives "0B".
 */
public class FileSizeUtil {

    /**
     * @return the file's length, or the sum over a folder's files
     */
    public static long getFileSize(File file) throws Exception {
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        // listFiles gives null for a folder it cannot read, and such a folder counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Sums nested folders recursively: a file of 300 bytes beside a subfolder holding
                // 700 gives 1000.
                size += getFileSize(f);
            }
        }
        return size;
    }

    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is handled apart because the "#.00" pattern would print ".00B"; 500, for example,
        // gives "500.00B".
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        // Anything from 1073741824 bytes up is shown in GB, so five times that gives "5.00GB".
        return df.format((double) fileS / 1073741824) + "GB";
    }
}
