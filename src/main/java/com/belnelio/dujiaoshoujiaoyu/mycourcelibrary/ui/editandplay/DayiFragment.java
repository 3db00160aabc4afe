/*
 * Shows a paged list of the questions and teacher answers for the class played last. Both requests
 * go through HttpUtils.question_list_video. Pull-to-refresh empties the list and asks for rows
 * from offset 0, while load-more passes the current row count as the offset. TAGG records which
 * kind of request was sent, so the single callback getCoomonResult knows whether to clear the list
 * before appending. Each element of the returned JSON array becomes a DaYiBean. MyAdapter shows
 * each bean with the asker's name partly masked, and with the first teacher answer when one
 * exists.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.StudioUnitcornApplication;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.DaYiBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class DayiFragment extends BaseFragment implements HttpUtils.ICommonResult {

    /**
     * Passed as the request tag; the callback only handles results whose tag contains this class
     * name.
     */
    private String TAG = DayiFragment.class.getName();
    /**
     * "1" marks a refresh request and "2" a load-more request; it is read when the response
     * arrives.
     */
    private String TAGG = "1";
    private MaterialRefreshLayout refreshLayout;
    private MyAdapter myAdapter;
    private RecyclerView recyclerView;
    private String classid;

    /**
     * The same list object is handed to MyAdapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<DaYiBean> daYiBeans;

    public static DayiFragment newInstance() {
        return new DayiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        daYiBeans = new ArrayList<>();
        rootView = LayoutInflater.from(StudioUnitcornApplication.getInstance().getApplicationContext()).inflate(R.layout.fragment_dayi, null);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        // Requests read the class id from preferences again on each call instead of using this
        // field.
        classid = SharedpreferencesUtil.getLastPlayVideoClassId(getContext());
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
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
        refreshLayout.autoRefresh();
        myAdapter = new MyAdapter(daYiBeans, getContext());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.Rec_dayi);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());//布局管理器
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(myAdapter);
        return rootView;
    }

    private void pullDownData() {
        TAGG = "2";
        // HttpUtils holds one static result handler, so this fragment registers itself before each
        // request to receive the answer.
        HttpUtils.setICommonResult(this);
        // The offset is the number of rows already loaded. For example, with 20 rows shown it asks
        // for rows starting at "20".
        HttpUtils.question_list_video(TAG, SharedpreferencesUtil.getUserName(getContext()),
                String.valueOf(daYiBeans.size()),SharedpreferencesUtil.getLastPlayVideoClassId(getContext()));
    }

    private void refreshData() {
        TAGG = "1";
        // Clearing first makes the offset sent below "0".
        daYiBeans.clear();
        myAdapter.notifyDataSetChanged();
        HttpUtils.setICommonResult(this);
        HttpUtils.question_list_video(TAG, SharedpreferencesUtil.getUserName(getContext()),
                String.valueOf(daYiBeans.size()), SharedpreferencesUtil.getLastPlayVideoClassId(getContext()));
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        if (tag.contains(TAG)) {
            if (commonResult != null) {
                // A refresh response empties the list again before appending, so rows added in
                // between are not duplicated.
                if (TAGG.equals("1")) {
                    daYiBeans.clear();
                    myAdapter.notifyDataSetChanged();
                }
                // Both the refresh and load-more indicators are stopped for every response,
                // whatever its code.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                String code = commonResult.code;
                String data = commonResult.data;
                // "1" is the success code. An empty array adds no rows.
                if ("1".equals(code)) {
                    // Each array element is turned back into a string and parsed into a DaYiBean.
                    // An empty or null array leaves the list unchanged.
                    JSONArray ary = JSONObject.parseArray(data);
                    if (ary != null && ary.size() > 0) {
                        for (int i = 0; i < ary.size(); i++) {
                            DaYiBean bean = JSONObject.parseObject(ary.get(i).toString(), DaYiBean.class);
                            daYiBeans.add(bean);
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("获取在线答疑失败");
                }
            }
        }
    }

    /**
     * Binds DaYiBean rows into dayi_item views; it shares the fragment's list rather than copying
     * it.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private List<DaYiBean> daYiBeans_item;
        private Context context;
        private View view;

        public MyAdapter(List<DaYiBean> daYiBeans, Context context) {
            this.daYiBeans_item = daYiBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = inflater.inflate(R.layout.dayi_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is skipped while the shared list is empty.
            if (daYiBeans_item.size() > 0) {
                DaYiBean item = daYiBeans_item.get(position);
                Holder h = (Holder) holder;
                // 按用户名长度把中间部分替换为*
                char[] name = item.username.toCharArray();
                // Masking by name length: up to 2 characters are all masked; with 3, only the
                // middle one; "abcd" becomes "a**d"; with 5, positions 1 to 3; with 6 to 8, two
                // characters are kept at each end, so "abcdefg" becomes "ab***fg"; with 9 or more,
                // positions 3 to 5, so "abcdefghij" becomes "abc***ghij".
                int cha = name.length;
                for (int i = 0; i < name.length; i++) {
                    if (cha <= 2) {
                        name[i] = '*';
                    }
                    if (cha == 3) {
                        if (i == 1) {
                            name[i] = '*';
                        }
                    } else if (cha == 4) {
                        if (i > 0 && i < 3) {
                            name[i] = '*';
                        }
                    } else if (cha == 5) {
                        if (i > 0 && i < 4) {
                            name[i] = '*';
                        }
                    } else if (cha >= 6 && cha <= 8) {
                        if (i > 1 && i < cha - 2) {
                            name[i] = '*';
                        }
                    }
                    else if (cha >= 9) {
                        if (i > 2 && i < 6) {
                            name[i] = '*';
                        }
                    }
                }
                String lastName = String.valueOf(name);
                h.leftName.setText(lastName);
                h.leftDate.setText(item.creatdate);
                h.leftQuestion.setText(item.question);
                // The avatar URL is URL_BASE_HEAD plus the face path with every "../" removed,
                // loaded as a circle with a white border.
                if (item.face != null && !item.face.equals("")) {
                    Glide.with(context).load(Constants.URL_BASE_HEAD + item.face.replace("../", "")).centerCrop()
                            .transform(new GlideCircleTransform(context, 2, context.getResources().getColor(R.color.white)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(h.headLeft);
                } else {
                    // Recycled holders may still have a pending avatar load, so it is cleared
                    // before the default image is set.
                    Glide.with(context).clear(h.headLeft);
                    h.headLeft.setImageResource(R.drawable.wode_touxiang);
                }
                // Only the first answer is shown, with all spaces removed from its text. With no
                // answers the reply area is hidden, which also resets a recycled row that showed
                // one before.
                if (item.answer_arr.size() > 0) {
                    h.rightLayout.setVisibility(View.VISIBLE);
                    h.rightName.setText(item.answer_arr.get(0).teachername + " 回复");
                    h.rightDate.setText(item.answer_arr.get(0).answerdate);
                    h.rightAnswer.setText(item.answer_arr.get(0).content.replace(" ", ""));
                    // Every teacher reply uses the same bundled drawable as its avatar.
                    Glide.with(context).load(R.drawable.login_logonew).centerCrop()
                            .transform(new GlideCircleTransform(context, 2, context.getResources().getColor(R.color.white)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(h.headRight);
                } else {
                    h.rightLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from the fragment's list, which is the same object as
            // daYiBeans_item.
            return daYiBeans.size();
        }

        /**
         * Looks up the child views of one dayi_item row once, when the holder is created, so
         * binding does not repeat the lookups.
         */
        class Holder extends RecyclerView.ViewHolder {

            public RelativeLayout leftLayout;
            public ImageView headLeft;
            public TextView leftName;
            public TextView leftDate;
            public TextView leftQuestion;
            public RelativeLayout rightLayout;
            public TextView rightName;
            public TextView rightDate;
            public ImageView headRight;
            public TextView rightAnswer;


            public Holder(View v) {
                super(v);
                leftLayout = v.findViewById(R.id.left_layout);
                headLeft = v.findViewById(R.id.head_left);
                leftName = v.findViewById(R.id.left_name);
                leftDate = v.findViewById(R.id.left_date);
                leftQuestion = v.findViewById(R.id.left_question);
                rightLayout = v.findViewById(R.id.right_layout);
                rightName = v.findViewById(R.id.right_name);
                rightDate = v.findViewById(R.id.right_date);
                headRight = v.findViewById(R.id.head_right);
                rightAnswer = v.findViewById(R.id.right_answer);
            }
        }
    }

}
