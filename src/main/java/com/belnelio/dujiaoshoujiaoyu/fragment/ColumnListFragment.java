/*
 * Shows the user's subscribed columns in a pull-to-refresh list. When the view is created it
 * builds the adapter over mdata, registers itself with HttpUtils.setICommonResult and, if a
 * password is stored, requests the column list; otherwise it shows the login prompt. Replies
 * arrive in getCoomonResult, which is matched by TAG and rebuilds mdata with only the items whose
 * ispay is "0". refreshData repeats the request on a pull, and the static dingyueZhuanlanFragment
 * tracks the latest created or resumed instance.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.activity.MyColumnActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnBeau;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.adapter.HomeColumnAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

//我的导航栏中的订阅专栏

public class ColumnListFragment extends BaseFragment implements HttpUtils.ICommonResult {

    private int startrow = 0;
    private int rowlength = 10;
    private HomeColumnAdapter myAdapter = null;

    /**
     * Passed to the adapter at creation; the code clears and refills this same list and then calls
     * notifyDataSetChanged, rather than handing the adapter a new list.
     */
    private List<ColumnBeau> mdata = new ArrayList<ColumnBeau>();
    /**
     * Replies are routed by this string: getCoomonResult reacts only when suffixTag contains it,
     * and parses the data only when suffixTag equals it.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.DingyueZhuanlanFragment";

    /**
     * Points at the most recently created or resumed instance; onDestroy clears it only if it
     * still points here.
     */
    public static ColumnListFragment dingyueZhuanlanFragment;

    private static int lastVisibleCompletePostion = 0;

    /**
     * Passes the layout through the layoutId argument rather than inflating it here.
     */
    public static ColumnListFragment newInstance() {
        ColumnListFragment fragment = new ColumnListFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_dingyue);
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayoutManager mLayoutManager;

    RecyclerView dingyuelist_rl ;
    MaterialRefreshLayout swipe_refresh_columnlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is read right after this call and is never assigned in this class, so the base
        // call must come first.
        super.onCreateView(inflater, container, savedInstanceState);

        dingyueZhuanlanFragment = this;

        dingyuelist_rl = (RecyclerView) rootView.findViewById(R.id.dingyuelist_rl);
        swipe_refresh_columnlist = (MaterialRefreshLayout) rootView.findViewById(R.id.swipe_refresh_columnlist);
        // Only pull-down refresh is used; with load-more off, onRefreshLoadMore is left empty.
        swipe_refresh_columnlist.setLoadMore(false);
        swipe_refresh_columnlist.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                refreshData();

            }

            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }

        });

        // The spinner started here is stopped by finishRefresh in getCoomonResult when a reply
        // matching TAG arrives, or in refreshData when no password is stored.
        swipe_refresh_columnlist.autoRefresh();

        myAdapter = new HomeColumnAdapter(mdata, getActivity(), false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        dingyuelist_rl.setLayoutManager(mLayoutManager);
        dingyuelist_rl.setHasFixedSize(true);
        dingyuelist_rl.setAdapter(myAdapter);

        HttpUtils.setICommonResult(this);
        Context mContext = getContext();
        // getContext can be null before attach, so the activity is tried next; if both are null,
        // nothing is requested and no prompt is shown.
        if (mContext == null) mContext = getActivity();

        if (mContext != null) {
            if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(mContext))) {
                showToLoginTipDialog(false);
            } else {
                HttpUtils.setICommonResult(this);
                HttpUtils.getColumnList(TAG, SharedpreferencesUtil.getUserName(getActivity()));
            }
        }

        return rootView;
    }

    /**
     * Reloads from the start: it returns if detached, and ends the spinner and shows the login
     * prompt when no password is stored. Otherwise it empties the list and requests it again.
     */
    public void refreshData() {
        if (getContext() == null)
            return;

        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext())))
        {
            swipe_refresh_columnlist.finishRefresh();
            showToLoginTipDialog(false);
        }
        else
        {
            // The list stays disabled until a code "1" reply with the exact TAG re-enables it; a
            // failing reply leaves it disabled.
            dingyuelist_rl.setClickable(false);
            dingyuelist_rl.setEnabled(false);

            startrow = 0;
            rowlength = 10;
            mdata.clear();
            myAdapter.notifyDataSetChanged();

            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnList(TAG, SharedpreferencesUtil.getUserName(getActivity()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance's destruction from clearing a reference that a newer
        // instance has set.
        if (dingyueZhuanlanFragment == this) {
            dingyueZhuanlanFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        dingyueZhuanlanFragment = this;
    }

    @Override
    public void getCoomonResult(String suffixTag, CommonResult mCommonResult) {
        // Because of contains, a longer tag also gets through: it stops the spinner and, on code
        // "1", empties the list, but only a tag equal to TAG is parsed back into it.
        if (suffixTag.contains(TAG)) {
            swipe_refresh_columnlist.finishRefresh();//下拉刷新完成
            swipe_refresh_columnlist.finishRefreshLoadMore();
            JSONArray mJSONArray = null;
            if (mCommonResult != null) {
                String result = mCommonResult.getCode();
                String mData = mCommonResult.getData();
                String message = mCommonResult.getMessage();

                if (result.equals("1")) {
                    mdata.clear();
                    myAdapter.notifyDataSetChanged();
                    if (suffixTag.equals(TAG)) {
                        mJSONArray = JSON.parseArray(mData);
                        if (mJSONArray != null && mJSONArray.size() > 0) {
                            for (int i = 0; i < mJSONArray.size(); i++) {
                                // Each element is turned back into a string and parsed on its own
                                // into a ColumnBeau.
                                ColumnBeau mColumnBeau = JSONObject.parseObject(mJSONArray.get(i).toString(), ColumnBeau.class);
                                if(mColumnBeau.ispay.equals("0"))//已结订阅
                                    mdata.add(mColumnBeau);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        dingyuelist_rl.setClickable(true);
                        dingyuelist_rl.setEnabled(true);
                        // Only a non-empty reply that was filtered down to nothing triggers this.
                        // For example, 3 items all with ispay "1" open MyColumnActivity and close
                        // the host activity, while an empty array just leaves an empty list. A
                        // reply that comes after the user left the screen opens nothing.
                        if ((mJSONArray != null && mJSONArray.size() > 0) && mdata.size()==0 && isAdded())
                        {//表示全是免费订阅
                            startActivity(new Intent(getActivity(),MyColumnActivity.class));
                            getActivity().finish();
                        }
                    }

                }else {
                    // On a failing code the list and its enabled state stay as they were; only a
                    // non-empty message is shown.
                    if (!TextUtils.isEmpty((CharSequence) mCommonResult.message)) {
                        showToast(mCommonResult.message + "");
                    }
                }

            }
        }
    }

}
