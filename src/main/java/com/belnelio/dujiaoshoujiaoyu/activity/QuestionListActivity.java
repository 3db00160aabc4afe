/*
 * Shows the user's questions in a pull-to-refresh list and opens a detail screen for the tapped
 * one. Refresh asks for offset 0, and load-more passes the count of rows already held as the
 * offset. Both register the activity as the HttpUtils listener, and getCoomonResult tells the two
 * apart by the numeric suffix on the request tag. Parsed rows are appended to myquestionBeans,
 * which the adapter reads directly, so notifyDataSetChanged is all the list needs to redraw. Views
 * and listeners are bound in onResume, so every return to the screen rebuilds the adapter and,
 * when a password is stored, starts a refresh.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AskQuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListActivity extends BaseActivity implements HttpUtils.ICommonResult {

    private MyAdapter myquestionAdapter = null;
    /**
     * Rows shown by the list; the adapter holds this same list object, so adding to it or clearing
     * it here changes what is displayed.
     */
    private List<AskQuestionBean> myquestionBeans = new ArrayList<>();
    TextView tollbar_title;

    ListView my_question_list;

    AutoRelativeLayout show_default_image;
    private ArrayList<Map<String, String>> myquestionList = new ArrayList<>();

    MaterialRefreshLayout swipe_refresh_question;

    View back_tv;

    View back_iv;

    /**
     * Includes the creation time in milliseconds so each instance's tag differs; responses are
     * matched with contains, so replies to requests from another instance fail the filter in
     * getCoomonResult.
     */
    private final String TAG = "com.dujiaoshoujioayu.question.ui.QuestionListActivity" + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        // Dark status bar icons over the title bar colour.
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
    }

    /**
     * Load-more: sends the number of rows already held as the offset, so with 20 rows loaded it
     * sends "20" and the reply is appended after them. The suffix 56048 marks the request as a
     * load-more.
     */
    private void pullDownData() {
        HttpUtils.setICommonResult(QuestionListActivity.this);
        HttpUtils.question_list(TAG + "56048", SharedpreferencesUtil.getUserName(this), myquestionBeans.size() + "");
    }

    /**
     * Refresh: asks from offset "0"; the suffix 87948 makes getCoomonResult clear the current rows
     * before the reply is added.
     */
    private void refreshData() {
        HttpUtils.setICommonResult(QuestionListActivity.this);
        HttpUtils.question_list(TAG + "87948", SharedpreferencesUtil.getUserName(this), "0");
    }

    /**
     * Views, adapter and listeners are set up here rather than in onCreate, so they are built
     * again each time the screen resumes, for example after returning from the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        my_question_list = (ListView) findViewById(R.id.my_question_list);
        show_default_image = (AutoRelativeLayout) findViewById(R.id.show_default_image);
        swipe_refresh_question = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_question);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);

        tollbar_title.setText("我的问题列表");

        my_question_list.setDividerHeight(0);
        myquestionAdapter = new MyAdapter(myquestionBeans, QuestionListActivity.this);
        my_question_list.setAdapter(myquestionAdapter);
        // Copies the tapped question and, at most, the first entry of each nested answer level
        // into extras for QuestionFeedbackDetailActivity.
        my_question_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionListActivity.this, QuestionFeedbackDetailActivity.class);
                ArrayList<String> mpics = new ArrayList<String>();
                // picurl is a comma-separated list: "a.jpg,b.jpg" becomes two entries and "a.jpg"
                // one, while an empty picurl adds no "mimgs" extra at all.
                if (!TextUtils.isEmpty(myquestionBeans.get(position).picurl)) {
                    if (myquestionBeans.get(position).picurl.contains(",")) {
                        mpics.addAll(Arrays.asList(myquestionBeans.get(position).picurl.split(",")));
                    } else {
                        mpics.add(myquestionBeans.get(position).picurl);
                    }

                    intent.putStringArrayListExtra("mimgs", mpics);
                }
                intent.putExtra("questiontitle", myquestionBeans.get(position).questiontitle);
                intent.putExtra("question", myquestionBeans.get(position).question);
                intent.putExtra("creatdate", myquestionBeans.get(position).creatdate);
                intent.putExtra("questionid", myquestionBeans.get(position).id);
                intent.putExtra("subjectid", myquestionBeans.get(position).subjectid);
                intent.putExtra("pjscore", myquestionBeans.get(position).pjscore);
                intent.putExtra("subjectname", myquestionBeans.get(position).subjectname);
                intent.putExtra("correct_content", myquestionBeans.get(position).correct_content);
                intent.putExtra("correct_creatdate", myquestionBeans.get(position).correct_creatdate);
                intent.putExtra("correct_name", myquestionBeans.get(position).correct_name);
                intent.putExtra("correct_userid", myquestionBeans.get(position).correct_userid);
                intent.putExtra("correct_pj", myquestionBeans.get(position).correct_pj);

                // Only the first answer is passed; its first follow-up and that follow-up's first
                // reply go under keys ending in 2 and 3, each only when the enclosing list is
                // non-empty. The reply's audio goes under "mp3url2".
                if (myquestionBeans.get(position).answer_arr.size() > 0) {
                    intent.putExtra("teachername", myquestionBeans.get(position).answer_arr.get(0).teachername);
                    intent.putExtra("answerdate", myquestionBeans.get(position).answer_arr.get(0).answerdate);
                    intent.putExtra("content", myquestionBeans.get(position).answer_arr.get(0).content);
                    intent.putExtra("id", myquestionBeans.get(position).answer_arr.get(0).id);

                    intent.putExtra("mp3url1", myquestionBeans.get(position).answer_arr.get(0).mp3url);

                    if (myquestionBeans.get(position).answer_arr.get(0).answer_arr2.size() > 0) {
                        intent.putExtra("answerdate2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answerdate);
                        intent.putExtra("answerid2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answerid);
                        intent.putExtra("content2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).content);
                        intent.putExtra("id2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).id);
                        intent.putExtra("teacherid2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).xyid);
                        intent.putExtra("teachername2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).xyname);
                        intent.putExtra("pjscore2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).pjscore);

                        if (myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.size() > 0) {
                            intent.putExtra("answerdate3", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).answerdate);
                            intent.putExtra("answerid3", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).answerid);
                            intent.putExtra("content3", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).content);
                            intent.putExtra("id3", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).id);
                            intent.putExtra("teacherid3", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).teacherid);
                            intent.putExtra("teachername3", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).teachername);
                            intent.putExtra("mp3url2", myquestionBeans.get(position).answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).mp3url);
                        }
                    }
                }
                startActivity(intent);
            }
        });

        // A stored password is taken as logged in: only then are refresh and load-more enabled and
        // a first refresh started; otherwise the login prompt is shown and no request is sent.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(QuestionListActivity.this))) {
            swipe_refresh_question.setLoadMore(true);
            swipe_refresh_question.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    refreshData();
                }

                @Override
                public void onfinish() {
                    super.onfinish();
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                    pullDownData();
                }
            });
            swipe_refresh_question.autoRefresh();
        } else {
            showToLoginTipDialog();
        }

        // Both back controls simply finish the activity.
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionListActivity.this.finish();
            }
        });


        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionListActivity.this.finish();
            }
        });
    }

    /**
     * Handles both refresh and load-more replies. It clears the rows for a refresh and stops both
     * spinners. It then appends the parsed array only when the reply's macid matches this device's
     * IMEI and the code is "1".
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG)
                && commonResult != null
                && null != commonResult) {
            if (requestTag.contains("87948")) {
                // Cleared here, before the device and code checks, so a refreshed list is emptied
                // even if the reply is then rejected.
                myquestionBeans.clear();
                myquestionAdapter.notifyDataSetChanged();
            }
            // Both indicators are stopped whatever the outcome, since one callback serves both
            // gestures.
            swipe_refresh_question.finishRefresh();
            swipe_refresh_question.finishRefreshLoadMore();
            String mCode = commonResult.getCode();
            String mString = commonResult.getData();
            commonResult.getMessage();
            // A missing or different macid shows the exit dialog instead of any data.
            if (!TextUtils.isEmpty(commonResult.getMacid()) && commonResult.getMacid().equals(CommonUtils.getImei(QuestionListActivity.this))) {
                if (mCode.equals("1")) {
                    try {
                        // Parse errors in the array or any element are caught below and only
                        // printed.
                        JSONArray myQuestionInfos = JSONArray.parseArray(mString);
                        // An empty array with no rows loaded shows the placeholder image and hides the list.
                        if (myQuestionInfos.size() == 0 && myquestionBeans.size() == 0) {
                            show_default_image.setVisibility(View.VISIBLE);
                            my_question_list.setVisibility(View.GONE);
                        } else {
                            show_default_image.setVisibility(View.GONE);
                            my_question_list.setVisibility(View.VISIBLE);
                            for (int i = 0; i < myQuestionInfos.size(); i++) {
                                // Each element is re-serialised and bound to AskQuestionBean by
                                // field name.
                                AskQuestionBean mAskQuestionBean = JSONObject.parseObject(myQuestionInfos.get(i).toString(), AskQuestionBean.class);
                                myquestionBeans.add(mAskQuestionBean);
                                Map<String, String> mMap = new HashMap<String, String>();
                                if (mAskQuestionBean.answer_arr.size() > 0) {
                                    mMap.put("tittle", "(已回答)" + mAskQuestionBean.questiontitle);
                                } else {
                                    mMap.put("tittle", mAskQuestionBean.questiontitle);
                                }
                                myquestionList.add(mMap);
                            }
                            myquestionAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A failure code shows the server message as a toast only when one is present.
                    if (!TextUtils.isEmpty(commonResult.message)) {
                        showToast("" + commonResult.message);
                    }
                }
            } else {
                showHaveExitDialog(true);
            }
        }
    }


    /**
     * Reads the activity's list by reference, so it never copies rows; item ids are simply the
     * positions.
     */
    private class MyAdapter extends BaseAdapter {
        private List<AskQuestionBean> mBeans = new ArrayList<AskQuestionBean>();
        private LayoutInflater inflater = null;

        public MyAdapter(List<AskQuestionBean> Beans, Context context) {
            mBeans = Beans;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return mBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row only when no recycled view is given, caching its views in a ViewHolder
         * tag so later calls skip findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.question_list_item_withshape, null);
                viewHolder = new ViewHolder();
                viewHolder.titlle = (TextView) convertView.findViewById(R.id.tittle);
                viewHolder.iv = (ImageView) convertView.findViewById(R.id.item_question_iv);
                // The drawable the layout starts with is kept so that status "1" rows without
                // answers can be reset to it on a recycled view.
                viewHolder.defaultMark = viewHolder.iv.getDrawable();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titlle.setText(mBeans.get(position).questiontitle);
            // Status "1" with at least one answer shows orange, "1" without answers shows the
            // layout's default mark, "2" shows yellow and "3" shows green; any other status leaves
            // the image the view last had.
            if (mBeans.get(position).status.equals("1")) {
                if (mBeans.get(position).answer_arr.size() > 0) {
                    //老师已回答
                    viewHolder.iv.setImageResource(R.drawable.shape_orange);
                } else {
                    viewHolder.iv.setImageDrawable(viewHolder.defaultMark);
                }
            } else if (mBeans.get(position).status.equals("2")) {
                viewHolder.iv.setImageResource(R.drawable.shape_yellow);
            } else if (mBeans.get(position).status.equals("3")) {
                viewHolder.iv.setImageResource(R.drawable.shape_green);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView titlle;
            ImageView iv;
            Drawable defaultMark;
        }
    }

}
