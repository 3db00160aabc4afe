/*
 * Shows a paged list of courses for one group type id, with pull-to-refresh and loading more when
 * scrolled to the bottom. newInstance stores the group id, and onCreateView reads it back, then
 * builds the list, the adapter and the scroll listener. The first resume after the page becomes
 * visible calls refreshData one second later. refreshData and loadMoreData register this fragment
 * with HttpUtils and request the page given by startrow and rowlength. getCoomonResult appends
 * successful pages to mdata, which the adapter shares. Tapping a row opens a web page for that
 * course.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpUtils.ICommonResult so that course-list responses come back through
 * getCoomonResult; all paging state lives in startrow and rowlength.
 */
public class KechengFragment extends BaseFragment implements HttpUtils.ICommonResult
{
    /**
     * onCreateView builds this from the class name, grouptypeid and the current time, so each
     * created view gets its own tag. Requests are sent with it, and responses are matched against
     * it.
     */
    public String TAG = "";

    private RecyclerView recyclerView = null;

    /**
     * Course group sent with every list request; "1" remains only if neither newInstance nor the
     * arguments supply a value.
     */
    public String grouptypeid = "1";

    private MyAdapter myAdapter = null;

    /**
     * Offset of the next page, sent to the server as a string together with the page size below.
     * refreshData resets them to 0 and 5, and loadMoreData adds rowlength to startrow.
     */
    private int startrow = 0;
    private int rowlength = 5;

    /**
     * The same list instance that the adapter reads, created in onCreateView; it is cleared on
     * refresh and appended to on each successful response.
     */
    private List<ClassInformationBean> mdata = null;

    /**
     * isVisible becomes true the first time the page is shown and is never reset; isFirstLoadData
     * lets onResume start the automatic load only once.
     */
    private boolean isVisible = false;
    private boolean isFirstLoadData = false;

    public static KechengFragment newInstance(String mgrouptypeid)
    {
        KechengFragment pageFragment = new KechengFragment();
        Bundle bundle = new Bundle();
        // The layout id and grouptypeid travel in the arguments, so a recreated fragment keeps them.
        bundle.putInt("layoutId", R.layout.fragment_kecheng);
        bundle.putString("grouptypeid", mgrouptypeid);
        // Also set on the instance directly; onCreateView keeps this value as the default when the
        // arguments lack the key.
        pageFragment.grouptypeid = mgrouptypeid;
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);// 判断是否是当前页，是将isVisible设置为true。
        if (isVisibleToUser)
        {
            isVisible = true;
        }
    }

    private SwipeRefreshLayout swipe_refresh_courselist = null;

    @Override
    public void onResume()
    {
        super.onResume();
        // The first resume with the page already shown posts refreshData 1000 ms later on
        // rootView. Later resumes do nothing because isFirstLoadData is then true, and this holds
        // even when rootView was null and nothing was posted.
        if (isVisible)
        {
            if (!isFirstLoadData)
            {
                if (rootView != null)
                {
                    rootView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            refreshData();
                        }
                    }, 1000);
                }
            }
            isFirstLoadData = true;
        }
    }

    private View net_disable_ar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The lines below read rootView, so this base call has to run first.
        super.onCreateView(inflater, container, savedInstanceState);
        grouptypeid = getArguments().getString("grouptypeid", grouptypeid);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // A new empty list for each created view; the adapter below receives this same reference,
        // so changes here show up in the list.
        mdata = new ArrayList<ClassInformationBean>();
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);

        swipe_refresh_courselist = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_courselist);
        swipe_refresh_courselist.setColorSchemeColors(Color.BLUE, Color.YELLOW); // 设置下拉刷新进度球滚动时的颜色
        swipe_refresh_courselist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            { // 刷新
                refreshData();
            }
        });
        // init adapter
        myAdapter = new MyAdapter(mdata, getActivity());
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Adds the scroll listener that drives loadMoreData; it reads mLayoutManager and
        // myAdapter, so both must be set before this call.
        xiashuaxin();

        recyclerView.setAdapter(myAdapter);

        // A checkNet result below 1 counts as offline: the refresh layout is hidden and the
        // offline view shown. refreshData reverses this once checkNet returns 1 or more.
        if (CommonUtils.checkNet(getActivity()) < 1)
        {// 网络关闭
            // 不能下拉刷新
            swipe_refresh_courselist.setVisibility(View.GONE);
            // 显示没有网络
            net_disable_ar.setVisibility(View.VISIBLE);
        }

        TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.KechengFragment" + " " + grouptypeid + " " + System.currentTimeMillis();

        return rootView;
    }

    /**
     * 课程列表适配器
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>
    {
        public LayoutInflater inflater = null;
        public List<ClassInformationBean> mBeans = new ArrayList<ClassInformationBean>();
        private Context context;

        public MyAdapter(List<ClassInformationBean> mBeans, Context context)
        {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View view = inflater.inflate(R.layout.courselist_item_new, viewGroup, false);
            return new ViewHolder(view);
        }

        // 重写onBindViewHolder方法，该方法负责把数据绑定到holder上面
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position)
        {
            viewHolder.title.setText(mBeans.get(position).title);
            viewHolder.tv_class_yuanjia.setText("原价:￥" + mBeans.get(position).pastprice);
            // setFlags replaces all paint flags with the strike-through flag alone, so the
            // original price is drawn crossed out.
            viewHolder.tv_class_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_class_xianjia.setText("￥" + mBeans.get(position).price);

            // The image URL is Constants.URL_BASE_HEAD followed by the bean's imgurl; memory and
            // disk caching are both off, so each bind fetches the image again.
            Glide.with(context)
                    .load(Constants.URL_BASE_HEAD + mBeans.get(position).imgurl)

                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.courselist_item_img);
            // The listener keeps the position from bind time and reads mBeans at that position
            // only when the row is tapped.
            viewHolder.views.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        if (context != null)
                        {
                            Intent myIntent = new Intent(context, HuodongAndOtherWebActivity.class);
                            // Payload for the course page: the class id, typeid "1", the saved
                            // user name when it is not empty, and action "android".
                            JSONObject jb = new JSONObject();
                            try
                            {
                                jb.put("id", mBeans.get(position).classid);
                                jb.put("typeid", "1");
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context)))
                                {// 用户名不空
                                    jb.put("username", SharedpreferencesUtil.getUserName(context));
                                }

                                jb.put("action", "android");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                            // The JSON text goes through DesUtils.desParams and is appended as the
                            // "string" query parameter.
                            String url = "https://www.courses.example/api/mobile/html_gong/kecheng/kecheng.html?" + "string=" + DesUtils.desParams(jb.toString());// 课程点击的页面
                            myIntent.putExtra("url", url);
                            myIntent.putExtra("typeid", "1");
                            myIntent.putExtra("classOrBookId", mBeans.get(position).classid);
                            // Starts the activity only when the package manager resolves the
                            // intent, so a missing target does not throw here.
                            if (context != null && context.getPackageManager().resolveActivity(myIntent, PackageManager.MATCH_DEFAULT_ONLY) != null)
                            {
                                context.startActivity(myIntent);
                            }

                        }

                    } catch (Exception e)
                    {
                        // Any exception while building or starting the intent shows a short
                        // snackbar; this cast requires the adapter's context to be a BaseActivity.
                        SnackbarUtils.Short(((BaseActivity) context).getWindow().getDecorView(), "错误，请重新进入该页面").margins((BaseActivity) context, 0, 0, 0, 20).backColor(Color.WHITE).radius(7, 2, Color.WHITE).messageColor(Color.GRAY).messageCenter().show();
                        e.printStackTrace();
                    }

                }
            });

        }

        @Override
        public int getItemCount()
        {
            return mBeans.size();
        }

        @Override
        public long getItemId(int i)
        {
            // Item ids are the positions themselves.
            return i;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder
        {
            private ImageView courselist_item_img;
            private TextView title;
            private TextView tv_class_yuanjia;
            private TextView tv_class_xianjia;
            private TextView youhuijia;
            private View views;

            public ViewHolder(View v)
            {
                super(v);

                courselist_item_img = (ImageView) v.findViewById(R.id.courselist_item_img);
                title = (TextView) v.findViewById(R.id.title);
                tv_class_yuanjia = (TextView) v.findViewById(R.id.tv_class_yuanjia);
                tv_class_xianjia = (TextView) v.findViewById(R.id.tv_class_xianjia);
                youhuijia = (TextView) v.findViewById(R.id.youhuijia);
                views = v.findViewById(R.id.view);

            }
        }

    }

    private int lastVisibleCompletePostion;
    private LinearLayoutManager mLayoutManager;

    /**
     * onScrolled records the last fully visible position, and when scrolling stops on the last
     * item the next page is requested. Example: with 5 items and index 4 fully visible, 4 + 1 ==
     * 5, so loadMoreData runs.
     */
    private void xiashuaxin()
    {
        // 给列表添加滚动监听，滑到底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // 拖动到最底部松开才会调用loadMoreData()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleCompletePostion + 1 == myAdapter.getItemCount())
                {
                    // Shows the spinner at once; getCoomonResult stops it when a matching result
                    // arrives.
                    swipe_refresh_courselist.setRefreshing(true);
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleCompletePostion = mLayoutManager.findLastCompletelyVisibleItemPosition();

            }
        });
    }

    @Override
    public void refresh()
    {// 列表为空时才重新加载
        // Reloads only when nothing is loaded yet, so a filled list is not cleared by this call.
        if (mdata == null || mdata.size() == 0)
        {
            refreshData();
        }

    }

    public void refreshData()
    {
        if (getContext() == null)
        {// getContext()为null 直接返回
            return;
        }
        // Restores the list and hides the offline view when the network is back, undoing what
        // onCreateView did.
        if (CommonUtils.checkNet(getActivity()) >= 1)
        {

            swipe_refresh_courselist.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);

        }

        // An empty saved password counts as logged out: the spinner stops and the login prompt is
        // shown instead of sending a request.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext())))
        {
            swipe_refresh_courselist.setRefreshing(false);
            showToLoginTipDialog(false);
        } else
        {
            // The rows are cleared before the request, so the old rows are gone even if the
            // request fails.
            mdata.clear();
            myAdapter.notifyDataSetChanged();
            startrow = 0;
            rowlength = 5;
            // Registers this fragment as the result listener before each request; getCoomonResult
            // then filters replies by TAG.
            HttpUtils.setICommonResult(this);
            HttpUtils.getCourseTabList(TAG, "" + startrow, "" + rowlength, grouptypeid);
        }

    }

    public void loadMoreData()
    {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext())))
        {
            swipe_refresh_courselist.setRefreshing(false);
            showToLoginTipDialog(false);
        } else
        {
            // 加载更多数据
            swipe_refresh_courselist.setRefreshing(true);
            // The offset moves before the request: 0, then 5, then 10 with the page size of 5. It
            // is moved back if the request fails or its response carries a non-success code.
            startrow = startrow + rowlength;
            // The progress dialog is closed in getCoomonResult when a non-null result with a
            // matching tag arrives.
            showProDialog();
            HttpUtils.setICommonResult(this);
            HttpUtils.getCourseTabList(TAG, "" + startrow, "" + rowlength, grouptypeid);
        }

    }

    // 接口回调 需要重写的方法
    @Override
    public void getCoomonResult(String tag, CommonResult commonResult)
    {

        // Only results whose tag contains TAG are handled, so replies to other fragments or to an
        // earlier view of this one are ignored.
        if (tag.contains(TAG) && commonResult != null)
        {
            dismissProDialog();
            swipe_refresh_courselist.setRefreshing(false);

            if (commonResult != null)
            {
                String codestring = commonResult.getCode();
                String datastring = commonResult.getData();
                String message = commonResult.getMessage();

                if (codestring.equals("1"))
                {
                    // Rows are appended only when the tag equals TAG exactly; a tag that merely
                    // contains TAG closes the dialog but adds nothing.
                    if (tag.equals(TAG))
                    {
                        // The success data is parsed as a JSON array of ClassInformationBean and
                        // appended after any rows already shown.
                        mdata.addAll(JSON.parseArray(datastring, ClassInformationBean.class));
                        myAdapter.notifyDataSetChanged();
                    }

                } else
                {
                    // At offset 0 (a refresh) nothing is subtracted. Example: a failed load from
                    // 10 moves startrow back to 5, so the next load asks for 10 again.
                    if (startrow >= rowlength)
                    {
                        startrow = startrow - rowlength;
                    }

                    // Shows the server message as a toast only when it is not empty.
                    if (!TextUtils.isEmpty(commonResult.message))
                    {
                        showToast("" + commonResult.message);
                    }

                }

            }

        } else if (tag.contains(TAG) && startrow >= rowlength)
        {
            // A null result with a matching tag only moves the offset back one page.
            startrow = startrow - rowlength;
        }

    }

}
