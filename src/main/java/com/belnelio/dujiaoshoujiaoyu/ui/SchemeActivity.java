/*
 * Handles links that open the app through a URL scheme. onCreate stores the link's path, without
 * its leading slash, in the static field path and its query pairs in maps. If
 * HomeFragment.START_TAG is "1", it opens the matching web page right away for a "cantuan" path
 * with an oid or a "detail" path. Otherwise it starts SplushActivity in a new task. In both cases
 * this activity finishes at once, and the static path and maps stay readable afterwards.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.SplushActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.fragment.HomeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：URL scheme</p>
 */
public class SchemeActivity extends BaseActivity {

    public static String path = "";//host之后的字符串
    /**
     * Query pairs of the last handled link; a new map is created on each onCreate.
     */
    public static Map<String, String> maps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);

        // ArrayMap needs API 19 (KITKAT) or later; older devices get a HashMap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            maps = new ArrayMap<String, String>();
        } else {
            maps = new HashMap<String, String>();
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)){
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.toString();
                String scheme = uri.getScheme();
                String host2 = uri.getHost();
                int port = uri.getPort();
                path = uri.getPath();
                if(path.startsWith("/")){
                    path = path.substring(1, path.length());//去除掉"/"
                }
                List<String> segments = uri.getPathSegments();
                String query = uri.getQuery();
                String string = uri.getQueryParameter("goodsId");
                if(!TextUtils.isEmpty(query)){
                    // Each &-separated pair is split on "=". A pair without "=" throws on index 1
                    // and the catch skips it. Example: "type=1&id=42&x" stores type→1 and id→42,
                    // and "a=b=c" stores only b under a.
                    String[] strings = query.split("&");
                    maps.clear();
                    for (int i = 0; i < strings.length; i++) {
                        try {
                            maps.put(strings[i].split("=")[0], strings[i].split("=")[1]);
                        }catch (Exception e){
                        }
                    }
                }

                // START_TAG "1" means the app is already running, so the page opens on top of it.
                // "cantuan" also needs an oid, while "detail" checks its own keys later.
                if(HomeFragment.START_TAG.equals("1")){//程序已启动
                    if (!TextUtils.isEmpty(path) && path.equals("cantuan") && maps.containsKey("oid")) {
                        openCantuanActivity(this);
                    }else if(!TextUtils.isEmpty(path) && path.equals("detail")){
                        openClassOrBookDetailActivity(this);
                    }
                    finish();
                }else{
                    // When the app is not running, the splash screen starts instead and no page is
                    // opened here; path and maps are left set.
                    Intent intent1 = new Intent(this, SplushActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                }
            }
        }
    }

    //打开课程界面，依据maps的参数跳转
    public static void openClassOrBookDetailActivity(Context context){
        if (context == null) {
            return;
        }

        // Does nothing unless the link had a type. The JSON carries the id, "android" as action,
        // the type as typeid and the stored username if any, and goes through DesUtils.desParams.
        // Type "1" or "2" selects the course page and "8" the group-buy page. Example:
        // type=8&id=42 builds the group-buy link and sends typeid "8" and classOrBookId "42".
        if(maps.containsKey("type")) {
            String url = "";
            JSONObject object = new JSONObject();
            try {
                object.put("id", maps.get("id"));
                object.put("action", "android");
                object.put("typeid", maps.get("type"));
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                    object.put("username", SharedpreferencesUtil.getUserName(context));//登录的用户名
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = "";
            if (maps.get("type").equals("1") || maps.get("type").equals("2")) {
                url = "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html";
            } else if (maps.get("type").equals("8")) {
                url = "http://www.edu-portal.example/api/mobile/html_gong/pintuan/index.html";
            }
            url += "?string=" + DesUtils.desParams(object.toString());

            Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("typeid", maps.get("type"));
            intent.putExtra("classOrBookId", maps.get("id"));

            // Starts only if the intent resolves to an activity.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the group-buy share page for the oid in maps. The JSON holds the oid, "android" as
     * action and the username when one is stored.
     */
    public static void openCantuanActivity(Context context){
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);

        JSONObject object = new JSONObject();
        try {
            object.put("oid", maps.get("oid"));
            object.put("action", "android");
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                object.put("username", SharedpreferencesUtil.getUserName(context));//登录的用户名
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://www.edu-portal.example/api/mobile/html_gong/pintuan/share_wx.html?string=" + DesUtils.desParams(object.toString());
        intent.putExtra("url", url);

        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        }
    }
}
