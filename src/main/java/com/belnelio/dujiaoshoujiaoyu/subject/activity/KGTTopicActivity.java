/*
 * Shows a swipeable list of questions loaded from the server in one of three modes, chosen by the
 * "module" intent extra ("1", "2" or "3"). onCreate reads the extras, binds the views and sends
 * one list request. The result arrives in getCoomonResult, which parses "text_list" into
 * wrongTiDetailBeans and builds one ModuleQuestionFragment per entry for the ViewPager. Scroll
 * callbacks keep the header, counter, collect icon and button handlers in step with the current
 * page. Collect, delete and note actions send further tagged requests, and their results update
 * the matching bean and the pager. wrongTiDetailBeans, fragments and the pager positions share one
 * index and must always change together.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.ViewPagerForScrollView;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.CardSheetAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FragmentAddOrDeleteAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.Result;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiKuData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongTiDetailBean;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.ModuleQuestionFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every HttpUtils result for requests started here comes back through getCoomonResult. Results are
 * told apart only by the request tag string: TAG for the list load, and TAG followed by "1" to "4"
 * for collect, delete, note delete and note add.
 */
public class KGTTopicActivity extends BaseActivity implements HttpUtils.ICommonResult {


    private ImageView mMakeTitleBack;
    private TextView mTopicName;
    private ImageView mTopicImg;
    private TextView mTopicTip;
    private TextView mTopicScale;
    private ViewPagerForScrollView mTopicViewpager;
    /**
     * Holds one fragment per entry of wrongTiDetailBeans, in the same order. The pager, the answer
     * sheet and the delete handler all index both lists by pager position, so an entry removed
     * from one list must also be removed from the other.
     */
    private List<Fragment> fragments;
    private FragmentAddOrDeleteAdapter adapter;
    private ImageView mCollectImg;
    /**
     * Parsed from the "text_list" array of the load response. It stays null until that response
     * arrives, and showBottomView returns early while it is null.
     */
    private List<WrongTiDetailBean> wrongTiDetailBeans;
    /**
     * Must be non-null, because initData and onPageScrolled call equals on it. The values "1", "2"
     * and "3" choose the list endpoint, the toolbar buttons shown and the title prefix.
     */
    private String module;
    private String subjectid;
    private String sectionid;
    /**
     * Bean for the page most recently reported by onPageScrolled. The collect and note handlers
     * read it when clicked.
     */
    private WrongTiDetailBean tiDetailBean;

    /**
     * Base request tag. The list load uses it unchanged, and each action appends a digit to it.
     * getCoomonResult first checks contains(TAG) and then matches the exact tag.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.KGTTopicActivity";
    private TextView cardItem;
    private AutoLinearLayout mMakeTitleBiji;
    private AutoLinearLayout mMakeTitleCollection;
    private AutoLinearLayout mMakeTitleCard;
    private AutoLinearLayout mMakeTitleDelete;
    private AutoLinearLayout mMakeTitleTime;
    private AutoLinearLayout mMakeTitleSetting;
    private EditText editInput;
    private TextView charNum;
    /**
     * Note text from the last save, cut to at most 1000 characters. It is copied into noteBean
     * only when the add request succeeds.
     */
    private String mNoteConnect;
    /**
     * The bean that was current when collect was tapped. The response updates this bean even if
     * the user has swiped to another question in the meantime.
     */
    private WrongTiDetailBean collectBean;
    /**
     * The bean that was current when a note was saved, so the delete or add result can update that
     * bean's note_content.
     */
    private WrongTiDetailBean noteBean;
    /**
     * Kept in a field so that the save handler inside the dialog body can dismiss the dialog it
     * belongs to.
     */
    private CircleDialog.Builder builder;
    private TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_topic);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);

        // The order matters. initView and initData both read module, so the extras must be read
        // first. initView also finds the pager before the load response can set an adapter on it.
        initGetIntent();
        initView();
        initData();

    }



    private void initGetIntent() {
        Intent intent = getIntent();
        // With no intent, all three fields stay null. A null module then makes initData throw when
        // it calls equals.
        if (intent != null) {
            module = intent.getStringExtra("module");
            subjectid = intent.getStringExtra("subjectid");
            sectionid = intent.getStringExtra("sectionid");
        }
    }

    private void initView() {
        mMakeTitleBack = findViewById(R.id.make_title_back);
        mMakeTitleBiji = findViewById(R.id.make_title_biji);
        mMakeTitleCollection = findViewById(R.id.make_title_collection);
        mMakeTitleCard = findViewById(R.id.make_title_card);
        cardItem = findViewById(R.id.cardItem);
        cardItem.setText("导航");
        mMakeTitleDelete = findViewById(R.id.make_title_delete);
        mMakeTitleTime = findViewById(R.id.make_title_time);
        mMakeTitleSetting = findViewById(R.id.make_title_setting);
        mTopicName = findViewById(R.id.topic_name);
        mTopicImg = findViewById(R.id.topic_img);
        mTopicTip = findViewById(R.id.topic_tip);
        mTopicScale = findViewById(R.id.topic_scale);
        mTopicViewpager = findViewById(R.id.topic_viewpager);
        mCollectImg = findViewById(R.id.collect_img);

        mMakeTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each of these blocks sets the toolbar for one module value. Only module "1" shows the
        // delete button, and only "2" and "3" show the note button. Any other value keeps the
        // visibilities set by the layout.
        if (("1").equals(module)) {
            mMakeTitleCollection.setVisibility(View.VISIBLE);
            mMakeTitleDelete.setVisibility(View.VISIBLE);
            mMakeTitleCard.setVisibility(View.VISIBLE);
            mMakeTitleSetting.setVisibility(View.GONE);
            mMakeTitleBiji.setVisibility(View.GONE);
            mMakeTitleTime.setVisibility(View.GONE);
        }

        if (("2").equals(module)) {
            mMakeTitleCollection.setVisibility(View.VISIBLE);
            mMakeTitleBiji.setVisibility(View.VISIBLE);
            mMakeTitleDelete.setVisibility(View.GONE);
            mMakeTitleCard.setVisibility(View.VISIBLE);
            mMakeTitleSetting.setVisibility(View.GONE);
            mMakeTitleTime.setVisibility(View.GONE);
        }

        if (("3").equals(module)) {
            mMakeTitleCollection.setVisibility(View.VISIBLE);
            mMakeTitleBiji.setVisibility(View.VISIBLE);
            mMakeTitleDelete.setVisibility(View.GONE);
            mMakeTitleCard.setVisibility(View.VISIBLE);
            mMakeTitleSetting.setVisibility(View.GONE);
            mMakeTitleTime.setVisibility(View.GONE);
        }

        // The header is refreshed in onPageScrolled, because onPageSelected is empty. The collect,
        // delete and note click listeners are also set again on each call, so they always read the
        // bean of the page currently shown.
        mTopicViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The topic image and tip are hidden as soon as any scroll event arrives.
                mTopicImg.setVisibility(View.GONE);
                mTopicTip.setVisibility(View.GONE);



                // With no questions there is nothing to show, so the activity closes instead of
                // reading from an empty list.
                if (fragments.size() == 0) {
                    finish();
                    return;
                }
                // ViewPager passes the position of the first page currently shown. During a drag
                // the header therefore follows that page.
                tiDetailBean = wrongTiDetailBeans.get(position);

                // Title prefix by module: 错题 for "1", 收藏 for "2", 笔记 for "3", each followed by the
                // record name in brackets.
                if (module.equals("1")) {
                    mTopicName.setText(MessageFormat.format("错题({0})", tiDetailBean.getRecordname()));
                } else if (module.equals("2")) {
                    mTopicName.setText(MessageFormat.format("收藏({0})", tiDetailBean.getRecordname()));
                } else if (module.equals("3")) {
                    mTopicName.setText(MessageFormat.format("笔记({0})", tiDetailBean.getRecordname()));
                }

                // The counter uses getCurrentItem rather than the scroll position, and it is
                // 1-based. For example, the third of eight questions shows "3/8".
                mTopicScale.setText(MessageFormat.format("{0}/{1}", mTopicViewpager.getCurrentItem() + 1, fragments.size()));

                if (module.equals("1")) {
                    // In modules "1" and "3", only the values "0" and "1" change the icon. Any
                    // other iscollect value leaves the icon from the previous page.
                    if (tiDetailBean.getIscollect().equals("0")) {
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                    } else if (tiDetailBean.getIscollect().equals("1")) {
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                    }
                } else if (module.equals("2")) {
                    // Collected, unless the question was uncollected here (iscollect "0").
                    mCollectImg.setImageResource("0".equals(tiDetailBean.getIscollect()) ? R.mipmap.tiku_tabbar_collect : R.mipmap.tiku_tabbar_collect_yes);
                } else if (module.equals("3")) {
                    if (tiDetailBean.getIscollect().equals("0")) {
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                    } else if (tiDetailBean.getIscollect().equals("1")) {
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                    }
                }
//                收藏按钮
                mMakeTitleCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result receiver is registered again before each request, so the
                        // response is routed back to this activity.
                        HttpUtils.setICommonResult(KGTTopicActivity.this);
                        // The bean is captured at click time. getCoomonResult sets its iscollect
                        // from the response's update_code.
                        collectBean = tiDetailBean;

                        // Sent with tag TAG+"1". The slot where the list loads pass 2 gets 3 here,
                        // and the question's textid and answer are included.
                        HttpUtils.NewTiKuCollectTi("com.belnelio.dujiaoshoujiaoyu.subject.activity.KGTTopicActivity1", SharedpreferencesUtil.getUserName(KGTTopicActivity.this), "5", "1", 3, subjectid, sectionid, tiDetailBean.getTextid(), tiDetailBean.getAnswer());

                    }
                });
//                删除按钮
                mMakeTitleDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Registers this activity as the receiver before sending the delete
                        // request.
                        HttpUtils.setICommonResult(KGTTopicActivity.this);
                        // Delete reads the pager's current item directly rather than tiDetailBean.
                        // The result handler later removes that same index.
                        String textid = wrongTiDetailBeans.get(mTopicViewpager.getCurrentItem()).getTextid();
                        // Sent with tag TAG+"2", with null subject and section ids and only the
                        // question's textid.
                        HttpUtils.NewTiKuWrongTi("com.belnelio.dujiaoshoujiaoyu.subject.activity.KGTTopicActivity2", SharedpreferencesUtil.getUserName(KGTTopicActivity.this), "1", 3, null, null, textid);
                    }
                });
//笔记弹框
                mMakeTitleBiji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog builder is made on each click and stored in builder, so the
                        // save button can close that same dialog.
                        builder = new CircleDialog.Builder();
                        builder.configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {
                                // Makes the dialog a bottom sheet at full width with square
                                // corners, a half-dark dim behind it, and closing on an outside
                                // tap.
                                params.gravity = Gravity.BOTTOM;
                                params.width = 1f;
                                params.radius = 0;
                                params.isDimEnabled = true;
                                params.dimAmount = 0.5f;
                                params.canceledOnTouchOutside = true;
                            }
                        })
                                .setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                                    @Override
                                    public void onCreateBodyView(CircleViewHolder holder) {

                                        // These views belong to the dialog body and are looked up
                                        // again each time the dialog opens.
                                        save = holder.findViewById(R.id.save);
                                        editInput = holder.findViewById(R.id.edit_input);
                                        charNum = holder.findViewById(R.id.char_num);
                                        // 保存点击事件
                                        save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The text is read at the moment save is pressed,
                                                // and noteBean is fixed to the question currently
                                                // shown.
                                                mNoteConnect = editInput.getText().toString();
                                                noteBean = tiDetailBean;
                                                // The typed text is not limited while editing, so it
                                                // is cut here. For example, 1200 typed characters
                                                // are sent as the first 1000.
                                                if (mNoteConnect.length() > 1000) {
                                                    mNoteConnect = mNoteConnect.substring(0, 1000);
                                                }
                                                // Empty text deletes the note: tag TAG+"3", value 4,
                                                // no content. Any other text is submitted: tag
                                                // TAG+"4", value 3, with the text. noteBean is
                                                // updated only when the response arrives.
                                                if (mNoteConnect.equals("")) {
                                                    // 执行删除笔记操作
                                                    HttpUtils.setICommonResult(KGTTopicActivity.this);
                                                    HttpUtils.NewTiKuBIJiTi("com.belnelio.dujiaoshoujiaoyu.subject.activity.KGTTopicActivity3", SharedpreferencesUtil.getUserName(KGTTopicActivity.this), "5", "1", 4, subjectid, sectionid, null, null, tiDetailBean.getTextid());
                                                } else {
                                                    // 执行提交笔记操作
                                                    HttpUtils.setICommonResult(KGTTopicActivity.this);
                                                    HttpUtils.NewTiKuBIJiTi("com.belnelio.dujiaoshoujiaoyu.subject.activity.KGTTopicActivity4", SharedpreferencesUtil.getUserName(KGTTopicActivity.this), "5", "1", 3, subjectid, sectionid, null, mNoteConnect, tiDetailBean.getTextid());
                                                }
                                                // The dialog closes right after the request is sent,
                                                // without waiting for the result.
                                                builder.dismiss();
                                            }
                                        });
                                        // 设置文字过多时改变字数颜色
                                        editInput.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // The counter shows the current length against 1000.
                                                // It turns red at 1000 or more. For example, 999
                                                // shows "999/1000" in black, and 1000 shows
                                                // "1000/1000" in red.
                                                int length = s.length();
                                                if (length >= 1000) {
                                                    charNum.setText(MessageFormat.format("{0}/1000", length));
                                                    charNum.setTextColor(Color.RED);
                                                } else {
                                                    charNum.setText(MessageFormat.format("{0}/1000", length));
                                                    charNum.setTextColor(Color.BLACK);

                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        });
                                        // Pre-fills the saved note. This requires note_content to
                                        // be non-null, because equals is called on it. setText
                                        // also fires the watcher above, so the counter starts at
                                        // the existing length.
                                        if (!tiDetailBean.getNote_content().equals("")) {
                                            editInput.setText(tiDetailBean.getNote_content());
                                        }


                                    }
                                })
                                .show(getSupportFragmentManager());
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        // 答题卡按钮点击事件 弹框操作
        mMakeTitleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the answer-sheet dialog, built from the questions loaded so far.
                showBottomView();
            }
        });
    }

    /**
     * 弹出答题卡的下方弹框
     * 这里主要是获取答题卡
     */
    private void showBottomView() {
        // Does nothing until the load response has filled the list.
        if (wrongTiDetailBeans == null) {
            return;
        }

        // Uses the same bottom-sheet settings as the note dialog.
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.gravity = Gravity.BOTTOM;
                        params.width = 1f;
                        params.radius = 0;
                        params.isDimEnabled = true;
                        params.dimAmount = 0.5f;
                        params.canceledOnTouchOutside = true;
                    }
                })
                .setBodyView(R.layout.new_bottom_normal_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        // 主要设置答题卡的RecyclerView
                        RecyclerView answerSheetView = holder.findViewById(R.id.answerSheetRec);
                        // The save action in this shared layout is not used here, so it is hidden.
                        TextView go_save = holder.findViewById(R.id.go_save);
                        go_save.setVisibility(View.GONE);
                        // 创建List
                        List<TiKuData.TextListBean> answerSheetList = new ArrayList<>();
                        //设置标记 防止选择重复类型
                        boolean isTwo = false;
                        // One flag per type, so each type header is added only once, at the first
                        // question of that type. Types 2, 2, 3, 9 give the sheet: header 2, q0,
                        // q1, header 3, q2, header 7, q3. With types 2, 3, 2, the second type-2
                        // question comes after header 3, because no second header 2 is made.
                        boolean isThree = false;
                        boolean isSeven = false;
                        boolean isFive = false;
//                        遍历
                        for (int i = 0; i < wrongTiDetailBeans.size(); i++) {
                            // 拿到List中的一个元素
                          WrongTiDetailBean wrongTiDetailBean = wrongTiDetailBeans.get(i);
                            // 判断是否是2,3,5,7类型，添加标题
                            if (wrongTiDetailBean.getTexttypeid().equals("2")) {
                                if (!isTwo) {
                                    TiKuData.TextListBean bean = new TiKuData.TextListBean();
                                    bean.setTexttypeid("2");
                                    answerSheetList.add(bean);
                                    isTwo = true;
                                }
                            } else if (wrongTiDetailBean.getTexttypeid().equals("3")) {
                                if (!isThree) {
                                    TiKuData.TextListBean bean = new TiKuData.TextListBean();
                                    bean.setTexttypeid("3");
                                    answerSheetList.add(bean);
                                    isThree = true;
                                }
                            } else if (wrongTiDetailBean.getTexttypeid().equals("5")) {
                                if (!isFive) {
                                    TiKuData.TextListBean bean = new TiKuData.TextListBean();
                                    bean.setTexttypeid("5");
                                    answerSheetList.add(bean);
                                    isFive = true;
                                }
                            } else {
                                // Any type other than 2, 3 or 5 is grouped under a single header
                                // with type "7".
                                if (!isSeven) {
                                    TiKuData.TextListBean bean = new TiKuData.TextListBean();
                                    bean.setTexttypeid("7");
                                    answerSheetList.add(bean);
                                    isSeven = true;
                                }
                            }
//                            这个bean内容不一样
                            TiKuData.TextListBean bean = new TiKuData.TextListBean();
                            bean.setAnswer(wrongTiDetailBean.getAnswer());
                            bean.setChoose1(wrongTiDetailBean.getChoose1());
                            bean.setChoose2(wrongTiDetailBean.getChoose2());
                            bean.setChoose3(wrongTiDetailBean.getChoose3());
                            bean.setChoose4(wrongTiDetailBean.getChoose4());
                            bean.setChoose5(wrongTiDetailBean.getChoose5());
                            bean.setChoose6(wrongTiDetailBean.getChoose6());
                            bean.setComment(wrongTiDetailBean.getComment());
                            bean.setTexttypeid(wrongTiDetailBean.getTexttypeid());
                            bean.setTextid(wrongTiDetailBean.getTextid());
                            bean.setTextno(wrongTiDetailBean.getTextno());
                            bean.setStandanswer(wrongTiDetailBean.getStandanswer());
                            // Stores the question's index in wrongTiDetailBeans, which is also its
                            // pager page, even though header entries shift its place in the sheet
                            // list.
                            bean.setPosition(i);
                            answerSheetList.add(bean);
                        }

                        CardSheetAdapter cardSheetAdapter = new CardSheetAdapter(answerSheetList, KGTTopicActivity.this);
                        // Five columns per row. Items the adapter reports as view type 0 take the
                        // whole row, and every other item takes one cell.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(KGTTopicActivity.this, 5);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                if (cardSheetAdapter.getItemViewType(position) == 0) {
                                    return 5;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        // The adapter's reported position goes straight to setCurrentItem, so the
                        // value it passes must be a pager index.
                        cardSheetAdapter.setListener(new CardSheetAdapter.ClickListener() {
                            @Override
                            public void OnClickListener(int position) {
                                // 设置ViewPager显示的页面
                                mTopicViewpager.setCurrentItem(position);
                            }
                        });

                        answerSheetView.setLayoutManager(gridLayoutManager);
                        answerSheetView.setAdapter(cardSheetAdapter);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Sends exactly one list request, chosen by module, all using the plain TAG and the value 2 in
     * the same slot. Each call is preceded by registering this activity as the receiver.
     */
    private void initData() {
        if (module.equals("1")) {
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuWrongTi(TAG, SharedpreferencesUtil.getUserName(KGTTopicActivity.this), "1", 2, subjectid, sectionid, null);
        }

        if (module.equals("2")) {
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuCollectTi(TAG, SharedpreferencesUtil.getUserName(KGTTopicActivity.this), "5", "1", 2, subjectid, sectionid, null, null);
        }

        if (module.equals("3")) {
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuBIJiTi(TAG, SharedpreferencesUtil.getUserName(KGTTopicActivity.this), "5", "1", 2, subjectid, sectionid, null, null, null);
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // contains(TAG) keeps only this activity's requests. Each block below then matches one
        // exact tag, so a result runs at most one block.
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                if (requestTag.equals(TAG)) {
                    // Code "0" shows the login prompt. The negative codes are only logged, and the
                    // pager is left unchanged.
                    if (commonResult.code.equals("0")) {
                        showToLoginTipDialog();
                        Log.i("客观题做题", "用户名或者设备id不存在！");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "失败");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (commonResult.code.equals("-3")) {
                        Log.i("客观题做题", "错题记录不存在");
                    } else if (commonResult.code.equals("-4")) {
                        Log.i("客观题做题", "错题记录已经删除或者后期已经正确自动删除");
                    } else if (commonResult.code.equals("1")) {
                        // On code "1", "text_list" is parsed and the bean and fragment lists are
                        // rebuilt in the same order before being handed to the pager.
                        if (commonResult.data != null) {
                            JSONObject jsonObject = JSON.parseObject(commonResult.data);
                            if (jsonObject != null) {
                                // When "text_list" is absent, nothing is built and the pager keeps
                                // any adapter it had before.
                                if (jsonObject.get("text_list") != null) {
                                    wrongTiDetailBeans = JSON.parseArray(jsonObject.get("text_list").toString(), WrongTiDetailBean.class);
                                    fragments = new ArrayList<>();

                                    for (int i = 0; i < wrongTiDetailBeans.size(); i++) {
                                        // Each fragment gets the pager, its question bean and the
                                        // subject and section ids.
                                        fragments.add(ModuleQuestionFragment.newInstance(mTopicViewpager, wrongTiDetailBeans.get(i), subjectid, sectionid));
                                    }
                                    adapter = new FragmentAddOrDeleteAdapter(getSupportFragmentManager(), fragments);
                                    mTopicViewpager.setAdapter(adapter);
                                }
                            }
                        }
                    }
                }

                if(requestTag.equals(TAG+"1")){
                    // The collect response uses the same failure codes and logging as the list
                    // load.
                    if (commonResult.code.equals("0")) {
                        showToLoginTipDialog();
                        Log.i("客观题做题", "用户名或者设备id不存在！");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "失败");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (commonResult.code.equals("-3")) {
                        Log.i("客观题做题", "错题记录不存在");
                    } else if (commonResult.code.equals("-4")) {
                        Log.i("客观题做题", "错题记录已经删除或者后期已经正确自动删除");
                    } else if (commonResult.code.equals("1")) {
                        // update_code "1" means the item is now collected and "2" means collection
                        // was cancelled. The icon and the bean's iscollect are both updated.
                        Result result = JSON.parseObject(commonResult.data, Result.class);
                        if (result.getUpdate_code().equals("1")) {
                            showToast("收藏成功");
                            collectBean.setIscollect("1");
                            // The icon changes only if the collected question is still the one
                            // shown. Otherwise only the bean changes, and onPageScrolled shows the
                            // new state when the user returns to it.
                            if (collectBean == tiDetailBean) {
                                mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                            }
                        } else if (result.getUpdate_code().equals("2")) {
                            showToast("取消成功");
                            collectBean.setIscollect("0");
                            if (collectBean == tiDetailBean) {
                                mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                            }
                        }
                    }
                }

                if(requestTag.equals(TAG+"2")){

                    if (commonResult.code.equals("0")) {
                        showToLoginTipDialog();
                        Log.i("客观题做题", "用户名或者设备id不存在！");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "失败");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (commonResult.code.equals("-3")) {
                        Log.i("客观题做题", "错题记录不存在");
                    } else if (commonResult.code.equals("-4")) {
                        Log.i("客观题做题", "错题记录已经删除或者后期已经正确自动删除");
                    } else if (commonResult.code.equals("1")) {
                        Log.i("客观题做题", "getCoomonResult: 错题记录删除成功");
                        // Deleting the only remaining question closes the activity instead of
                        // leaving the pager empty.
                        if (mTopicViewpager.getAdapter().getCount() == 1) {
                            finish();
                        } else {
                            int currentItem = mTopicViewpager.getCurrentItem();
                            // The same index is removed from both lists so that they stay aligned,
                            // and the adapter is then told the data changed.
                            wrongTiDetailBeans.remove(currentItem);
                            fragments.remove(currentItem);
                            adapter.notifyDataSetChanged();

                            // Reads whichever index the pager reports after the change, for the
                            // title and counter.
                            WrongTiDetailBean bean = wrongTiDetailBeans.get(mTopicViewpager.getCurrentItem());

                            mTopicName.setText(MessageFormat.format("错题本({0})", bean.getRecordname()));

                            // For example, deleting one question from five leaves a total of 4, so
                            // the counter shows the new page number out of 4.
                            mTopicScale.setText(MessageFormat.format("{0}/{1}", mTopicViewpager.getCurrentItem() + 1, fragments.size()));
                        }
                    }
                }

                // Result of the note delete request, which was sent when the saved text was empty.
                if(requestTag.equals(TAG+"3")){
                    if (commonResult.code.equals("1")) {
                        showToast("删除成功");
                        // Clearing the stored note makes the next note dialog for this question
                        // open empty.
                        noteBean.setNote_content("");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("客观题做题", "");
                    } else if (commonResult.code.equals("-4")) {
                        Log.i("客观题做题", "getCoomonResult: 相关笔记记录已经删除");
                    } else if (commonResult.code.equals("-5")) {
                        Log.i("客观题做题", "textid是主观题小问id 只允许传材料 textid 不允许提交笔记");
                    }
                }

                // Result of the note add request. Any code other than "1" shows the failure toast.
                if (requestTag.equals(TAG + "4")) {
                    if (commonResult.code.equals("1")) {
                        showToast("添加成功");
                        // Stores the text as it was sent, already cut to 1000 characters, so
                        // reopening the dialog shows the saved note.
                        noteBean.setNote_content(mNoteConnect);
                    } else {
                        showToast("添加失败");
                    }
                }

            }
        }
    }

}
