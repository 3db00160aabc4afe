/*
 * Shows a list of question items, passed in as a JSON string extra, as swipeable pages and lets
 * the user collect a question or attach a note to it. onCreate reads the intent extras, binds and
 * trims the title bar, then parses the JSON into one fragment per item, choosing the fragment type
 * by the module extra. A page-change listener keeps the page counter and collect icon in step with
 * the visible item and rebinds the collect and note buttons to it. Both buttons send requests
 * through HttpUtils with tags built from TAG, and getCoomonResult, registered as the callback
 * before each request, checks the device id and then updates the item the request was sent for.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.ViewPagerForScrollView;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FragmentAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.Result;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryZGTFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpUtils.ICommonResult so the replies to its collect and note requests arrive in
 * getCoomonResult.
 */
public class WrongQuestionActivity extends BaseActivity implements HttpUtils.ICommonResult {

    /**
     * Full class name used as a request tag prefix. Suffix 1 marks collect requests, 3 note
     * deletion and 4 note saving, and getCoomonResult first drops any tag that does not contain
     * this prefix.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongQuestionActivity";

    private AutoLinearLayout mMakeTitleBiji;
    private ImageView mCollectImg;
    private AutoLinearLayout mMakeTitleCard;
    private AutoLinearLayout mMakeTitleDelete;
    private AutoLinearLayout mMakeTitleTime;
    private Chronometer mShowMakeTime;
    private AutoLinearLayout mMakeTitleSetting;
    private ImageView mWrongTopicImg;
    private TextView mWrongTopicTip;
    private ViewPagerForScrollView mWrongTopicViewpager;

    private ImageView mMakeTitleBack;
    private AutoLinearLayout mMakeTitleCollection;
    private TextView mWrongTopicName;
    private TextView mWrongTopicScale;

    /**
     * Raw intent extras, all left null when there is no intent. Whenever json is present, initData
     * needs module and item, and item must parse as an int page index.
     */
    private String to;
    private String module;
    private String json;
    private String name;
    private String item;
    private String paperid;

    /**
     * Item for the page most recently reported by onPageScrolled. The collect and note handlers
     * read it when clicked, not when bound.
     */
    private HistoryDetailBean.TextListBean textListBean;
    /**
     * Item a collect request was last sent for, so the response updates that item even after the
     * user has swiped to another page.
     */
    private HistoryDetailBean.TextListBean collectBean;
    /**
     * Item a note save or delete request was last sent for. A newer request replaces it, so a
     * response applies to whichever item was sent last.
     */
    private HistoryDetailBean.TextListBean noteBean;
    /**
     * Builder of the latest note dialog, kept so the save handler can dismiss it.
     */
    private CircleDialog.Builder builder;

    /**
     * Views of the most recently opened note dialog, replaced each time the dialog is built.
     */
    private EditText editInput;
    private TextView charNum;
    /**
     * Note text last submitted, already cut to 1000 characters. The add-note response copies this
     * field into noteBean.
     */
    private String mNoteConnect;
    private TextView save;
    /**
     * One page fragment per parsed item, in JSON order, so a page index equals the list index used
     * by onPageScrolled.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_wrong_question);
        //让图标变成黑色
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        // These three steps must run in this order. initData reads the extras stored by
        // initGetIntent and the views and fragments list created by initView.
        initGetIntent();

        initView();

        initData();
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        // Without an intent every extra stays null, and initData then shows its empty-data toast
        // because json is null.
        if (intent != null) {
            to = intent.getStringExtra("to");
            module = intent.getStringExtra("module");
            json = intent.getStringExtra("json");
            name = intent.getStringExtra("name");
            item = intent.getStringExtra("item");
            paperid = intent.getStringExtra("paperid");
        }
    }

    private void initView() {

        // Created here, before initData fills it. The adapter and the page counter both use this
        // same list.
        fragments = new ArrayList<>();

        mMakeTitleBack = (ImageView) findViewById(R.id.make_title_back);
        mMakeTitleCollection = (AutoLinearLayout) findViewById(R.id.make_title_collection);
        mCollectImg = (ImageView) findViewById(R.id.collect_img);
        mMakeTitleBiji = (AutoLinearLayout) findViewById(R.id.make_title_biji);
        mMakeTitleCard = (AutoLinearLayout) findViewById(R.id.make_title_card);
        mMakeTitleDelete = (AutoLinearLayout) findViewById(R.id.make_title_delete);
        mMakeTitleTime = (AutoLinearLayout) findViewById(R.id.make_title_time);
        mShowMakeTime = (Chronometer) findViewById(R.id.show_make_time);
        mMakeTitleSetting = (AutoLinearLayout) findViewById(R.id.make_title_setting);
        mWrongTopicName = (TextView) findViewById(R.id.wrong_topic_name);
        mWrongTopicImg = (ImageView) findViewById(R.id.wrong_topic_img);
        mWrongTopicTip = (TextView) findViewById(R.id.wrong_topic_tip);
        mWrongTopicScale = (TextView) findViewById(R.id.wrong_topic_scale);
        mWrongTopicViewpager = (ViewPagerForScrollView) findViewById(R.id.wrong_topic_viewpager);

        // Back only closes the screen. Nothing is saved on exit.
        mMakeTitleBack.setOnClickListener(v -> {
            finish();
        });

        // Hides the card, delete, timer and settings buttons plus the tip image and text. Back,
        // collect, note, the title and the page counter stay visible.
        mMakeTitleCard.setVisibility(View.GONE);
        mMakeTitleDelete.setVisibility(View.GONE);
        mMakeTitleTime.setVisibility(View.GONE);
        mMakeTitleSetting.setVisibility(View.GONE);
        mWrongTopicImg.setVisibility(View.GONE);
        mWrongTopicTip.setVisibility(View.GONE);
    }

    private void initData() {

        // The title comes straight from the name extra and is not updated while paging.
        mWrongTopicName.setText(name);

        if (json != null) {
            // fastjson parses the extra into beans. Each bean's iscollect and note_content are
            // later read with equals, so the JSON must supply both for every item.
            List<HistoryDetailBean.TextListBean> textListBeans = JSON.parseArray(json, HistoryDetailBean.TextListBean.class);

            // Module "1" builds HistoryZGTFragment pages and module "2" builds HistoryKGTFragment
            // pages, which also get paperid and to. Any other value leaves the list empty, and the
            // pager shows nothing.
            if (module.equals("1")) {
                for (int i = 0; i < textListBeans.size(); i++) {
                    fragments.add(HistoryZGTFragment.newInstance(mWrongTopicViewpager, textListBeans.get(i)));
                }
            }

            if (module.equals("2")) {
                for (int i = 0; i < textListBeans.size(); i++) {
                    fragments.add(HistoryKGTFragment.newInstance(mWrongTopicViewpager, textListBeans.get(i), paperid, to));
                }
            }

            // FragmentAdapter gets the support fragment manager, behaviour flag 0 and the list
            // built above.
            FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), 0, fragments);
            mWrongTopicViewpager.setAdapter(pagerAdapter);
            // Opens on the page given by item, a zero-based index. For example, item "3" shows the
            // fourth question, and the counter then reads 4/N.
            mWrongTopicViewpager.setCurrentItem(Integer.parseInt(item));

            // The title bar is refreshed from onPageScrolled, and the collect and note handlers
            // are rebound there too. textListBean is the item those handlers act on. The result
            // callbacks write into the item each request was sent for, so a saved note shows up
            // when the dialog is opened again.
            mWrongTopicViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Both module branches run the same steps. They differ only in the arguments
                    // of the collect request.
                    if (module.equals("1")) {
                        // position is the leftmost page currently on screen. So while dragging
                        // back from index 2 toward index 1 it is 1, and textListBean already
                        // points at the earlier item, whereas the counter below uses
                        // getCurrentItem and still shows 3/N.
                        textListBean = textListBeans.get(position);
                        mWrongTopicScale.setText(MessageFormat.format("{0}/{1}", mWrongTopicViewpager.getCurrentItem() + 1, fragments.size()));
                        // An iscollect of "0" shows the plain icon and "1" the filled one. Any
                        // other value leaves the icon from the previous page unchanged.
                        if (textListBean.getIscollect().equals("0")) {
                            mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                        } else if (textListBean.getIscollect().equals("1")) {
                            mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                        }

                        // setOnClickListener replaces the listener bound on the previous scroll
                        // callback, so only one collect handler is active at a time.
                        mMakeTitleCollection.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The callback is registered right before the request so the
                                // response reaches getCoomonResult. collectBean is captured at the
                                // same moment, so the reply updates this item and not whatever is
                                // shown later.
                                HttpUtils.setICommonResult(WrongQuestionActivity.this);
                                collectBean = textListBean;
                                // Tag TAG+"1" routes the reply to the collect branch. This module
                                // passes "7" and no answer, while module "2" passes "5" and the
                                // item's answer.
                                HttpUtils.NewTiKuCollectTi(TAG + "1", SharedpreferencesUtil.getUserName(WrongQuestionActivity.this), "7", "1", 3, textListBean.getSubjectid(), textListBean.getSectionid(), textListBean.getTextid(), null);
                            }
                        });

                        mMakeTitleBiji.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new builder is made on each tap, so each dialog starts from
                                // the item's current note rather than the text left in an earlier
                                // dialog.
                                builder = new CircleDialog.Builder();
                                builder.configDialog(new ConfigDialog() {
                                    @Override
                                    public void onConfig(DialogParams params) {
                                        // Bottom sheet style with full width, square corners and
                                        // the background dimmed by half. A touch outside dismisses
                                        // it and discards unsaved text.
                                        params.gravity = Gravity.BOTTOM;
                                        params.width = 1f;    // 宽度
                                        params.radius = 0;    // 弹窗的四角弧度
                                        params.isDimEnabled = true;
                                        params.dimAmount = 0.5f;
                                        params.canceledOnTouchOutside = true;
                                    }
                                }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                                    @Override
                                    public void onCreateBodyView(CircleViewHolder holder) {
                                        save = holder.findViewById(R.id.save);
                                        editInput = holder.findViewById(R.id.edit_input);
                                        charNum = holder.findViewById(R.id.char_num);

                                        // Prefills only when a note exists, so an empty string
                                        // leaves the field blank. note_content must not be null
                                        // here.
                                        if (!textListBean.getNote_content().equals("")) {
                                            editInput.setText(textListBean.getNote_content());
                                        }

                                        save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Text over 1000 characters is cut, so pasting 1200
                                                // characters sends only the first 1000. The counter
                                                // below turns red at that limit, but this code does
                                                // not cap the field itself.
                                                mNoteConnect = editInput.getText().toString();
                                                if (mNoteConnect.length() > 1000) {
                                                    mNoteConnect = mNoteConnect.substring(0, 1000);
                                                }

                                                // An empty field is sent as a delete (tag 3,
                                                // operation 4, no content) and any other text as an
                                                // edit (tag 4, operation 3). Both use the same
                                                // subject, section and text ids.
                                                noteBean = textListBean;
                                                if (mNoteConnect.equals("")) {
                                                    HttpUtils.setICommonResult(WrongQuestionActivity.this);
                                                    HttpUtils.NewTiKuBIJiTi(TAG + "3", SharedpreferencesUtil.getUserName(WrongQuestionActivity.this), "5", "1", 4, textListBean.getSubjectid(), textListBean.getSectionid(), null, null, textListBean.getTextid());
                                                } else {
                                                    HttpUtils.setICommonResult(WrongQuestionActivity.this);
                                                    HttpUtils.NewTiKuBIJiTi(TAG + "4", SharedpreferencesUtil.getUserName(WrongQuestionActivity.this), "5", "1", 3, textListBean.getSubjectid(), textListBean.getSectionid(), null, mNoteConnect, textListBean.getTextid());
                                                }
                                                // The dialog closes at once without waiting for the
                                                // reply, so a failed save is only reported by the
                                                // toast in getCoomonResult.
                                                builder.dismiss();
                                            }
                                        });

                                        // Added after the prefill, so the counter does not reflect
                                        // an existing note until the first keystroke.
                                        editInput.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                int currentLength = s.length();
                                                // The red warning starts at exactly 1000. For
                                                // example, 999 shows 999/1000 in black, and 1000
                                                // shows 1000/1000 in red.
                                                if (currentLength >= 1000) {
                                                    charNum.setText(MessageFormat.format("{0}/1000", currentLength));
                                                    charNum.setTextColor(Color.RED);
                                                } else {
                                                    charNum.setText(MessageFormat.format("{0}/1000", currentLength));
                                                    charNum.setTextColor(Color.BLACK);
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        });
                                    }
                                }).show(getSupportFragmentManager());
                            }
                        });
                    }

                    // Same as the module "1" branch, except that the collect request passes "5"
                    // and the item's answer.
                    if (module.equals("2")) {
                        textListBean = textListBeans.get(position);
                        mWrongTopicScale.setText(MessageFormat.format("{0}/{1}", mWrongTopicViewpager.getCurrentItem() + 1, fragments.size()));
                        if (textListBean.getIscollect().equals("0")) {
                            mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                        } else if (textListBean.getIscollect().equals("1")) {
                            mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                        }

                        mMakeTitleCollection.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HttpUtils.setICommonResult(WrongQuestionActivity.this);
                                collectBean = textListBean;
                                HttpUtils.NewTiKuCollectTi(TAG + "1", SharedpreferencesUtil.getUserName(WrongQuestionActivity.this), "5", "1", 3, textListBean.getSubjectid(), textListBean.getSectionid(), textListBean.getTextid(), textListBean.getAnswer());
                            }
                        });

                        // Note dialog identical to the module "1" one, with the same tags,
                        // operation codes and 1000 character limit.
                        mMakeTitleBiji.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder = new CircleDialog.Builder();
                                builder.configDialog(new ConfigDialog() {
                                    @Override
                                    public void onConfig(DialogParams params) {
                                        params.gravity = Gravity.BOTTOM;
                                        params.width = 1f;    // 宽度
                                        params.radius = 0;    // 弹窗的四角弧度
                                        params.isDimEnabled = true;
                                        params.dimAmount = 0.5f;
                                        params.canceledOnTouchOutside = true;
                                    }
                                }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                                    @Override
                                    public void onCreateBodyView(CircleViewHolder holder) {
                                        save = holder.findViewById(R.id.save);
                                        editInput = holder.findViewById(R.id.edit_input);
                                        charNum = holder.findViewById(R.id.char_num);

                                        if (!textListBean.getNote_content().equals("")) {
                                            editInput.setText(textListBean.getNote_content());
                                        }

                                        save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mNoteConnect = editInput.getText().toString();
                                                if (mNoteConnect.length() > 1000) {
                                                    mNoteConnect = mNoteConnect.substring(0, 1000);
                                                }

                                                noteBean = textListBean;
                                                if (mNoteConnect.equals("")) {
                                                    HttpUtils.setICommonResult(WrongQuestionActivity.this);
                                                    HttpUtils.NewTiKuBIJiTi(TAG + "3", SharedpreferencesUtil.getUserName(WrongQuestionActivity.this), "5", "1", 4, textListBean.getSubjectid(), textListBean.getSectionid(), null, null, textListBean.getTextid());
                                                } else {
                                                    HttpUtils.setICommonResult(WrongQuestionActivity.this);
                                                    HttpUtils.NewTiKuBIJiTi(TAG + "4", SharedpreferencesUtil.getUserName(WrongQuestionActivity.this), "5", "1", 3, textListBean.getSubjectid(), textListBean.getSectionid(), null, mNoteConnect, textListBean.getTextid());
                                                }
                                                builder.dismiss();
                                            }
                                        });

                                        editInput.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                int currentLength = s.length();
                                                if (currentLength >= 1000) {
                                                    charNum.setText(MessageFormat.format("{0}/1000", currentLength));
                                                    charNum.setTextColor(Color.RED);
                                                } else {
                                                    charNum.setText(MessageFormat.format("{0}/1000", currentLength));
                                                    charNum.setTextColor(Color.BLACK);
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        });
                                    }
                                }).show(getSupportFragmentManager());
                            }
                        });
                    }
                }

                // Left empty because all per-page updates happen in onPageScrolled.
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Reached when the json extra is missing. No pages or listeners are set up, so only
            // the title is filled.
            showToast("传过来的接送为空");
        }
    }


    @Override
    public void getCoomonResult(String requestTag, CommonResult result) {
        // Only tags built from TAG are handled, and replies to any other requests are ignored.
        if ((requestTag.contains(TAG))) {
            //公共的错误返回
            if (result != null) {
                // A reply without a device id, or with one different from this device's IMEI,
                // shows the exit dialog and stops, so none of the item updates below run.
                if (TextUtils.isEmpty(result.getMacid()) || !result.getMacid().equals(CommonUtils.getImei(this))) {
                    try {
                        showHaveExitDialog(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            } else {
                // A null result is dropped without any message.
                return;
            }

            // Collect reply: code "0" asks the user to log in, "1" applies the new state, and the
            // other codes are only logged.
            if (requestTag.equals(TAG + "1")) {
                if (result.code.equals("0")) {//0：用户名或者设备id不存在！
                    showToLoginTipDialog();
                    Log.i("moudle做题", "用户名或者设备id不存在！");
                } else if (result.code.equals("-1")) {// -1：失败
                    Log.i("moudle做题", "失败");
                } else if (result.code.equals("-2")) {//-2：相关公共参数为空
                    Log.i("moudle做题", "相关公共参数为空");
                } else if (result.code.equals("-3")) {//-3：错题记录不存在
                    Log.i("moudle做题", "错题记录不存在");
                } else if (result.code.equals("-4")) {//-4：错题记录已经删除或者后期已经正确自动删除
                    Log.i("moudle做题", "错题记录已经删除或者后期已经正确自动删除");
                } else if (result.code.equals("1")) {
                    // result.data holds the JSON for Result, whose update_code tells which way the
                    // collect state changed.
                    Result bean = JSON.parseObject(result.data, Result.class);

                    // update_code "1" means the item was collected and "2" means it was removed
                    // from the collection. The icon and the requested item's iscollect are both
                    // set here, so scrolling keeps the new value.
                    if (bean.getUpdate_code().equals("1")) {
                        showToast("收藏成功");
                        collectBean.setIscollect("1");
                        // Reference comparison, so the icon changes only if the requested item is
                        // still the one reported by onPageScrolled. Otherwise the updated
                        // iscollect sets the icon when that item is scrolled to again.
                        if (collectBean == textListBean) {
                            mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                        }
                    } else if (bean.getUpdate_code().equals("2")) { //操作类型：1：添加,2:取消 3:编辑笔记，4：删除笔记
                        showToast("取消成功");
                        collectBean.setIscollect("0");
                        if (collectBean == textListBean) {
                            mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                        }
                    }

                }
            }

            // Delete-note reply: on success the local note is cleared, so the next dialog opens
            // blank. Failures are only logged and leave the old text in place.
            if (requestTag.equals(TAG + "3")) {
                if (result.code.equals("1")) {
                    showToast("删除成功");
                    noteBean.setNote_content("");//直接更新本地数据，不上传或者下载
                } else if (result.code.equals("-1")) {//-1：相关公共参数为空
                    Log.i("moudle做题", "相关公共参数为空");
                } else if (result.code.equals("-2")) {
                    Log.i("moudle做题", "");
                } else if (result.code.equals("-4")) {
                    Log.i("moudle做题", "getCoomonResult: 相关笔记记录已经删除");
                } else if (result.code.equals("-5")) {//textid是主观题小问id 只允许传材料 textid 不允许提交笔记
                    Log.i("moudle做题", "textid是主观题小问id 只允许传材料 textid 不允许提交笔记");
                }
            }


            // Add-note reply: success stores mNoteConnect into noteBean, and any other code shows
            // a failure toast. The field is read now, not when the request was sent, so the stored
            // text is the most recent submission.
            if (requestTag.equals(TAG + "4")) {
                if (result.code.equals("1")) {
                    showToast("添加成功");
                    noteBean.setNote_content(mNoteConnect);
                } else {
                    showToast("添加失败");
                }
            }
        }
    }

}
