/*
 * Shows each lesson in the list as a numbered cell for choosing audio. An item gets its number
 * only if it has an audio address. An item with audio and a status of 0 is enabled, and it is
 * highlighted blue when marked as chosen. Any other status turns the cell dark gray and disabled.
 * Views are reused through a Holder stored in the view's tag.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.LessionlistBean;

import java.util.List;

public class AudioAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference, so changes the caller makes to the list or its items appear on the next
     * getView call.
     */
    private List<LessionlistBean.Data>datas;

    public AudioAdapter(Context context,List<LessionlistBean.Data>datas) {
        this.context = context;
        this.datas=datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessionlistBean.Data moudle = (LessionlistBean.Data) getItem(position);
        Holder holder = null;
        // A recycled view already carries its Holder, so inflating and findViewById run only for
        // new rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.down_choose_item_list, null);
            holder = new Holder();
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //判断voiceurl2是否为空，为空不显示序号，不为空再看状态，状态为0时可选
        if (!TextUtils.isEmpty(moudle.voiceurl2)) {
            // The label is 1-based: position 0 shows "1", so the number is the index in the full
            // list even when some rows are blank.
            holder.tv_number.setText((position+1)+"");
            // A status of 0 is the only selectable state; the isAudioChooes flag then decides
            // between blue/white and white/black.
            if(moudle.AudioStatus==0){
                holder.tv_number.setEnabled(true);
                if(moudle.isAudioChooes){
                    holder.tv_number.setTextColor(Color.WHITE);
                    holder.tv_number.setBackgroundColor(context.getResources().getColor(R.color.textcolor_blue));
                }else{
                    holder.tv_number.setTextColor(Color.BLACK);
                    holder.tv_number.setBackgroundColor(Color.WHITE);
                }
            }else{
                holder.tv_number.setTextColor(Color.WHITE);
                holder.tv_number.setBackgroundColor(Color.DKGRAY);
                holder.tv_number.setEnabled(false);
            }
        }else{
            // Text, enabled state and background are all set here because a recycled view may
            // still show another row's number and state.
            holder.tv_number.setText("");
            holder.tv_number.setEnabled(false);
            holder.tv_number.setBackgroundColor(context.getResources().getColor(R.color.textcolor_blue));
        }

        return convertView;
    }

    class Holder {
        TextView tv_number;
    }
}
