/*
 * Lists exam papers, or a single placeholder row when the list is empty. getItemCount and
 * getItemViewType look only at the list size. As a result, either every row is a paper row
 * (SHIJUAN) or there is exactly one placeholder row (DEAFULT). Tapping a paper row either opens
 * WrongTopicActivity with the paper's ids or shows the paper's prompt as a toast, depending on its
 * permission and grading flags.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongTopicActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.AllData;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.List;

/**
 * 试卷列表适配器
 */
public class ShiJuanListAdapter extends RecyclerView.Adapter<ShiJuanListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<AllData.ZhentiBean.PaperDetailBean> detailBeans;
    /**
     * These are the view type codes that getItemViewType returns; they differ from the type codes
     * passed to ViewHolder, as onCreateViewHolder shows.
     */
    private int DEAFULT = 1;
    private int SHIJUAN = 2;

    public ShiJuanListAdapter(List<AllData.ZhentiBean.PaperDetailBean> detailBeans, Context context) {
        this.detailBeans = detailBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The placeholder type maps to holder type 2, which binds show_default_image, and the
        // paper type maps to holder type 1, which binds title; swapping these numbers would leave
        // the wrong field null.
        if (viewType == DEAFULT) {
            View view = inflater.inflate(R.layout.item_shijuan_def, parent, false);
            return new ViewHolder(view, 2);
        } else if (viewType == SHIJUAN) {
            View view = inflater.inflate(R.layout.item_shijuan, parent, false);
            return new ViewHolder(view, 1);
        } else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == SHIJUAN) {
            AllData.ZhentiBean.PaperDetailBean paperDetailBean = detailBeans.get(position);
            holder.title.setText(MessageFormat.format("{0}   {1}", paperDetailBean.getPapername(), paperDetailBean.getPapertypename()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only isquanxian 1 with ispigai 0 opens the activity. isquanxian 1 with any
                    // other ispigai, or isquanxian -1, shows getPrompt() as a short toast, and any
                    // other isquanxian value does nothing. Both flags must be non-null.
                    if (paperDetailBean.getIsquanxian().equals("1")) {  //有权限
                       if(paperDetailBean.getIspigai().equals("0")){  //没有批改完
                           Intent intent = new Intent(context, WrongTopicActivity.class);
                           // typeid 3 and action jk_zg are the same for every paper; recordid,
                           // paperid and lately_finish come from the tapped paper.
                           intent.putExtra("typeid", "3");
                           intent.putExtra("action", "jk_zg");
                           intent.putExtra("recordid", paperDetailBean.getRecordid());
                           intent.putExtra("paperid", paperDetailBean.getPaperid());
                           intent.putExtra("lately_finish", paperDetailBean.getLately_finish());
                           context.startActivity(intent);
                       }else{ //批改完
                           Toast.makeText(context,paperDetailBean.getPrompt(),Toast.LENGTH_SHORT).show();
                       }

                    } else if (paperDetailBean.getIsquanxian().equals("-1")) {  // 无权限
                        Toast.makeText(context,paperDetailBean.getPrompt(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (getItemViewType(position) == DEAFULT) {
            holder.show_default_image.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder can be shown; three papers give
        // three rows.
        return detailBeans.size() == 0 ? 1 : detailBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (detailBeans.size() == 0) {
            return DEAFULT;
        } else {
            return SHIJUAN;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private AutoRelativeLayout show_default_image;
        private TextView title;

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == 1) {
                title = itemView.findViewById(R.id.title);
            } else if (type == 2) {
                show_default_image = itemView.findViewById(R.id.show_default_image);
            }

        }
    }
}
