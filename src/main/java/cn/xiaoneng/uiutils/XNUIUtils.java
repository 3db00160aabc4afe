/*
 * Gives the current epoch time in milliseconds as a decimal string.
 */
package cn.xiaoneng.uiutils;

//界面工具
public class XNUIUtils {
    // 当前时间戳（毫秒）
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
