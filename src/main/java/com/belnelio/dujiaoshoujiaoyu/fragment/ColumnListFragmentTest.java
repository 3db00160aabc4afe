/*
 * Works like ColumnListFragment over a SwipeRefreshLayout, but sends the getColumnTestList request
 * under its own TAG. getCoomonResult keeps every parsed item with no ispay filter and never leaves
 * the screen when the list is empty. refreshData resets and re-requests on a pull, and the static
 * dingyueZhuanlanFragment follows the latest created or resumed instance.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnBeau;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.adapter.HomeColumnAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

//我的导航栏中的订阅专栏

public class ColumnListFragmentTest extends BaseFragment implements HttpUtils.ICommonResult {

    private int startrow = 0;
    private int rowlength = 10;
    private HomeColumnAdapter myAdapter = null;

    private List<ColumnBeau> mdata = new ArrayList<ColumnBeau>();
    /**
     * Neither this TAG nor ColumnListFragment's contains the other, so the contains check in
     * getCoomonResult keeps the two fragments' replies apart.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.ColumnListFragmentTestt";

    public static ColumnListFragmentTest dingyueZhuanlanFragment;

    private static int lastVisibleCompletePostion = 0;

    public static ColumnListFragmentTest newInstance() {
        ColumnListFragmentTest fragment = new ColumnListFragmentTest();
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_dingyue);
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayoutManager mLayoutManager;

    RecyclerView dingyuelist_rl ;
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe_refresh_columnlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        dingyuelist_rl = (RecyclerView) rootView.findViewById(R.id.dingyuelist_rl);

        swipe_refresh_columnlist = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_columnlist);

        dingyueZhuanlanFragment = this;

        swipe_refresh_columnlist.setColorSchemeColors(Color.BLUE, Color.YELLOW);
        // A refresh starts only when the user pulls; the first load in onCreateView runs with no
        // spinner shown.
        swipe_refresh_columnlist.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // true is passed as the adapter's third argument, where ColumnListFragment passes false.
        myAdapter = new HomeColumnAdapter(mdata, getActivity(), true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        dingyuelist_rl.setLayoutManager(mLayoutManager);
        dingyuelist_rl.setHasFixedSize(true);
        dingyuelist_rl.setAdapter(myAdapter);


        HttpUtils.setICommonResult(this);
        Context mContext = getContext();
        // getContext can be null before attach, so the activity is tried next; if both are null,
        // nothing is requested.
        if (mContext == null) mContext = getActivity();

        if (mContext != null) {
            // With no stored password only the login prompt appears and no list is requested.
            if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(mContext))) {
                showToLoginTipDialog(false);
            } else {
                HttpUtils.setICommonResult(this);
                HttpUtils.getColumnTestList(TAG, SharedpreferencesUtil.getUserName(getActivity()));
            }
        }

        return rootView;
    }

    /**
     * Reloads from the start: it returns if detached, and ends the spinner and prompts login when
     * no password is stored. Otherwise it clears the list and asks again.
     */
    public void refreshData() {
        if (getContext() == null)
            return;

        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext())))
        {
            swipe_refresh_columnlist.setRefreshing(false);
            showToLoginTipDialog(false);
        }
        else
        {
            // Stays disabled until a code "1" reply with the exact TAG turns it back on; a failing
            // code leaves it off.
            dingyuelist_rl.setClickable(false);
            dingyuelist_rl.setEnabled(false);

            startrow = 0;
            rowlength = 10;
            mdata.clear();
            myAdapter.notifyDataSetChanged();

            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnTestList(TAG, SharedpreferencesUtil.getUserName(getActivity()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance's destruction from clearing a newer instance's
        // reference.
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
        // A null result is skipped entirely, so the spinner keeps turning. A tag that only
        // contains TAG still stops it and, on code "1", empties the list without refilling it.
        if (suffixTag.contains(TAG) && mCommonResult != null) {
            swipe_refresh_columnlist.setRefreshing(false);//下拉刷新完成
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
                                // Each element is re-serialized and parsed into a ColumnBeau, and
                                // every item is added whatever its ispay.
                                ColumnBeau mColumnBeau = JSONObject.parseObject(mJSONArray.get(i).toString(), ColumnBeau.class);
                                mdata.add(mColumnBeau);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        dingyuelist_rl.setClickable(true);
                        dingyuelist_rl.setEnabled(true);

                    }

                }else {
                    // On a failing code the list and its enabled state are untouched; only a
                    // non-empty message is shown.
                    if (!TextUtils.isEmpty((CharSequence) mCommonResult.message)) {
                        showToast(mCommonResult.message + "");
                    }
                }

            }
        }
    }

}
