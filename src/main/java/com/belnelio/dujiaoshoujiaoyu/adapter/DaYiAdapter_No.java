/*
 * Lists question entries, each row showing the trimmed title and an action button whose label,
 * background and enabled state come from who claimed the question and how long ago its first
 * nested reply was made. Tapping the row goes to the onClick_show callback and tapping the button
 * goes to onClick_get, both on the listener set through setClick. notifyData appends further
 * entries to the same list and refreshes everything.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AskQuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DaYiAdapter_No extends RecyclerView.Adapter<DaYiAdapter_No.ItemHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Receives row and button taps; it must be set through setClick before any tap, since the
     * click handlers call it directly.
     */
    public onClick click;
    public List<AskQuestionBean> mBeans;

    public DaYiAdapter_No(Context context, List<AskQuestionBean> askQuestionBeans) {
        this.context = context;
        this.mBeans = askQuestionBeans;
        this.inflater = LayoutInflater.from(context);
    }

    public void setClick(onClick click) {
        this.click = click;
    }

    /**
     * Appends rather than replaces, so paging can add to the list; a null batch is ignored and
     * triggers no refresh.
     */
    public void notifyData(List<AskQuestionBean> newBeans) {
        if (newBeans != null) {
            for (int i = 0; i < newBeans.size(); i++) {
                mBeans.add(newBeans.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = this.inflater.inflate(R.layout.dayi_jiawu_item, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so a row's button state is not carried over
        // to another question.
        holder.setIsRecyclable(false);
        AskQuestionBean askQuestionBean = mBeans.get(position);
        holder.show_ask.setText(askQuestionBean.questiontitle.trim());
        // Disabled by default; only the unclaimed branch and the reply-time branch below turn it
        // on.
        holder.look_ask.setEnabled(false);//默认不可点击

        //首先判断 是否领取
        if (askQuestionBean.receiver_username != null) {//已领取
            if (askQuestionBean.receiver_username.equals(SharedpreferencesUtil.getUserName(context))) {
                holder.look_ask.setText("已领未作答");
                holder.look_ask.setBackground(context.getResources().getDrawable(R.drawable.bg_item_222));
            } else {
                holder.look_ask.setText("他人已领取");
                holder.look_ask.setBackground(context.getResources().getDrawable(R.drawable.bg_item_333));
            }
        } else {
            holder.look_ask.setText("可领取");
            holder.look_ask.setEnabled(true);
            holder.look_ask.setBackground(context.getResources().getDrawable(R.drawable.bg_item_111));
        }

        // This reply check runs after the claim check and can override its label and state. It
        // only looks at the first reply's first nested entry.
        if (askQuestionBean.answer_arr.size() != 0) {//有人回复
            if (askQuestionBean.answer_arr.get(0).answer_arr2.size() != 0) {//取出最下层的时间比较
                //取出answerdate
                String answerdate = askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answerdate;
                // The answer date is parsed with this fixed pattern; text in any other layout
                // throws ParseException.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    long time = simpleDateFormat.parse(answerdate).getTime();//时间戳
                    long now = new Date().getTime();//当前时间与answerdate作比较
                    // The limit is 12 × 60 × 60 × 1000 = 43,200,000 ms. For example, a reply 13
                    // hours old makes the button show 可作答 and enabled whoever claimed it, while a
                    // 5-hour-old reply only allows it for the current user's own claim.
                    if (now - time > 12 * 60 * 60 * 1000) {//超过12小时
                        holder.look_ask.setText("可作答");
                        holder.look_ask.setEnabled(true);
                        holder.look_ask.setBackground(context.getResources().getDrawable(R.drawable.bg_item_222));
                    } else {//未过12小时
                        if (askQuestionBean.receiver_username != null) {//已有领取人
                            if (askQuestionBean.receiver_username.equals(SharedpreferencesUtil.getUserName(context))) {//并且是自己领取的
                                holder.look_ask.setText("可作答");
                                holder.look_ask.setEnabled(true);
                                holder.look_ask.setBackground(context.getResources().getDrawable(R.drawable.bg_item_222));
                            } else {//不是自己领取的
                                holder.look_ask.setText("暂不可作答");
                            }
                        } else {//无人领取
                            holder.look_ask.setText("暂不可作答");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        // Row and button taps pass the bound question object, so the receiver does not need the
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onClick_show(view, askQuestionBean);
            }
        });
        holder.look_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onClick_get(view, askQuestionBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }


    public static class ItemHolder extends RecyclerView.ViewHolder {
        TextView show_ask;
        Button look_ask;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.show_ask = (TextView) itemView.findViewById(R.id.show_ask_title);
            this.look_ask = (Button) itemView.findViewById(R.id.look_ask);
        }

    }

    /**
     * Callback pair for this adapter: onClick_show for a row tap and onClick_get for the action
     * button.
     */
    public interface onClick {
        void onClick_show(View view, AskQuestionBean askQuestionBean);

        void onClick_get(View view, AskQuestionBean askQuestionBean);

    }
}
