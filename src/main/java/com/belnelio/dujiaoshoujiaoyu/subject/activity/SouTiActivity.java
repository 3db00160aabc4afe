/*
 * Lets a signed-in user search questions by number or keyword and lists the matches. onCreate
 * checks for a stored password and only then runs initView, which binds the views, and initData,
 * which wires the listeners. The search button and the keyboard's send or Enter key run the same
 * steps: register this activity with HttpUtils, reject input under four characters, send the
 * request tagged with TAG and show a progress dialog. getCoomonResult then closes the dialog and
 * shows either the empty-result views or the list and its match count.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bbk.lling.camerademo.TakePhoteActivity;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.CustomTextView;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.SouTiAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.List;

public class SouTiActivity extends BaseActivity implements TextView.OnEditorActionListener, HttpUtils.ICommonResult {

    /**
     * Request tag for searches; getCoomonResult acts only on replies whose tag equals this exact
     * string, so the tag passed to NewTiKuUrlSearch and the check must stay in step.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.SouTiActivity";
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private AutoLinearLayout mTikuActionRightTime;
    private ImageView mImgIcon;
    private CustomTextView num;
    private EditText mInputText;
    private ImageView mPswClear;
    private View mLine;
    private TextView mSearchBtn;
    private AutoLinearLayout mTipll;
    private AutoLinearLayout mTiplll;
    private RecyclerView mSearchRec;
    /**
     * Rebuilt on every successful search from the parsed matches and the input text at reply time;
     * it is not reused between searches.
     */
    private SouTiAdapter souTiAdapter;
    private ImageView mTakePhoto;
    private AutoRelativeLayout mShowDefaultImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_sou_ti);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);
        // An empty stored password stops setup here: initView and initData never run, so no view
        // field is bound and no listener is set.
        final String userinfo = SharedpreferencesUtil.getPassword(SouTiActivity.this);
        if (TextUtils.isEmpty(userinfo)) {
            showToLoginTipDialog();
        } else {
            initView();
            initData();
        }
    }

    private void initView() {
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mImgIcon = (ImageView) findViewById(R.id.imgIcon);
        num = (CustomTextView) findViewById(R.id.num);
        mInputText = (EditText) findViewById(R.id.input_text);
        mPswClear = (ImageView) findViewById(R.id.psw_clear);
        mLine = findViewById(R.id.line);
        mSearchBtn = (TextView) findViewById(R.id.search_btn);
        mTipll = (AutoLinearLayout) findViewById(R.id.tipll);
        mTiplll = (AutoLinearLayout) findViewById(R.id.tiplll);
        mSearchRec = (RecyclerView) findViewById(R.id.searchRec);
        mTakePhoto = (ImageView) findViewById(R.id.take_photo);
        mShowDefaultImage = (AutoRelativeLayout) findViewById(R.id.show_default_image);
    }

    private void initData() {


        mTikuActionBack.setOnClickListener(view -> {
            finish();
        });
        // The photo button checks only CAMERA itself. When that is missing it goes through the
        // dispatcher, which asks for camera and storage together. When it is held it opens
        // TakePhoteActivity directly.
        mTakePhoto.setOnClickListener(view -> {
            if (!isHasPermiss(Manifest.permission.CAMERA)) {
                SouTiActivityPermissionsDispatcher.getCameraMethodWithPermissionCheck(SouTiActivity.this);
            } else {
                startActivity(new Intent(SouTiActivity.this, TakePhoteActivity.class));
            }
        });


        mTikuActionTitle.setText("题号/关键词搜题");
        mPswClear.setOnClickListener(view -> {
            mInputText.setText("");
        });
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜题
                HttpUtils.setICommonResult(SouTiActivity.this);
                // The minimum is counted in chars: "abc" (3) shows a toast and sends nothing,
                // while "abcd" (4) is sent. The same rule is repeated in onEditorAction, so a
                // change must be made in both places.
                String input = mInputText.getText().toString();
                char[] values = input.toCharArray();
                if (values.length < 4) {
                    Toast.makeText(SouTiActivity.this, "关键字太少哦！", Toast.LENGTH_SHORT).show();
                } else {
                    // The user name comes from shared preferences, and the fixed "1" and null are
                    // passed on every search. The progress dialog stays up until getCoomonResult
                    // dismisses it.
                    HttpUtils.NewTiKuUrlSearch(TAG, SharedpreferencesUtil.getUserName(SouTiActivity.this), "1", input, null);
                    showProDialog();
                }
            }
        });
        mInputText.setOnEditorActionListener(this);
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field holds text: typing one character
                // makes it visible, and deleting it hides the button again.
                String text = s.toString();
                if (text.equals("")) {
                    mPswClear.setVisibility(View.GONE);
                } else {
                    mPswClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchRec.setLayoutManager(new LinearLayoutManager(this));
    }

    void getCameraMethod() {

    }

    /**
     * Keyboard counterpart of the search button, registered on the input field. An IME send action
     * arrives with a null KeyEvent. A hardware Enter arrives as both a down and an up event, and
     * only the down event triggers a search, so one press sends one request.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if ((i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            //搜题
            HttpUtils.setICommonResult(SouTiActivity.this);
            String input = mInputText.getText().toString();
            char[] values = input.toCharArray();
            if (values.length < 4) {
                Toast.makeText(SouTiActivity.this, "关键字太少哦！", Toast.LENGTH_SHORT).show();
            } else {
                HttpUtils.NewTiKuUrlSearch(TAG, SharedpreferencesUtil.getUserName(SouTiActivity.this), "1", input, null);
                showProDialog();
            }
        }
        // Returning false lets the field apply its default handling for the action after the
        // search has been started.
        return false;
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // A reply whose tag does not contain TAG, or that carries no result, only closes the
        // progress dialog. A tag that contains TAG but differs from it does nothing at all.
        if (requestTag.contains(TAG) && commonResult != null) {
            if (requestTag.equals(TAG)) {
                dismissProDialog();
                // A null payload counts as no match: the default image and the photo button are
                // shown, the list is hidden, and the previous adapter is left in place.
                if (commonResult.data == null) {
                    mShowDefaultImage.setVisibility(View.VISIBLE);
                    mTipll.setVisibility(View.GONE);
                    mTiplll.setVisibility(View.VISIBLE);
                    mSearchRec.setVisibility(View.GONE);
                    mTakePhoto.setVisibility(View.VISIBLE);
                } else {
                    // The payload is a JSON object whose "search_list" field holds the array of
                    // matched questions, parsed into HistoryDetailBean.TextListBean items.
                    JSONObject jsonObject = JSONObject.parseObject(commonResult.data);
                    String search_list = jsonObject.getString("search_list");
                    List<HistoryDetailBean.TextListBean> searchBean = JSON.parseArray(search_list, HistoryDetailBean.TextListBean.class);
                    souTiAdapter = new SouTiAdapter(searchBean, SouTiActivity.this, mInputText.getText().toString());
                    mSearchRec.setAdapter(souTiAdapter);
                    mShowDefaultImage.setVisibility(View.GONE);
                    mTipll.setVisibility(View.GONE);
                    mTiplll.setVisibility(View.VISIBLE);
                    mSearchRec.setVisibility(View.VISIBLE);
                    mTakePhoto.setVisibility(View.GONE);
                    // MessageFormat fills {0} with the list size, so 3 matches give
                    // "已为您匹配到3个类似题目". Sizes of 1000 or more get a grouping separator, such as
                    // "1,000".
                    num.setText(MessageFormat.format("已为您匹配到{0}个类似题目", searchBean.size()));
                }
            }
        } else {
            dismissProDialog();
        }

    }

    /**
     * Forwards every permission result to the dispatcher, which reacts only to its own camera
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the dispatcher
        SouTiActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
