/*
 * Binds a list of SubjectBean nodes to rows that can each open a nested RecyclerView of that
 * node's own children. Each SubViewHolder holds a nested SubAdapter, so the same class draws every
 * depth of the tree. Two boolean arrays, mIsSelect and mShow, plus lastClickIndex, record which
 * rows are selected and expanded. The constructors and updateIsSelectArray(int) reset that state
 * to the first row, and onBindViewHolder and the row click handler read and change it. A tap on a
 * row without children goes to OnLastLayerItemClickListener;
 * OnItemAsLeftRecyclerviewClickListener, when set, takes over expansion and makes selection
 * single-choice.
 */
package com.ixdedex.subject.Adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.ixdedex.subject.bean.SubjectBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.List;

/*
把RecyclerView作为另一个RecyclerView的子项 Adapter
每个Adapter有两个布局,显示默认布局,然后点击对应列再显示一个RecyclerView左边关闭
* */
public class SubAdapter extends RecyclerView.Adapter<SubViewHolder> {

    private Context context = null;

    private LayoutInflater inflater = null;

    private List<SubjectBean> mdata = null;

    /**
     * 记录哪个item被选中
     */
    private boolean[] mIsSelect = null;

    /**
     * Turns on the score, submit-time and marking-status views, which are only filled for rows
     * without children.
     */
    private boolean isShowTime = false;

    /**
     * When true, rows show either the expand arrow or the second icon and the holders use the
     * left-aligned setup; when false, both icons and view2 are hidden on top-level rows.
     */
    private boolean isShowLeftLayout = false;

    /**
     * Caches whether any item in mdata has children. isNeedSetTextColor rewrites it, and once it
     * is true, the checks written as isSetTextColor || isNeedSetTextColor() skip the rescan.
     */
    private boolean isSetTextColor = false;

    /**
     * Set on a nested adapter by its parent row so it draws the child-level look: no row
     * background, a bottom line, and right_icon_2 instead of the arrow.
     */
    private boolean isLastLayerAndHasParentLayer = false;

    /*
    * 每个item 打开的子RecyclerView标识
    * */
    private boolean[] mShow = null;


    private OnLastLayerItemClickListener onLastLayerItemClickListener = null;

    /*
     * 最后一层的item被点击时的事件接口回调
     * */
    public interface OnLastLayerItemClickListener {
        void onLastLayerItemClickListener(String id, String title, String timelength, String pg_pingyu, String pg_credit);
    }

    private OnItemAsLeftRecyclerviewClickListener onItemAsLeftRecyclerviewClickListener = null;

    /*
     * 两个布局都在一起时,左边Recyclerview的显示和隐藏
     * */
    public interface OnItemAsLeftRecyclerviewClickListener {
        void onItemAsLeftRecyclerviewClickListener(int position);
    }

    /**
     * Position of the last row opened by a click in the default mode, or -1 before any click and
     * after updateIsSelectArray(int). While it is set, binding may draw only that row expanded.
     */
    private int lastClickIndex = -1;

    /**
     * With isSetTextColor false the constructor scans mdata once; true is kept as given without a
     * scan. Both state arrays start with only index 0 set, so the first row begins selected and
     * expanded. mdata is stored by reference, so later changes to that list change what this
     * adapter shows.
     */
    public SubAdapter(Context context, List<SubjectBean> mdata, boolean isSetTextColor) {
        this.context = context;
        this.mdata = mdata;
        this.isSetTextColor = isSetTextColor;
        if (!isSetTextColor) {
            isNeedSetTextColor();
        }
        updateIsSelectArray(mdata.size());
        updateShowArray(mdata.size());
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same setup as the three-argument constructor, and also stores isShowTime.
     */
    public SubAdapter(Context context, List<SubjectBean> mdata, boolean isSetTextColor, boolean isShowTime) {
        this.context = context;
        this.mdata = mdata;
        this.isShowTime = isShowTime;
        this.isSetTextColor = isSetTextColor;
        if (!isSetTextColor) {
            isNeedSetTextColor();
        }
        updateIsSelectArray(mdata.size());
        updateShowArray(mdata.size());
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same setup again, and also stores isShowLeftLayout, which onCreateViewHolder uses to choose
     * the holder constructor.
     */
    public SubAdapter(Context context, List<SubjectBean> mdata, boolean isSetTextColor, boolean isShowTime, boolean isShowLeftLayout) {
        this.context = context;
        this.mdata = mdata;
        this.isShowTime = isShowTime;
        this.isShowLeftLayout = isShowLeftLayout;
        this.isSetTextColor = isSetTextColor;
        if (!isSetTextColor) {
            isNeedSetTextColor();
        }
        updateIsSelectArray(mdata.size());
        updateShowArray(mdata.size());
        inflater = LayoutInflater.from(context);
    }

    public void setisLastLayerAndHasParentLayer(boolean isLastLayerAndHasParentLayer) {
        this.isLastLayerAndHasParentLayer = isLastLayerAndHasParentLayer;
    }

    /*
    * 刷新*/
    public void updateShowArrayNotNew(int size, int selindex) {
        // Acts only when mShow already has length size; otherwise nothing changes. It clears every
        // other row and toggles selindex. Example: [true,false,false] with selindex 0 becomes all
        // false, and with selindex 2 becomes [false,false,true].
        if (mShow != null && mShow.length == size) {
            for (int i = 0; i < size; i++) {
                if (i != selindex) {
                    mShow[i] = false;
                } else {
                    mShow[selindex] ^= true;
                }
            }
        }
    }

    /*
     * 刷新*/
    public void updateShowArray(int size) {
        // Always allocates a new array, so earlier state is discarded. Index 0 starts false and
        // the XOR makes it true, leaving only the first row expanded. With size 0 the array is
        // empty.
        mShow = new boolean[size];
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                mShow[i] = false;
            } else {
                mShow[0] ^= true;
            }
        }
    }

    public void addOnLastLayerItemClickListener(OnLastLayerItemClickListener onLastLayerItemClickListener) {
        this.onLastLayerItemClickListener = onLastLayerItemClickListener;
    }

    /**
     * When this listener is set, a click rebuilds both state arrays with only the tapped row set
     * and refreshes the whole list, instead of toggling that row in place.
     */
    public void addOnItemAsLeftRecyclerviewClickListener(OnItemAsLeftRecyclerviewClickListener onItemAsLeftRecyclerviewClickListener) {
        this.onItemAsLeftRecyclerviewClickListener = onItemAsLeftRecyclerviewClickListener;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; isShowLeftLayout only decides which holder
        // constructor configures it.
        View view = inflater.inflate(R.layout.old_sub_left_recy_item, parent, false);
        return isShowLeftLayout ? new SubViewHolder(view, isShowTime, isShowLeftLayout) : new SubViewHolder(view, isShowTime);
    }

    @Override
    public void onBindViewHolder(final SubViewHolder holder, final int position) {
        if (holder != null && mdata != null) {

            // Score and marking status apply only to rows without children. The score falls back
            // to 0 when it is empty, and the time line is hidden when there is no submit date.
            if (isShowTime && (mdata.get(position).data == null || mdata.get(position).data.size() == 0)) {
                //当最后一层的时候才显示操作时间,进不进入最后一层就要由list.size()的size来判断

                //显示交卷时间和总分
                if (!TextUtils.isEmpty(mdata.get(position).operdate)) {

                    if (!TextUtils.isEmpty(mdata.get(position).score))
                        holder.time.setText("得分:" + mdata.get(position).score + "   交卷时间:" + mdata.get(position).operdate);
                    else
                        holder.time.setText("得分:0" + "   交卷时间:" + mdata.get(position).operdate);

                    holder.time.setVisibility(View.VISIBLE);

                } else
                    holder.time.setVisibility(View.GONE);

                //显示批改状态
                if (!TextUtils.isEmpty(mdata.get(position).pg_status)) {

                    // Status "0" shows the unmarked label and hides the comment button. Any other
                    // non-empty value shows the marked label and the button.
                    if (mdata.get(position).pg_status.equals("0")) {

                        holder.pg_status.setText("未批改");
                        holder.pg_status.setBackgroundResource(R.drawable.roundred_bg_blue);
                        holder.pg_pingyu.setVisibility(View.GONE);

                    } else {

                        holder.pg_status.setText("已批改");
                        holder.pg_status.setBackgroundResource(R.drawable.roundred_bg_red);
                        holder.pg_pingyu.setVisibility(View.VISIBLE);

                        holder.pg_pingyu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //点击评语按钮
                                Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
                                // The JSON carries the row id, the stored user name only when one
                                // exists, and the action field. Its text, after
                                // DesUtils.desParams, is appended to the url extra as the string
                                // parameter.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("id", mdata.get(position).id);
                                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context)))
                                        jsonObject.put("username", SharedpreferencesUtil.getUserName(context));
                                    jsonObject.put("action", "android");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                intent.putExtra("url", " http://www.exam-portal.example/api/mobile/wodetiku2.0/pigai/index.html?string=" + DesUtils.desParams(jsonObject.toString()));
                                intent.putExtra("typeid2", "6");
                                intent.putExtra("from", "subject");
                                context.startActivity(intent);

                            }
                        });
                    }
                    holder.pg_status.setVisibility(View.VISIBLE);
                } else
                    holder.pg_status.setVisibility(View.GONE);
            } else if (isShowTime) {
                // Holders are recycled, so a holder last bound to a row without children may still
                // show score, status and the comment button, and may keep its listener. For rows
                // with children these are hidden and the listener is cleared here.
                holder.time.setVisibility(View.GONE);
                holder.pg_status.setVisibility(View.GONE);
                holder.pg_pingyu.setVisibility(View.GONE);
                holder.pg_pingyu.setOnClickListener(null);
            }


            // Nested adapters get the child-level look. The top level gets the grey #eeeeee
            // background and no bottom line.
            if (isLastLayerAndHasParentLayer) {   //当处于有父级的父不又进入最后一层

                holder.view.setBackground(null);
                holder.bot_line.setVisibility(View.VISIBLE);
                holder.right_icon_2.setVisibility(View.VISIBLE);
                holder.right_icon_1.setVisibility(View.GONE);
                holder.view2.setVisibility(View.VISIBLE);

            } else {

                //处理第一级目录的分割线色块
                holder.view.setBackgroundColor(Color.parseColor("#eeeeee"));
                holder.bot_line.setVisibility(View.GONE);


                if (isShowLeftLayout) {       //根判断是否为显示左侧的Wdiget

                    // right_icon_1, the expand arrow, appears only when some item in the list has
                    // children and this item does too; otherwise right_icon_2 is shown.
                    // isNeedSetTextColor runs only while the cached flag is false.
                    if ((isSetTextColor || isNeedSetTextColor()) && mdata.get(position).data != null && mdata.get(position).data.size() > 0) {

                        holder.right_icon_1.setVisibility(View.VISIBLE);
                        holder.right_icon_2.setVisibility(View.GONE);
                        holder.view2.setVisibility(View.VISIBLE);

                    } else {

                        holder.right_icon_1.setVisibility(View.GONE);
                        holder.right_icon_2.setVisibility(View.VISIBLE);
                        holder.view2.setVisibility(View.VISIBLE);

                    }

                } else {

                    holder.right_icon_1.setVisibility(View.GONE);
                    holder.right_icon_2.setVisibility(View.GONE);
                    holder.view2.setVisibility(View.GONE);

                }

            }


            // A row is drawn expanded only when all of these hold: mShow marks it, a leaf listener
            // is set, some item has children, no other row was last clicked, and no left-list
            // listener is set. With the initial arrays, this expands the first row on the first
            // bind.
            if (mShow != null && mShow.length > position && mShow[position]
                    && onLastLayerItemClickListener != null && isNeedSetTextColor()
                    && (lastClickIndex == -1 || lastClickIndex == position)
                    && onItemAsLeftRecyclerviewClickListener == null) {
                //如果扩展右侧的Widget是展示的状态

                holder.vh_data.clear();
                // vh_data is the same list object the nested adapter holds, so refilling it
                // replaces the nested rows without creating a new adapter.
                holder.vh_data.addAll(mdata.get(position).data);

                holder.subAdapter.addOnLastLayerItemClickListener(onLastLayerItemClickListener);
                // Resets the nested adapter so its first child starts selected and expanded and
                // its lastClickIndex is -1.
                holder.subAdapter.updateIsSelectArray(mdata.get(position).data.size());
                holder.subAdapter.setisLastLayerAndHasParentLayer(true);
                holder.subAdapter.notifyDataSetChanged();

                holder.recy.setVisibility(View.VISIBLE);
                holder.right_icon_1.clearAnimation();
                holder.right_icon_1.setImageResource(R.drawable.wode_kc_close_img);
                // Rotates the arrow from 0 to 180 degrees over 1000 ms with a bounce.
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.right_icon_1, View.ROTATION, 0F, 180f);
                animator.setDuration(1000);
                animator.setInterpolator(new BounceInterpolator());
                animator.start();

                holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_blue2));

            } else {
                // On a collapsed row the title colour follows mIsSelect, but only when some item
                // in the list has children; otherwise it is grey.
                holder.recy.setVisibility(View.GONE);
                holder.right_icon_1.clearAnimation();
                holder.right_icon_1.setImageResource(R.drawable.wode_kc_open_img);

                //根据选中状态设置标题颜色
                if (mIsSelect != null && mIsSelect.length > position && mIsSelect[position] && (isSetTextColor || isNeedSetTextColor())) {

                    // After a click, only the clicked row can be blue, and only if it has
                    // children. Before any click, every selected row with children is blue.
                    // Example: with lastClickIndex 2, row 0 is grey even though mIsSelect[0] is
                    // still true from the start.
                    if (lastClickIndex != -1) {

                        if (lastClickIndex == position) {

                            if (mdata.get(position).data.size() > 0)
                                holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_blue2));
                            else
                                holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_gray));

                        } else {
                            holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                        }

                    } else {

                        if (mdata.get(position).data != null && mdata.get(position).data.size() > 0)
                            holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_blue2));
                        else
                            holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_gray));

                    }

                } else {
                    holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                }
            }

            //改变自定义控件上的数据
            holder.tittle.setText(mdata.get(position).name);
            //添加RecyclerView点击事件
            holder.view.setOnClickListener(new View.OnClickListener() {
                // position is captured at bind time. In the default mode the tapped row's entries
                // are toggled in place, so several rows can be marked at once. An array shorter
                // than position+1 is rebuilt with only that row set.
                @Override
                public void onClick(View v) {


                    if (onItemAsLeftRecyclerviewClickListener == null) {

                        if (mIsSelect != null && mIsSelect.length > position) {

                            mIsSelect[position] = !mIsSelect[position];

                        } else {

                            updateIsSelectArray(mdata.size(), position);
                        }

                        if (mShow != null && mShow.length > position) {

                            mShow[position] = !mShow[position];

                        } else {

                            updateShowArray(mdata.size(), position);
                        }

                    } else

                    {
                        // With the left-list listener, selection is single-choice: both arrays are
                        // rebuilt with only this row set. A second tap therefore keeps the row set
                        // instead of toggling it off.
                        updateIsSelectArray(mdata.size(), position);
                        updateShowArray(mdata.size(), position);
                    }


                    //如果是最后一层的Item被点击了,就回调接口,数据交给调用者处理
                    //如果不是那么没有接口,根据自己布局里面的Recyclerview的显示或者隐藏来处理
                    if (onLastLayerItemClickListener != null && (mdata.get(position).data == null || mdata.get(position).data.size() <= 0)) {

                        // A row without children is reported to the leaf listener with its id,
                        // name, timelength, pg_pingyu and pg_credit. The selection arrays were
                        // already updated above, but no rebind happens on this path.
                        onLastLayerItemClickListener.onLastLayerItemClickListener(mdata.get(position).id, mdata.get(position).name, mdata.get(position).timelength, mdata.get(position).pg_pingyu, mdata.get(position).pg_credit);

                    } else {

                        if (onItemAsLeftRecyclerviewClickListener != null) {

                            onItemAsLeftRecyclerviewClickListener.onItemAsLeftRecyclerviewClickListener(position);
                            // Rebinds every row so the new single selection is drawn.
                            notifyDataSetChanged();

                        } else {

                            if (holder.recy != null && mdata.size() > position && context != null) {


                                // The default mode updates only this holder rather than notifying
                                // the adapter. Storing lastClickIndex makes later binds expand
                                // only this row.
                                lastClickIndex = position;

                                // Unlike the bind path, a null child list is accepted here, and
                                // the nested adapter's selection arrays are not reset.
                                holder.vh_data.clear();
                                if (mdata.get(position).data != null)
                                    holder.vh_data.addAll(mdata.get(position).data);

                                holder.subAdapter.addOnLastLayerItemClickListener(onLastLayerItemClickListener);
                                holder.subAdapter.setisLastLayerAndHasParentLayer(true);
                                holder.subAdapter.notifyDataSetChanged();


                                // mShow[position] was just toggled, so a tap on a collapsed row
                                // opens it and a tap on an open row closes it.
                                if (mShow[position]) {
                                    holder.recy.setVisibility(View.VISIBLE);
                                    holder.right_icon_1.clearAnimation();
                                    holder.right_icon_1.setImageResource(R.drawable.wode_kc_close_img);
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.right_icon_1, View.ROTATION, 0F, 180f);
                                    animator.setDuration(1000);
                                    animator.setInterpolator(new BounceInterpolator());
                                    animator.start();

                                    holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_blue2));
                                } else {
                                    holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                                    holder.recy.setVisibility(View.GONE);
                                    holder.right_icon_1.clearAnimation();
                                    holder.right_icon_1.setImageResource(R.drawable.wode_kc_open_img);
                                }
                            }
                        }
                    }
                }


            });
        }
    }

    /**
     * Returns whether any item has a non-empty child list and stores the answer in isSetTextColor.
     * Example: items [leaf, node with 3 children] stop at index 1 and return true; an empty mdata
     * returns false.
     */
    private boolean isNeedSetTextColor() {

        for (int i = 0; i < mdata.size(); i++) {

            if (mdata.get(i).data != null && mdata.get(i).data.size() > 0) {

                isSetTextColor = true;

                return true;
            }

        }

        isSetTextColor = false;

        return false;
    }

    /*
    * 刷新*/
    public void updateShowArray(int size, int selindex) {
        // Builds a new array with only selindex set. A selindex outside 0 to size-1 leaves every
        // entry false.
        mShow = new boolean[size];
        for (int i = 0; i < size; i++) {
            if (i != selindex) {
                mShow[i] = false;
            } else {
                mShow[selindex] ^= true;
            }
        }
    }

    /*
    * 刷新*/
    private void updateIsSelectArray(int size, int selectindex) {
        // Same pattern as updateShowArray(int, int), applied to the selection array.
        mIsSelect = new boolean[size];
        for (int i = 0; i < size; i++) {
            if (i != selectindex) {
                mIsSelect[i] = false;
            } else {
                mIsSelect[selectindex] ^= true;
            }
        }
    }

    /**
     * Full reset for new data: first row selected and expanded, and no remembered click. Parent
     * rows call it on the nested adapter before refreshing it.
     */
    public void updateIsSelectArray(int size) {
        updateIsSelectArray(size, 0);
        updateShowArray(size);
        lastClickIndex = -1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mdata == null ? 0 : mdata.size();
    }


}
