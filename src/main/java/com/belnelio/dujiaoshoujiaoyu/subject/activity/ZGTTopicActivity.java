/*
 * Shows a server-supplied list of subjective questions as swipeable pages and lets the user
 * collect a question or write a note on it. onCreate reads the module, subject and section extras
 * and hides toolbar buttons. For module "2" or "3" it then sends a list request, and every request
 * first registers this activity as the HttpUtils result receiver. getCoomonResult sorts replies by
 * request tag: the bare TAG builds the pager, while TAG plus "1" to "4" handle collect, delete,
 * note removal and note saving. The page listener keeps tiDetailBean on the visible question, and
 * collectBean and noteBean hold the question a pending request concerns.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FragmentAddOrDeleteAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.Result;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongZGTTiDetailBean;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.ZMakeQuestionFragment_1;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing HttpUtils.ICommonResult makes replies to every request sent here arrive in
 * getCoomonResult, where they are told apart only by their tag.
 */
public class ZGTTopicActivity extends BaseActivity implements HttpUtils.ICommonResult {
    /**
     * The class name is the base of every request tag, and replies are accepted only when their
     * tag contains it.
     */
    private static final String TAG = ZGTTopicActivity.class.getName();
    private ImageView mCollectImg;
    private ImageView mMakeTitleBack;
    /**
     * Chooses the list source and the toolbar layout: "2" loads through the collect request and
     * "3" through the note request. Any other value sends no list request.
     */
    private String module;
    /**
     * Runs parallel to fragments: entry i is the question shown on page i, because both lists are
     * filled in one loop and removed from at the same index.
     */
    private List<WrongZGTTiDetailBean> wrongTiDetailBeans;
    private List<Fragment> fragments;
    private ViewPagerForScrollView mTopicViewpager;
    private FragmentAddOrDeleteAdapter adapter;
    private AutoLinearLayout mMakeTitleCollection;
    private AutoLinearLayout mMakeTitleBiji;
    private AutoLinearLayout mMakeTitleCard;
    private AutoLinearLayout mMakeTitleDelete;
    private AutoLinearLayout mMakeTitleTime;
    private AutoLinearLayout mMakeTitleSetting;
    private String subjectid;
    private String sectionid;
    private TextView mTopicName;
    private TextView mTopicScale;
    private ImageView mTopicImg;
    private TextView mTopicTip;
    /**
     * Builder of the note dialog that is open; the save handler dismisses through it, and each
     * note-button click replaces it.
     */
    private CircleDialog.Builder builder;
    private WrongZGTTiDetailBean tiDetailBean;
    private EditText editInput;
    private TextView charNum;
    private TextView save;
    /**
     * Note text as sent with the last save, already cut to 1000 characters; it is copied into
     * noteBean when the add reply succeeds.
     */
    private String mNoteConnect;
    /**
     * Question whose collect request is pending, fixed at click time so the reply flags that
     * question even if the user has paged away.
     */
    private WrongZGTTiDetailBean collectBean;
    /**
     * Question whose note save or removal is pending, fixed when save is pressed.
     */
    private WrongZGTTiDetailBean noteBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_topic);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true,this);
        // Extras must be read before initView, which branches on module.
        initGetIntent();
        initView();
        initData();
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        // Without an intent the three fields stay null.
        if (intent!=null){
            module = intent.getStringExtra("module");
            subjectid = intent.getStringExtra("subjectid");
            sectionid =  intent.getStringExtra("sectionid");
        }

    }

    private void initView() {
        mMakeTitleBack = findViewById(R.id.make_title_back);
        mMakeTitleBiji = findViewById(R.id.make_title_biji);
        mMakeTitleCollection = findViewById(R.id.make_title_collection);
        mMakeTitleCard = findViewById(R.id.make_title_card);
        mMakeTitleDelete = findViewById(R.id.make_title_delete);
        mMakeTitleTime = findViewById(R.id.make_title_time);
        mMakeTitleSetting = findViewById(R.id.make_title_setting);
        mTopicName = findViewById(R.id.topic_name);
        mTopicImg = findViewById(R.id.topic_img);
        mTopicTip = findViewById(R.id.topic_tip);
        mTopicScale = findViewById(R.id.topic_scale);

        mTopicViewpager = findViewById(R.id.topic_viewpager);
        mCollectImg = findViewById(R.id.collect_img);

        mMakeTitleBack.setOnClickListener(view -> finish());
        // Modules 2 and 3 show only the collect and note buttons; for other modules the layout's
        // own visibility stays.
        if (module.equals("2")){
            mMakeTitleCollection.setVisibility(View.VISIBLE);
            mMakeTitleBiji.setVisibility(View.VISIBLE);
            mMakeTitleDelete.setVisibility(View.GONE);
            mMakeTitleCard.setVisibility(View.GONE);
            mMakeTitleSetting.setVisibility(View.GONE);
            mMakeTitleTime.setVisibility(View.GONE);
        }
        if (module.equals("3")){
            mMakeTitleCollection.setVisibility(View.VISIBLE);
            mMakeTitleBiji.setVisibility(View.VISIBLE);
            mMakeTitleDelete.setVisibility(View.GONE);
            mMakeTitleCard.setVisibility(View.GONE);
            mMakeTitleSetting.setVisibility(View.GONE);
            mMakeTitleTime.setVisibility(View.GONE);
        }
        mTopicViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback fires repeatedly while a page is dragged, so everything below
                // reruns on each scroll step, and the image and tip are hidden as soon as
                // scrolling starts.
                mTopicImg.setVisibility(View.GONE);
                mTopicTip.setVisibility(View.GONE);
                // An empty question list closes the screen instead of indexing into it.
                if(fragments.size() == 0){
                    finish();
                    return;
                }
                // tiDetailBean is the shared "current question". It is read later by the click
                // handlers and by the question delete reply, so it must stay in step with the
                // pager position.
                tiDetailBean = wrongTiDetailBeans.get(position);
                mTopicName.setText(MessageFormat.format("错题本({0})",
                        tiDetailBean.getRecordname()));
                // The counter uses the pager's current item, not the scrolled position: on the
                // third of five pages it reads "3/5".
                mTopicScale.setText (MessageFormat.format("{0}/{1}",
                        mTopicViewpager.getCurrentItem() + 1,
                        fragments.size()));
                // In module 2 the icon shows as collected unless the question was uncollected here
                // (iscollect "0"). In module 3 it follows the per-question iscollect flag, "0" or
                // "1". Any other flag value leaves the previous icon in place.
                if (module.equals("2")) {
                    mCollectImg.setImageResource("0".equals(tiDetailBean.getIscollect()) ? R.mipmap.tiku_tabbar_collect : R.mipmap.tiku_tabbar_collect_yes);
                }else if (module.equals("3")){
                    if(tiDetailBean.getIscollect().equals("0")){
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                    }else if (tiDetailBean.getIscollect().equals("1")){
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                    }
                }
                // This class sets the collect and note listeners only here and rebinds them on
                // each scroll step. The handlers read tiDetailBean when clicked, so they act on
                // whichever question is current then.
                mMakeTitleCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply compares this snapshot with tiDetailBean by reference to
                        // decide whether the icon on screen still belongs to it.
                        collectBean = tiDetailBean;
                        HttpUtils.setICommonResult(ZGTTopicActivity.this);
                        // The "1" suffix routes the reply to the collect branch, where an update
                        // code says whether the question became collected or uncollected.
                        HttpUtils.NewTiKuCollectTi(TAG+"1",
                                SharedpreferencesUtil.getUserName(ZGTTopicActivity.this),
                                "5",
                                "1",
                                3,
                                subjectid,
                                sectionid,
                                tiDetailBean.getTextid(),
                                null);
                    }
                });
                mMakeTitleBiji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh dialog is built on each click. It opens as a full-width bottom
                        // sheet with square corners and a half-dimmed background, and closes on an
                        // outside tap.
                        builder = new CircleDialog.Builder();
                        builder.configDialog(new ConfigDialog() {
                            @Override
                            public void onConfig(DialogParams params) {
                                params.gravity = Gravity.BOTTOM;
                                params.width = 1.0f;
                                params.radius = 0;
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

                                    // An existing note is prefilled before the text watcher is
                                    // attached, so the counter does not reflect the prefilled text
                                    // until the user edits it.
                                    if(!tiDetailBean.getNote_content().equals("")){
                                        editInput.setText(tiDetailBean.getNote_content());
                                    }
                                    save.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mNoteConnect = editInput.getText().toString();
                                            noteBean = tiDetailBean;
                                            // Text beyond 1000 characters is cut: a 1200-character
                                            // entry is sent as its first 1000.
                                            if(mNoteConnect.length() > 1000){
                                                mNoteConnect = mNoteConnect.substring(0, 1000);
                                            }
                                            // Empty text removes the note through tag suffix "3";
                                            // any other text is saved through suffix "4". Both
                                            // requests pass the question's textid last.
                                            if(mNoteConnect.equals("")){
                                                HttpUtils.setICommonResult(ZGTTopicActivity.this);
                                                HttpUtils.NewTiKuBIJiTi(TAG+"3",
                                                        SharedpreferencesUtil.getUserName(ZGTTopicActivity.this),
                                                        "5",
                                                        "1",
                                                        4,
                                                        subjectid,
                                                        sectionid,
                                                        null,
                                                        null,
                                                        tiDetailBean.getTextid());
                                            }else{
                                                HttpUtils.setICommonResult(ZGTTopicActivity.this);
                                                HttpUtils.NewTiKuBIJiTi(TAG+"4",
                                                        SharedpreferencesUtil.getUserName(ZGTTopicActivity.this),
                                                        "5",
                                                        "1",
                                                        3,
                                                        subjectid,
                                                        sectionid,
                                                        null,
                                                        mNoteConnect,
                                                        tiDetailBean.getTextid());
                                            }
                                            // The dialog closes as soon as the request is sent.
                                            // The local note on the saved question changes only when a
                                            // successful reply arrives.
                                            builder.dismiss();
                                        }
                                    });
                                    editInput.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // The counter does not block typing. It turns red from
                                            // 1000 characters on, so "999/1000" is black and
                                            // "1000/1000" is red; only the save handler trims.
                                            int number = s.length();

                                            if(number>=1000){
                                                charNum.setText(MessageFormat.format("{0}/1000", number));
                                                charNum.setTextColor(Color.RED);
                                            }else{
                                                charNum.setText(MessageFormat.format("{0}/1000", number));
                                                charNum.setTextColor(Color.BLACK);
                                            }

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {

                                        }
                                    });

                                }
                            })
                            .show(ZGTTopicActivity.this.getSupportFragmentManager());
                    }
                });
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initData() {
        // Both branches send the list request with the bare TAG, so their replies share the
        // list-building branch of getCoomonResult.
        if (module.equals("2")){
            HttpUtils.setICommonResult(ZGTTopicActivity.this);
            HttpUtils.NewTiKuCollectTi(TAG,
                    SharedpreferencesUtil.getUserName(ZGTTopicActivity.this),
                    "7",
                    "1",
                    2,
                    subjectid,
                    sectionid,
                    null,
                    null);
        }
        if (module.equals("3")){
            HttpUtils.setICommonResult(ZGTTopicActivity.this);
            HttpUtils.NewTiKuBIJiTi(TAG,
                    SharedpreferencesUtil.getUserName(ZGTTopicActivity.this),
                    "7",
                    "1",
                    2,
                    subjectid,
                    sectionid,
                    null, null,null);
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Only replies whose tag contains this class name are handled. The branches below match
        // tags exactly, so a tag with an unknown suffix passes this check but does nothing.
        if(!requestTag.contains(TAG)){
            return;
        }
        if(commonResult == null){
            return;
        }
        // the result must carry this device's id, otherwise the session is ended
        if (TextUtils.isEmpty(commonResult.getMacid())
                || !commonResult.getMacid().equals(CommonUtils.getImei(this))) {
            // A failure while showing the exit dialog is caught so it does not escape the result
            // callback; the reply is discarded either way.
            try {
                showHaveExitDialog(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if(requestTag.equals(TAG)) {
            // Codes other than "1" only log, and "0" also prompts a new login.
            if (commonResult.code.equals("0")) {
                showToLoginTipDialog();
                Log.i("主观题做题", "用户名或者设备id不存在！");
            } else if (commonResult.code.equals("-1")) {
                Log.i("主观题做题", "失败");
            } else if (commonResult.code.equals("-2")) {
                Log.i("主观题做题", "相关公共参数为空");
            } else if (commonResult.code.equals("-3")) {
                Log.i("主观题做题", "错题记录不存在");
            } else if (commonResult.code.equals("-4")) {
                Log.i("主观题做题", "错题记录已经删除或者后期已经正确自动删除");
            } else if (commonResult.code.equals("1")) {
                if (commonResult.data != null) {
                    JSONObject jsonObject = JSON.parseObject(commonResult.data);
                    if (jsonObject != null) {
                        // The pages are rebuilt from text_list; a reply without it leaves any
                        // existing pager unchanged.
                        if (jsonObject.get("text_list")!=null) {
                            wrongTiDetailBeans = JSON.parseArray(jsonObject.get("text_list").toString(), WrongZGTTiDetailBean.class);

                            // One fragment per question, in list order, keeps page i and
                            // wrongTiDetailBeans index i pointing at the same question.
                            fragments = new ArrayList<>();
                            for (int i = 0; i < wrongTiDetailBeans.size(); i++) {
                                WrongZGTTiDetailBean choiceTiDetailBean = wrongTiDetailBeans.get(i);
                                fragments.add(ZMakeQuestionFragment_1.newInstance(choiceTiDetailBean, ""));
                            }
                            // Setting a new adapter replaces the whole pager content.
                            adapter = new FragmentAddOrDeleteAdapter(getSupportFragmentManager(), fragments);
                            mTopicViewpager .setAdapter(adapter);

                        }
                    }
                }
            }
        }
        if (requestTag.equals(TAG + "1")) {//收藏
            if (commonResult.code.equals("0")) {
                showToast("用户名或者设备id不存在！");
            } else if (commonResult.code.equals("-1")) {
                showToast("失败" );
            } else if (commonResult.code.equals("-2")) {
                showToast("相关公共参数为空" );
            } else if (commonResult.code.equals("-3")) {
                showToast("错题记录不存在" );
            } else if (commonResult.code.equals("-4")) {
                showToast("错题记录已经删除或者后期已经正确自动删除" );
            } else if (commonResult.code.equals("1")) {
                Result data = JSON.parseObject(commonResult.data,Result.class);
                // Update code "1" marks the question collected and "2" uncollected. The flag is
                // written to collectBean so the icon logic in onPageScrolled sees it later, and
                // the icon changes now only if that question is still on screen. Other codes
                // change nothing.
                if(data.getUpdate_code().equals("1")){
                    showToast("收藏成功");
                    collectBean.setIscollect("1");
                    if (collectBean == tiDetailBean) {
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                    }
                }else if (data.getUpdate_code().equals("2")){
                    showToast("取消成功");
                    collectBean.setIscollect("0");
                    if (collectBean == tiDetailBean) {
                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                    }
                }
            }
        }
        if (requestTag.equals(TAG + "2")) {//删除
            if (commonResult.code.equals("0")) {
                showToast("用户名或者设备id不存在！" );
            } else if (commonResult.code.equals("-1")) {
                showToast("失败" );
            } else if (commonResult.code.equals("-2")) {
                showToast("相关公共参数为空" );
            } else if (commonResult.code.equals("-3")) {
                showToast("错题记录不存在" );
            } else if (commonResult.code.equals("-4")) {
                showToast("错题记录已经删除或者后期已经正确自动删除" );
            } else if (commonResult.code.equals("1")) {
                Log.i("TAG", "getCoomonResult: 错题记录删除成功");

                // Deleting the last remaining question closes the screen.
                if (mTopicViewpager.getAdapter().getCount() == 1){
                    finish();
                }else {
                    // The current question is removed from both parallel lists at the same index
                    // before the adapter is told, so pages and beans stay aligned. With four
                    // pages, deleting one leaves the counter reading against 3.
                    int currentItem = mTopicViewpager.getCurrentItem();
                    wrongTiDetailBeans.remove(currentItem);
                    fragments.remove(currentItem);
                    adapter.notifyDataSetChanged();
                    currentItem = mTopicViewpager.getCurrentItem();

                    mTopicName.setText (MessageFormat.format("错题本({0})",
                            tiDetailBean.getRecordname()));
                    mTopicScale.setText (MessageFormat.format("{0}/{1}",
                            mTopicViewpager.getCurrentItem() + 1,
                            fragments.size()));
                }
            }
        }
        if (requestTag.equals(TAG + "3")) {//删除
            // Code "1" clears the note on the question that was saved, which need not be the one
            // now visible.
            if (commonResult.code.equals("1")) {
                showToast("删除成功");
                noteBean.setNote_content("");

            } else if (commonResult.code.equals("-1")) {
                showToast("相关公共参数为空");
            }else if (commonResult.code.equals("-2")) {
                showToast("");
            }else if (commonResult.code.equals("-4")) {
                Log.i("TAG", "getCoomonResult: 相关笔记记录已经删除" );
            }else if (commonResult.code.equals("-5")) {
                showToast("textid是主观题小问id 只允许传材料 textid 不允许提交笔记");
            }
        }
        if (requestTag.equals(TAG + "4")) {//添加
            // On success the trimmed text is stored on noteBean, so reopening the dialog on that
            // question prefills it. Any other code only shows a failure toast.
            if (commonResult.code.equals("1")) {
                showToast("添加成功");
                noteBean.setNote_content(mNoteConnect);

            } else {
                showToast("添加失败");
            }
        }
    }
}
