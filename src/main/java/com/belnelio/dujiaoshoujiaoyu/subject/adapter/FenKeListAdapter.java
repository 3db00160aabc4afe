/*
 * Lists the sections of a subject in a RecyclerView, choosing one of two row layouts per item from
 * whether its light value is null, and opens WrongTopicActivity when a row is tapped.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row and installs its click handler. The page type id and the most
 * recent practice record are fields set by notifyData and read at bind and click time. Until
 * notifyData runs, both are null and rows carry no such values.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongTopicActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.FenKeData;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;
import java.util.List;

/**
 * desc   :  根据FenKeData.SectionListBean 字段light 是否有值
 * 分为客观题和主观题
 */
public class FenKeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String recordid;
    private String papertypeid;
    /**
     * View type for items whose light is null. These rows use the zgt layout and ViewHolder2.
     */
    private int ZGT = 1;
    /**
     * View type for items with a non-null light. These rows use the kgt layout, ViewHolder1 and
     * the star row.
     */
    private int KGT = 2;
    /**
     * This is the same list object the caller passed in. notifyData clears and refills it in
     * place, so the caller's list changes too.
     */
    private List<FenKeData.SectionListBean> detailBeans;
    /**
     * Most recent practice record, null until notifyData supplies one. While it is null, no row
     * shows the upZuo marker and every kgt click sends an empty recordid.
     */
    private FenKeData.LatelyRecordBean latelyRecordBean;

    public FenKeListAdapter(List<FenKeData.SectionListBean> detailBeans, Context context) {
        this.detailBeans = detailBeans;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ZGT) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_subject_list_zgt, parent, false);
            return new ViewHolder2(view);
        }
        if (viewType == KGT) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_subject_list_kgt, parent, false);
            return new ViewHolder1(view);
        }
        return null;
    }

    /**
     * Holds the stars of the row being bound. showLight reads this field, so it must point at the
     * current holder's five views before each call.
     */
    private ImageView[] imageViews;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FenKeData.SectionListBean bean = detailBeans.get(position);
        if (holder.getItemViewType() == ZGT) {
            ViewHolder2 holder1 = (ViewHolder2) holder;
            holder1.zgt_question.setText(Html.fromHtml(bean.getQuestion()));
            holder1.zgt_title.setText(bean.getPapername());
            // Status label comes from iscorrect: "" means not answered, "0" in progress and "1"
            // answered. Any other value leaves the label as the recycled view last showed it.
            if (bean.getIscorrect().equals("")) {
                holder1.zgt_is.setText("未作答");
                holder1.zgt_is.setTextColor(Color.rgb(0, 149, 226));
                holder1.zgt_is.setBackgroundResource(R.drawable.ti_blue);
            } else {
                if (bean.getIscorrect().equals("0")) {
                    holder1.zgt_is.setText("作答中");
                    holder1.zgt_is.setTextColor(Color.WHITE);
                    holder1.zgt_is.setBackgroundResource(R.drawable.ti_yes);
                } else if (bean.getIscorrect().equals("1")) {
                    holder1.zgt_is.setText("已作答");
                    holder1.zgt_is.setTextColor(Color.GRAY);
                    holder1.zgt_is.setBackgroundResource(R.drawable.ti_no);
                }
            }
            // A tap on this row type always opens the activity, without checking the question
            // count and without passing a recordid.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, WrongTopicActivity.class);
                intent.putExtra("typeid", (bean.getTypeid()));
                intent.putExtra("subjectid", bean.getSubjectid());
                intent.putExtra("papertypeid", papertypeid);
                intent.putExtra("sectionid", bean.getSectionid());
                intent.putExtra("all_num", bean.getAll_num());
                intent.putExtra("record_num", bean.getRecord_num());
                intent.putExtra("textid", bean.getTextid());
                // 获取题目数量
                intent.putExtra("text_number", "10");
                intent.putExtra("action", "zj_zg");
                context.startActivity(intent);
            });
        }
        if (holder.getItemViewType() == KGT) {
            ViewHolder1 holder1 = null;
            if (holder instanceof ViewHolder1) {
                holder1 = (ViewHolder1) holder;
            }
            // Must be assigned before showLight, which paints whichever array this field holds at
            // the time.
            imageViews = new ImageView[]{holder1.start1, holder1.start2, holder1.start3, holder1.start4,
                    holder1.start5};
            // getItemViewType only gives KGT when light is non-null, so here the progress bar is
            // hidden and the star row shown.
            if (bean.getLight() != null) {
                showLight(bean.getLight());
                holder1.progress_day.setVisibility(View.GONE);
                holder1.light_linear.setVisibility(View.VISIBLE);
            }
            holder1.list_title.setText(bean.getSectionname());
            // Shows answered over total, e.g. record_num 3 and all_num 10 give "3/10题".
            holder1.tiNum.setText(MessageFormat.format("{0}/{1}题", bean.getRecord_num(), bean.getAll_num()));
            // The marker appears only when the latest record matches this row in both subject and
            // section. A matching section under another subject stays hidden.
            if (latelyRecordBean != null && latelyRecordBean.getSubjectid().equals(bean.getSubjectid())) {
                if (latelyRecordBean.getSectionid().equals(bean.getSectionid())) {
                    holder1.upZuo.setVisibility(View.VISIBLE);
                } else {
                    holder1.upZuo.setVisibility(View.GONE);
                }
            } else {
                holder1.upZuo.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(view -> {
                // 判断是否有题
                if (!bean.getAll_num().equals("0")) {
                    // recordid resumes the latest record only when its section is this row's
                    // section; otherwise an empty string is used.
                    if (latelyRecordBean == null) {
                        recordid = "";
                    } else {
                        if (latelyRecordBean.getSectionid().equals(bean.getSectionid())) {
                            recordid = latelyRecordBean.getRecordid();
                        } else {
                            recordid = "";
                        }
                    }
                    Intent intent = new Intent(context, WrongTopicActivity.class);
                    intent.putExtra("typeid", (bean.getTypeid()));
                    intent.putExtra("subjectid", bean.getSubjectid());
                    intent.putExtra("papertypeid", papertypeid);
                    // recordid is recomputed here from the same section comparison, so the value
                    // set just before putExtra is what the activity receives.
                    if (latelyRecordBean != null) {
                        if (latelyRecordBean.getSectionid().equals(detailBeans.get(position).getSectionid())) {
                            recordid = latelyRecordBean.getRecordid();
                        } else {
                            recordid = "";
                        }
                    } else {
                        recordid = "";
                    }
                    intent.putExtra("recordid", recordid);
                    intent.putExtra("sectionid", bean.getSectionid());
                    intent.putExtra("all_num", bean.getAll_num());
                    intent.putExtra("record_num", bean.getRecord_num());
                    intent.putExtra("textid", bean.getTextid());
                    // 获取题目数量
                    intent.putExtra("text_number", "10");
                    intent.putExtra("action", "zj_zg");
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "该章节下没有题", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        return detailBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from light alone, and the null check inside onBindViewHolder relies
        // on this.
        return detailBeans.get(position).getLight() == null ? ZGT : KGT;
    }


    /**
     * The page type id and latest record are stored first, so they are updated even when newBeans
     * is null and the list stays unchanged.
     */
    public void notifyData(List<FenKeData.SectionListBean> newBeans, String papertypeid, FenKeData.LatelyRecordBean latelyRecordBean) {
        this.papertypeid = papertypeid;
        this.latelyRecordBean = latelyRecordBean;
        if (newBeans == null) {
            return;
        }
        int size = detailBeans.size();
        detailBeans.clear();
        // Removal is reported for the old size before insertion is reported for the new size,
        // which tells the RecyclerView that every row was replaced.
        notifyItemRangeRemoved(0, size);
        detailBeans.addAll(newBeans);
        notifyItemRangeInserted(0, newBeans.size());
    }

    /**
     * 展示几颗星
     */
    private void showLight(String Lights) {
        // Lights must be an integer string; anything else throws NumberFormatException during
        // binding. Stars before index light are selected and the rest plain, so "3" lights stars
        // one to three and leaves four and five dim. Values of five or more light all stars, and
        // zero or less light none.
        int light = Integer.parseInt(Lights);
        if (light == 0) {
            for (ImageView imageView :
                    imageViews) {
                imageView.setImageResource(R.mipmap.tiku_tabbar_lamp);
            }
        }
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(i < light ? R.mipmap.tiku_tabbar_lamp_select : R.mipmap.tiku_tabbar_lamp);
        }
    }

    /**
     * Holds the kgt row's views: title, count and resume-marker text, five star images, the
     * progress bar and the star container.
     */
    static class ViewHolder1 extends RecyclerView.ViewHolder {
        private TextView list_title, tiNum, upZuo;
        private ImageView start1, start2, start3, start4, start5;
        private ProgressBar progress_day;
        private AutoLinearLayout light_linear;

        public ViewHolder1(View itemView) {
            super(itemView);
            list_title = (TextView) itemView.findViewById(R.id.list_title);
            start1 = (ImageView) itemView.findViewById(R.id.start1);
            start2 = (ImageView) itemView.findViewById(R.id.start2);
            start3 = (ImageView) itemView.findViewById(R.id.start3);
            start4 = (ImageView) itemView.findViewById(R.id.start4);
            start5 = (ImageView) itemView.findViewById(R.id.start5);

            tiNum = (TextView) itemView.findViewById(R.id.tiNum);
            upZuo = (TextView) itemView.findViewById(R.id.upZuo);

            progress_day = (ProgressBar) itemView.findViewById(R.id.progress_day);
            light_linear = itemView.findViewById(R.id.light_linear);
        }
    }

    /**
     * Holds the zgt row's title, status label and HTML question text.
     */
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView zgt_title, zgt_is, zgt_question;

        public ViewHolder2(View itemView) {
            super(itemView);
            zgt_title = (TextView) itemView.findViewById(R.id.zgt_title);
            zgt_is = (TextView) itemView.findViewById(R.id.zgt_is);
            zgt_question = (TextView) itemView.findViewById(R.id.zgt_question);

        }
    }
}
