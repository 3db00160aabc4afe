/*
 * Lets a logged-in user pick a subject before asking a question. On start it sends a first request
 * tagged with the class name plus "1". A non-empty reply fills the left list with two fixed
 * entries, with group ids "1" and "2", and at once sends a second request tagged with "2" for the
 * first entry's group id. The "2" reply is accepted only when its macid matches the device IMEI.
 * It fills the right list with subjects and stores the user's score, and tapping a subject opens
 * the question editor with that subject id and score.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.SubjectListBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAnswerActivity extends BaseActivity implements HttpUtils.ICommonResult {
    View back_tv, back_iv;
    TextView tollbar_title;
    ListView class_list, subject_list;
    /**
     * Beans and map lists run in parallel: index i of classBeans matches row i of classList, and
     * likewise for subBeans and subList, so a tapped position finds its group id.
     */
    private List<SubjectListBean> classBeans = new ArrayList<>();
    private List<SubjectListBean> subBeans = new ArrayList<>();
    //simpleadapter用的ArrayList<Map<String,String>>
    private ArrayList<Map<String, String>> classList = new ArrayList<>();
    private ArrayList<Map<String, String>> subList = new ArrayList<>();
    private SimpleAdapter subAdapter = null, classAdapter = null;
    /**
     * Score from the latest subject reply. It stays 0 until one parses and is passed to the editor
     * with each subject tap.
     */
    private int myscore=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_question_answer);
        //沉浸式标题
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        //初始化
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        class_list = findViewById(R.id.class_list);
        subject_list = findViewById(R.id.subject_list);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tollbar_title.setText("答疑反馈");
        // Both SimpleAdapters show each row's "tittle" value in the R.id.tittle text view. They
        // read the map lists directly, so new rows appear only after notifyDataSetChanged.
        subAdapter = new SimpleAdapter(this, subList, R.layout.question_list_item,
                new String[]{"tittle"}, new int[]{R.id.tittle});

        classAdapter = new SimpleAdapter(this, classList, R.layout.question_list_simple_item,
                new String[]{"tittle"}, new int[]{R.id.tittle});

        class_list.setDividerHeight(0);
        subject_list.setDividerHeight(0);
        subject_list.setAdapter(subAdapter);
        class_list.setAdapter(classAdapter);
        subject_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionAnswerActivity.this, QuestionEditActivity.class);
                // position indexes subBeans, whose order matches the rows of subList.
                intent.putExtra("subjectid", subBeans.get(position).getGroupid());
                intent.putExtra("myscore",myscore);
                startActivity(intent);
            }
        });
        class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entry 0 (group id "1") reloads the subjects with a progress dialog, and entry 1
                // opens the question list. Taps do nothing before the fixed entries exist.
                if (classList.size() > 0) {
                    if (position == 0) {
                        //点击提问按钮执行科目列表请求
                        showProDialog();
                        HttpUtils.setICommonResult(QuestionAnswerActivity.this);
                        // Uses the same tag as the automatic request, so the reply lands in the
                        // "2" branch and replaces the subjects.
                        HttpUtils.question_sub(QuestionAnswerActivity.this.getClass().getName() + "2", SharedpreferencesUtil.getUserName(QuestionAnswerActivity.this), classBeans.get(position).getGroupid());
                    }
                    if (position == 1) {
                        Intent intent = new Intent(QuestionAnswerActivity.this, QuestionListActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        //判断本地有无password值。若无，提示登录
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            //执行一级列表请求
            showProDialog();
            // The first request passes the stored user name and password. Without a password only
            // the login prompt appears, and both lists stay empty.
            HttpUtils.setICommonResult(this);
            HttpUtils.question_class(getClass().getName() + "1", SharedpreferencesUtil.getUserName(this), SharedpreferencesUtil.getPassword(this));
        } else {
            showToLoginTipDialog();
        }

    }


    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // A reply is accepted when its tag contains this class's name, and the "1" or "2" suffix
        // then picks the branch. Every accepted reply closes the progress dialog at the end,
        // whatever its code. Codes other than "1" are otherwise ignored.
        if (requestTag.contains(getClass().getName()) && commonResult != null) {
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                commonResult.getMessage();
                if (code.equals("1")) {
                    //科目一级列表的结果
                    if (requestTag.equals(getClass().getName() + "1")) {

                        try {
                            JSONArray jsonArray = JSONArray.parseArray(data);
                            // The server array is only checked for elements, not read. A non-empty
                            // array adds the two fixed entries once. An empty array gives no rows,
                            // and no subject request follows.
                            if (jsonArray.size() > 0) {
                                SubjectListBean classBean1 = new SubjectListBean();
                                classBean1.setGroupid("1");
                                classBean1.setGroupname("现在提问");
                                SubjectListBean classBean2 = new SubjectListBean();
                                classBean2.setGroupid("2");
                                classBean2.setGroupname("我的问题");
                                classBeans.add(classBean1);
                                classBeans.add(classBean2);
                                Map<String, String> map1 = new HashMap<>();
                                Map<String, String> map2 = new HashMap<>();
                                map1.put("tittle", classBean1.getGroupname());
                                map2.put("tittle", classBean2.getGroupname());
                                classList.add(map1);
                                classList.add(map2);

                            }
                            classAdapter.notifyDataSetChanged();
                            // classList is non-empty only once the fixed entries exist, so the
                            // subject request for group id "1" follows only a non-empty first
                            // reply. The dialog from onCreate is closed at the end of this reply,
                            // so this request runs without one.
                            if (classList.size() > 0) {
                                HttpUtils.setICommonResult(this);
                                HttpUtils.question_sub(getClass().getName() + "2", SharedpreferencesUtil.getUserName(this), classBeans.get(0).getGroupid());
                            }


                        } catch (Exception e) {
                            // A parse error is printed and skipped, and the progress dialog is
                            // still closed below.
                            e.printStackTrace();
                        }

                    }
                    //现在提问的科目结果
                    else if (requestTag.equals(getClass().getName() + "2")) {

                        // The subject reply is used only when its macid is present and equals
                        // CommonUtils.getImei for this device. Otherwise showHaveExitDialog(true)
                        // is called instead of filling the list.
                        if (!TextUtils.isEmpty(commonResult.getMacid()) && commonResult.getMacid().equals(CommonUtils.getImei(this))) {
                            try {
                                // Expected body: an object with an integer "myscore" and an array
                                // under the key "0" whose items carry "subid" and "subtitle". A
                                // missing myscore makes the int unboxing throw before the lists
                                // change, so the catch leaves them as they were.
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                myscore=jsonObject.getInteger("myscore");
                               JSONArray jsonArray=jsonObject.getJSONArray("0");
                                // Old subjects are dropped so each reply replaces the list. For
                                // example, a reply with three items after one with five leaves
                                // three rows.
                                if (subBeans.size() > 0) {
                                    subBeans.clear();
                                    subList.clear();
                                }
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    SubjectListBean subBean = new SubjectListBean();
                                    // Each item's "subid" becomes the group id that a subject tap
                                    // sends as "subjectid".
                                    subBean.setGroupid(jsonArray.getJSONObject(i).getString("subid"));
                                    subBean.setGroupname(jsonArray.getJSONObject(i).getString("subtitle"));
                                    subBeans.add(subBean);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("tittle", subBean.getGroupname());
                                    subList.add(map);
                                }
                                subAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //提示退出应用，重新登录的对话框
                            showHaveExitDialog(true);
                        }

                    }


                }

            }
            dismissProDialog();
        }
    }
}
