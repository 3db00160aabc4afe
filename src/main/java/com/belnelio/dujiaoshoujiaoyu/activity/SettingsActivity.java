/*
 * Builds the settings screen as a RecyclerView of header and option rows. It first shows only the
 * locally stored download and playback options. Once the server's settings arrive, it shows the
 * full list, which adds question-bank options and account cancellation. Tapping an option row
 * opens a SuperDialog; the picked item is written to SharedPreferences, sent to the server, or
 * both, and the row is replaced in place at a fixed list index. All requests go through HttpUtils
 * with this activity registered as the result callback. Responses are routed by tag: TAG for the
 * settings load and the answer and wrong-question edits, and TAG + "1" for the question-count
 * edit.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.adapter.SettingAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.bean.SettingBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.SetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页
 */
public class SettingsActivity extends BaseActivity implements HttpUtils.ICommonResult {
    /**
     * Choices for the on/off dialogs; index 0 is the on choice, which each handler matches with p
     * == 0.
     */
    final String[] strings = new String[]{"开启", "关闭"};
    /**
     * Choices for answer display; index 0 (hide) is sent to the server as "1" and index 1 (show)
     * as "2".
     */
    final String[] strings1 = new String[]{"不展示", "展示"};
    /**
     * Choices for wrong-question handling; the picked text itself decides the request, with auto
     * delete sent as "1" and the other choice as "2".
     */
    final String[] strings2 = new String[]{"自动删除", "不自动删除"};
    private TextView title;
    private RecyclerView itemSetting;
    private ImageView back_iv;
    private TextView app_version;
    /**
     * Question count picked in the dialog, held until the edit response arrives under TAG + "1"
     * and it is saved locally.
     */
    private String num;
    /**
     * Tag prefix for every request made here; getCoomonResult uses contains and equals on it to
     * route responses.
     */
    private final static String TAG= "SettingsActivity";
    /**
     * Last parsed server settings; the question-count dialog reads its textnumbers array as the
     * list of choices.
     */
    private SetBean Bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        CommonUtils.setStatusBarFontIconDark(true,this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // The progress dialog stays up until getCoomonResult handles the load response, a
        // non-matching tag or a null result.
        showProDialog();
        // Registers this activity before sending, so the list response comes back to
        // getCoomonResult under TAG.
        HttpUtils.setICommonResult(this);
        HttpUtils.NewTiKuTextSetup(TAG,"list", SharedpreferencesUtil.getUserName(this),null,null,null);
        title = (TextView) findViewById(R.id.tollbar_title);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        itemSetting = (RecyclerView) findViewById(R.id.itemSetting);
        itemSetting.setLayoutManager(new LinearLayoutManager(this));
        back_iv.setOnClickListener(v -> {
            finish();
        });
        app_version = (TextView) findViewById(R.id.app_version);
        app_version.setText(String.format("当前版本：  %s","4.6.9"));
        title.setText("设置");
        // Shows the local-only rows at once; the full list replaces this adapter when the server
        // settings arrive.
        initRec();
    }

    /**
     * Fixed layout: 0 download header, 1 mobile-network row, 2 playback header, 3 video background
     * row; the dialog handlers below rely on these indexes.
     */
    private void initRec() {
        final List beans = new ArrayList<>();
        beans.add(new SettingBean(1, "下载设置"));
        boolean b = SharedpreferencesUtil.getMobileNetworkEnable(this);
        beans.add(new SettingBean(2, "移动网络下载", "5",b ? "开启" : "关闭"));
        beans.add(new SettingBean(1, "播放设置"));
        // The stored background-play flag is shown inverted: true displays off and false displays
        // on, matching the handlers that save false when on is picked.
        String s1 = SharedpreferencesUtil.getVideoBack(this) ? "关闭" : "开启";
        beans.add(new SettingBean(2, "视频后台播放", "6", s1));
        final SettingAdapter settingAdapter = new SettingAdapter(this, beans);
        settingAdapter.setOnClickListener(new SettingAdapter.OnClickListener() {
            @Override
            public void onClick(final int position, SettingBean settingBean) {
                // Option rows are told apart by the flag given when they were built ("5" and "6"
                // in this list), not by position.
                String flag = settingBean.flag;
                switch (flag) {
                    case "6":
                        new SuperDialog.Builder(SettingsActivity.this)
                                .setTitle("视频后台播放", 0xff007aff)
                                .setCanceledOnTouchOutside(false)
                                .setItems(strings, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int p) {
                                        if (p == 0) {
                                            SharedpreferencesUtil.setVideoBack(SettingsActivity.this, false);
                                            // Removing and then inserting at index 3 swaps the row
                                            // in place, so the other indexes the handlers depend
                                            // on stay unchanged.
                                            beans.remove(3);
                                            beans.add(3, new SettingBean(2, "视频后台播放", "6", "开启"));
                                            settingAdapter.notifyDataSetChanged();
                                        } else if (p == 1) {
                                            SharedpreferencesUtil.setVideoBack(SettingsActivity.this, true);
                                            beans.remove(3);
                                            beans.add(3, new SettingBean(2, "视频后台播放", "6", "关闭"));
                                            settingAdapter.notifyDataSetChanged();
                                        }
                                    }
                                })
                                .setCancelable(true)
                                .build();
                        break;
                    case "5":
                        new SuperDialog.Builder(SettingsActivity.this)
                                .setTitle("移动网络下载", 0xff007aff)
                                .setCanceledOnTouchOutside(false)
                                .setItems(strings, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int p) {
                                        if (p==0){
                                            // Only the local preference changes; this setting is
                                            // not sent to the server.
                                            SharedpreferencesUtil.saveMobileNetworkEnable(SettingsActivity.this,true);
                                            beans.remove(1);
                                            beans.add(1, new SettingBean(2, "移动网络下载", "5","开启"));
                                            settingAdapter.notifyDataSetChanged();
                                        }else if (p==1){
                                            SharedpreferencesUtil.saveMobileNetworkEnable(SettingsActivity.this,false);
                                            beans.remove(1);
                                            beans.add(1, new SettingBean(2, "移动网络下载", "5","关闭"));
                                            settingAdapter.notifyDataSetChanged();
                                        }
                                    }
                                })
                                .setCancelable(true)
                                .build();
                        break;
                }
            }
        });
        itemSetting.setAdapter(settingAdapter);
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // Both TAG and TAG + "1" contain TAG, so only other tags or a null result end here, after
        // closing the progress dialog.
        if (!tag.contains(TAG) || commonResult == null) {
            dismissProDialog();
            return;
        }
        // Handles the settings load; the answer-display and wrong-question edits are also sent
        // under TAG, so their responses are parsed here too.
        if (tag.equals(TAG)) {
            String data = commonResult.data;
            SetBean bean = JSON.parseObject(data, SetBean.class);
            if (bean != null) {
                // Kept in a field so the question-count dialog, which opens later, can read its
                // choices.
                Bean = bean;
                // Full layout: 0 bank header, 1 auto page turn, 2 question count, 3 answer
                // display, 4 wrong-question handling, 5 download header, 6 mobile network, 7
                // playback header, 8 video background, 9 account header, 10 account cancellation;
                // each handler below replaces its row at that index.
                final List beans = new ArrayList<>();
                beans.add(new SettingBean(1, "题库设置"));
                // Auto page turn is read from local storage only, while question count, answer
                // display and wrong-question handling come from the server response.
                boolean autoGo = SharedpreferencesUtil.getAutoGo(this);
                beans.add(new SettingBean(2, "单选自动翻页", "1", autoGo ? "开启" : "关闭"));
                String text_number = bean.text_number;
                beans.add(new SettingBean(2, "设定抽题数量", "2", text_number));
                String b = bean.show_answer;
                // Server value "1" shows as hide and any other value as show; for example
                // show_answer "2" gives 展示.
                beans.add(new SettingBean(2, "展示答案解析", "3", b.equals("1") ? "不展示" : "展示"));
                String wrong_way = bean.wrong_way;
                // Server value "1" shows as auto delete and any other value as not auto delete.
                beans.add(new SettingBean(2, "错题保留方式", "4", wrong_way.equals("1") ? "自动删除" : "不自动删除"));
                beans.add(new SettingBean(1, "下载设置"));
                beans.add(new SettingBean(2, "移动网络下载", "5",SharedpreferencesUtil.getMobileNetworkEnable(this) ? "开启" : "关闭"));
                beans.add(new SettingBean(1, "播放设置"));
                String s1 = SharedpreferencesUtil.getVideoBack(this) ? "关闭" : "开启";
                beans.add(new SettingBean(2, "视频后台播放", "6", s1));
                beans.add(new SettingBean(1, "账号注销"));
                beans.add(new SettingBean(2, "注销账号", "7", ""));
                // This new adapter replaces the one set in initRec, so the earlier click listener
                // and its index layout no longer apply.
                final SettingAdapter settingAdapter = new SettingAdapter(this, beans);
                settingAdapter.setOnClickListener(new SettingAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position, SettingBean settingBean) {
                        String flag = settingBean.flag;
                        switch (flag) {
                            case "1":
                                new SuperDialog.Builder(SettingsActivity.this)
                                        .setTitle("单选自动翻页", 0xff007aff)
                                        .setCanceledOnTouchOutside(false)
                                        .setItems(strings, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int p) {
                                                if (p == 0) {
                                                    SharedpreferencesUtil.setAutoGo(SettingsActivity.this, true);
                                                    beans.remove(1);
                                                    beans.add(1, new SettingBean(2, "单选自动翻页", "1", "开启"));
                                                    settingAdapter.notifyDataSetChanged();
                                                } else if (p == 1) {
                                                    SharedpreferencesUtil.setAutoGo(SettingsActivity.this, false);
                                                    beans.remove(1);
                                                    beans.add(1, new SettingBean(2, "单选自动翻页", "1", "关闭"));
                                                    settingAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        })
                                        .setCancelable(true)
                                        .build();
                                break;
                            case "2":
                                new SuperDialog.Builder(SettingsActivity.this)
                                        .setTitle("设定抽题数量", 0xff007aff)
                                        .setCanceledOnTouchOutside(false)
                                        .setItems(Bean.textnumbers, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int p) {
                                                // The tapped index picks the count from the same
                                                // array the dialog showed; for example p = 1 with
                                                // textnumbers {"10", "20"} gives "20".
                                                num = Bean.textnumbers[p];
                                                beans.remove(2);
                                                beans.add(2, new SettingBean(2, "设定抽题数量", "2", num));
                                                settingAdapter.notifyDataSetChanged();
                                                HttpUtils.setICommonResult(SettingsActivity.this);
                                                // Sent under TAG + "1" so the response reaches the
                                                // branch that saves num locally; the row already
                                                // shows num before the server answers.
                                                HttpUtils.NewTiKuTextSetup(TAG + "1","edit", SharedpreferencesUtil.getUserName(SettingsActivity.this),null,num,null);
                                            }
                                        })
                                        .setCancelable(true)
                                        .build();
                                break;
                            case "3":
                                new SuperDialog.Builder(SettingsActivity.this)
                                        .setTitle("展示答案解析", 0xff007aff)
                                        .setCanceledOnTouchOutside(false)
                                        .setItems(strings1, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int p) {
                                                if (p == 0) {
                                                    // Hide saves true locally and sends "1", matching
                                                    // how show_answer "1" is displayed as hide on load.
                                                    SharedpreferencesUtil.setShowDaAn(SettingsActivity.this, true);
                                                    beans.remove(3);
                                                    beans.add(3, new SettingBean(2, "展示答案解析", "3", "不展示"));
                                                    settingAdapter.notifyDataSetChanged();
                                                    HttpUtils.setICommonResult(SettingsActivity.this);
                                                    HttpUtils.NewTiKuTextSetup(TAG,"edit", SharedpreferencesUtil.getUserName(SettingsActivity.this),null,null,"1");
                                                } else if (p == 1) {
                                                    SharedpreferencesUtil.setShowDaAn(SettingsActivity.this, false);
                                                    beans.remove(3);
                                                    beans.add(3, new SettingBean(2, "展示答案解析", "3", "展示"));
                                                    settingAdapter.notifyDataSetChanged();
                                                    HttpUtils.setICommonResult(SettingsActivity.this);
                                                    HttpUtils.NewTiKuTextSetup(TAG,"edit", SharedpreferencesUtil.getUserName(SettingsActivity.this),null,null,"2");
                                                }
                                            }
                                        })
                                        .setCancelable(true)
                                        .build();
                                break;
                            case "4":
                                new SuperDialog.Builder(SettingsActivity.this)
                                        .setTitle("错题保留方式", 0xff007aff)
                                        .setCanceledOnTouchOutside(false)
                                        .setItems(strings2, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int p) {
                                                // The chosen label is both shown in the row and
                                                // compared below to pick the server code and the
                                                // local flag.
                                                String s1 = strings2[p];
                                                beans.remove(4);
                                                beans.add(4, new SettingBean(2, "错题保留方式", "4", s1));
                                                settingAdapter.notifyDataSetChanged();
                                                HttpUtils.setICommonResult(SettingsActivity.this);
                                                HttpUtils.NewTiKuTextSetup(TAG,"edit", SharedpreferencesUtil.getUserName(SettingsActivity.this),s1.equals("自动删除")?"1":"2",null,null);
                                                SharedpreferencesUtil.setWrong(SettingsActivity.this,s1.equals("自动删除")?true:false);
                                            }
                                        })
                                        .setCancelable(true)
                                        .build();
                                break;
                            case "5":
                                new SuperDialog.Builder(SettingsActivity.this)
                                        .setTitle("移动网络下载", 0xff007aff)
                                        .setCanceledOnTouchOutside(false)
                                        .setItems(strings, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int p) {
                                                if (p==0){
                                                    SharedpreferencesUtil.saveMobileNetworkEnable(SettingsActivity.this,true);
                                                    // In the full list the mobile-network row sits at
                                                    // index 6, not at index 1 as in initRec.
                                                    beans.remove(6);
                                                    beans.add(6, new SettingBean(2, "移动网络下载", "5","开启"));
                                                    settingAdapter.notifyDataSetChanged();
                                                }else if (p==1){
                                                    SharedpreferencesUtil.saveMobileNetworkEnable(SettingsActivity.this,false);
                                                    beans.remove(6);
                                                    beans.add(6, new SettingBean(2, "移动网络下载", "5","关闭"));
                                                    settingAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        })
                                        .setCancelable(true)
                                        .build();
                                break;
                            case "6":
                                new SuperDialog.Builder(SettingsActivity.this)
                                        .setTitle("视频后台播放", 0xff007aff)
                                        .setCanceledOnTouchOutside(false)
                                        .setItems(strings, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int p) {
                                                if (p == 0) {
                                                    SharedpreferencesUtil.setVideoBack(SettingsActivity.this,false);
                                                    // The background-play row is at index 8 here; as in
                                                    // initRec, picking on saves false and picking off
                                                    // saves true.
                                                    beans.remove(8);
                                                    beans.add(8, new SettingBean(2, "视频后台播放", "6", "开启"));
                                                    settingAdapter.notifyDataSetChanged();
                                                }else if (p==1){
                                                    SharedpreferencesUtil.setVideoBack(SettingsActivity.this,true);
                                                    beans.remove(8);
                                                    beans.add(8, new SettingBean(2, "视频后台播放", "6", "关闭"));
                                                    settingAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        })
                                        .setCancelable(true)
                                        .build();
                                break;
                            case "7":
                                // Account cancellation opens another screen; no dialog or request
                                // is made here.
                                Intent intent = new Intent(SettingsActivity.this,LogOutActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                itemSetting.setAdapter(settingAdapter);
            }
            // Runs in the TAG branch whether or not parsing gave a bean, so a failed parse still
            // closes the progress dialog.
            dismissProDialog();
        }
        // The question count is stored locally only once the edit response arrives; a null result
        // returns earlier, so nothing is saved in that case.
        if (tag.equals(TAG+"1")){
            SharedpreferencesUtil.setNum(this,num);
        }
    }
}
