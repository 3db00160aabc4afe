/*
 * Static helpers with no shared state, covering the status bar, network and device queries, text
 * cleanup, time text, storage paths and file sizes. Each method stands alone. A few write to
 * preferences through SharedpreferencesUtil: the device id, the reviewed version and storage
 * paths. Framework values are looked up by resource name and fall back to 0 or false when the name
 * is missing.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 通用工具：状态栏、网络、设备、文字、文件与时间
 */
public class CommonUtils {

    /**
     * 状态栏字体图标深色（Android 6.0 以上），context 须为 Activity
     */
    public static void setStatusBarFontIconDark(boolean dark, Context context) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, and only an Activity has a
        // window, so in any other case this does nothing.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        View decorView = ((Activity) context).getWindow().getDecorView();
        // Reads the flags, changes one bit and writes them back, so the other system UI flags stay
        // as they were.
        int visibility = decorView.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * 设置状态栏颜色：透明状态栏下放一个同高的色块，根布局让出状态栏高度
     */
    public static void setColor(Activity activity, int color) {
        // Translucent status lets the layout reach under the status bar; the coloured view added
        // on the decor view then fills that strip, and the root layout is padded below it by
        // fitsSystemWindows.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(createStatusView(activity, color));
        // The first child of android.R.id.content is the activity's own layout; it is null when no
        // content view has been set yet.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * 状态栏高度的色块
     */
    public static View createStatusView(Activity activity, int color) {
        View statusBarView = new View(activity);
        // The height comes from getStatusBarHeight, so when the framework dimen is not found the
        // coloured view is 0 px high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * 透明状态栏：内容从屏幕顶部开始
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // The LAYOUT flags let the content be drawn behind the now transparent status bar;
        // LAYOUT_STABLE keeps the insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    /**
     * Looks up a framework dimen by name; getIdentifier returns 0 for an unknown name, which gives
     * 0 px here.
     */
    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * 网络状态：0 无网络，1 wifi，2 其它网络
     */
    public static int checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return 0;
        // Any connected type other than wifi, such as mobile data or ethernet, gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 设备标识（登录时上传，服务器以 macid 返回，用来判断是否在其它设备登录）: ANDROID_ID, or a random
     * id kept in the app's preferences when the system has none.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID is used whenever the system gives one; the stored random id is only the
        // fallback.
        if (!TextUtils.isEmpty(id))
            return id;
        SharedPreferences sp = context.getSharedPreferences("deviceid", Context.MODE_PRIVATE);
        id = sp.getString("deviceid", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes at once, so later calls read back the same id and do not make a new
            // one.
            sp.edit().putString("deviceid", id).commit();
        }
        return id;
    }

    /**
     * 本机 IPv4 地址，没有时为 ""
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first IPv4 address that is not loopback, in the order the interfaces are
            // listed; any exception while enumerating ends with "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                        return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives 0 instead of an exception.
            return 0;
        }
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean checkPhoneNum(String phone) {
        // The whole string must match: 1, then a digit from 3 to 9, then nine more digits.
        // "13812345678" passes; "12345678901", "+8613812345678" and numbers with spaces fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static void callPhoneNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 加QQ群
     */
    public static void joinQQGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // When no installed app handles the scheme, startActivity throws; the catch turns that
            // into a toast.
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 去应用市场评价：打开本应用的市场页并记下本版本已评价（返回 true）；没有应用市场时提示并返回 false
     */
    public static boolean launAppstoreOrShowtip(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Checks that a store app handles the link before starting it, so the toast path covers
        // phones with no store app.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Recorded only after the store page has been started, as the current versionCode in text
        // form.
        SharedpreferencesUtil.savePinglunVersion(context, "" + getVersionCode(context));
        return true;
    }

    /**
     * 去掉 html 标签与实体。Example: "<b>Hi</b>&nbsp;" gives "Hi".
     */
    public static String removeAllTag(String content) {
        if (content == null)
            return "";
        int start;
        // Cuts from the first '<' to the next '>' after it, again and again; once a '<' has no
        // later '>', the loop stops and the rest is left, so "a<b" stays "a<b".
        while ((start = content.indexOf("<")) >= 0 && content.indexOf(">", start) >= 0) {
            content = content.substring(0, start) + content.substring(content.indexOf(">", start) + 1);
        }
        // Entities are cut the same way, from '&' to the next ';', so a lone '&' loses the text up
        // to a later ';': "a & b&nbsp;" gives "a ".
        while ((start = content.indexOf("&")) >= 0 && content.indexOf(";", start) >= 0) {
            content = content.substring(0, start) + content.substring(content.indexOf(";", start) + 1);
        }
        return content;
    }

    /**
     * <br> 换成换行
     */
    public static String getStringWithNoBR(String content) {
        // Case-insensitive, with optional spaces and slash, so <br>, <BR/> and <br /> each become
        // a newline.
        return content == null ? "" : content.replaceAll("(?i)<br\\s*/?>", "\n");
    }

    /**
     * 去掉换行、回车与制表符及首尾空白
     */
    public static String cleanStr(String content) {
        // Tabs and line breaks are removed, not turned into spaces, so "a\nb" becomes "ab"; after
        // that the ends are trimmed.
        return content == null ? "" : content.replaceAll("[\\t\\r\\n]", "").trim();
    }

    /**
     * 毫秒数的时长文字，如 65000 → "01:05"
     */
    public static String formatDuration(long milliseconds) {
        // The cast to int wraps for durations past Integer.MAX_VALUE ms, about 24.8 days.
        return ParamsUtil.millsecondsToStr((int) milliseconds);
    }

    /**
     * 距现在的时间：刚刚、n分钟前、n小时前、n天前，更早为日期
     */
    public static String getTimeFormateByNow(Date date) {
        if (date == null)
            return "";
        // Whole minutes, truncated: 90 minutes gives "1小时前" and 2 days 23 hours gives "2天前". A
        // date in the future gives a negative count and so "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1)
            return "刚刚";
        if (minutes < 60)
            return minutes + "分钟前";
        if (minutes < 60 * 24)
            return minutes / 60 + "小时前";
        if (minutes < 60 * 24 * 30)
            return minutes / 60 / 24 + "天前";
        // Dates 30 or more days old are shown as a date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(ms1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(ms2);
        // Compares year and day of year in the default time zone, so two instants on the same UTC
        // day can still differ.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 初始化业务存储路径：记下可移除存储卡上本应用的下载目录，没有存储根路径时设为内置卡下载目录
     */
    public static void initSdCardPathInApp(Context context) {
        // Keeps the app's download folder on the first removable volume. Entries can be null when
        // a volume is not mounted, and isExternalStorageRemovable throws IllegalArgumentException
        // for a path that is on no known volume.
        for (File dir : context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS)) {
            try {
                if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                    SharedpreferencesUtil.saveSdCardPath(context, dir.getPath());
                    break;
                }
            } catch (IllegalArgumentException e) {
                // not a known storage volume
            }
        }
        File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The root path is written only when none is stored yet; getExternalFilesDir returns null
        // when shared storage is not available.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getRootPathReal(context)) && downloads != null) {
            SharedpreferencesUtil.saveRootPath(context, "内置sd卡" + downloads.getPath());
        }
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100, so any transparency is lost; try-with-resources closes the
            // stream, and a failed write is only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片文件的媒体库 Uri（不在媒体库时先加入；Android 10 起媒体库不许写入路径，改由本应用的 FileProvider 共享）
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks for an existing media row by its file path; try-with-resources closes the cursor
        // before any of the later steps.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + cursor.getInt(0));
            }
        }
        // From Android 10 a file path can no longer be inserted, so the file is shared through
        // FileProvider; the authority must match a provider declared as the package name plus
        // ".mfileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".mfileprovider", imageFile);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 网络文件大小（Content-Length），取不到时为 0
     */
    public static int getHttpFileSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches only the headers. getContentLength gives -1 when the length is unknown
            // or too big for an int, and Math.max turns that into 0.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return Math.max(0, connection.getContentLength());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public static long getFileSize(File file) throws Exception {
        return FileSizeUtil.getFileSize(file);
    }

    public static String FormetFileSize(long fileS) {
        return FileSizeUtil.FormetFileSize(fileS);
    }

    /**
     * 文件或文件夹大小的文字，如 "0B"、"1.50KB"
     */
    public static String getAutoFileOrFilesSize(String filePath, Context context) {
        try {
            // Any failure in measuring is formatted as a size of 0.
            return FormetFileSize(getFileSize(new File(filePath)));
        } catch (Exception e) {
            e.printStackTrace();
            return FormetFileSize(0);
        }
    }
}
