/*
 * Renders a settings list with two row layouts, chosen by the bean's img field. Rows with img
 * equal to 1 use the first layout and show a title only, with no click handling. All other rows
 * show a title and an isOk text, and tapping them passes position and bean to the registered
 * OnClickListener. The list given to the constructor is used directly, so later changes to it show
 * after a notify call.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.bean.SettingBean;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    private Context context;
    private View view;
    private List<SettingBean> settingBeans = new ArrayList<>();
   /**
    * Must be set before any type-2 row is tapped, since the click handler calls it without a null
    * check.
    */
   private  OnClickListener onClickListener;

    public SettingAdapter(Context context, List<SettingBean> settingBeans) {
        this.context = context;
        this.settingBeans = settingBeans;
    }

    public interface OnClickListener{
        void onClick(int position,SettingBean bean);
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields 1 or 2, so the null return is reached only for some other
        // view type.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.setting_item_type1, parent, false);
            return new ViewHolder(view, 1);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.setting_item_type2, parent, false);
            return new ViewHolder(view, 2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final SettingBean settingBean = settingBeans.get(position);
        // Type-1 rows get no click listener and never call onClickListener.
        if (holder.getItemViewType() == 1) {
            holder.title.setText(settingBean.title);
        } else if (holder.getItemViewType() == 2) {
            holder.title.setText(settingBean.title);
            holder.isOk.setText(settingBean.isOk);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time, so it is only current until the
                    // adapter rebinds the row.
                    onClickListener.onClick(position,settingBean);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return settingBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only img equal to 1 selects the title-only layout; any other value, including 0, selects
        // layout 2.
        if (settingBeans.get(position).img == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView isOk;

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            // isOk is looked up only for type 2, so it stays null in type-1 holders;
            // onBindViewHolder reads it only for type 2.
            if (type == 1) {
                title = itemView.findViewById(R.id.title);
            } else if (type == 2) {
                title = itemView.findViewById(R.id.title);
                isOk = itemView.findViewById(R.id.isOk);
            }
        }
    }


}
