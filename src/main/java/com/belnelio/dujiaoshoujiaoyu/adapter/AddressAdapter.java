/*
 * Binds a list of saved addresses to rows showing the addressee, the phone number, a default badge
 * and the province followed by the address. The adapter keeps its own list, which notifyData
 * replaces entirely. Row taps and long presses are passed to listeners set by the owner. The edit
 * icon opens AddressAddActivity directly, with all the address fields in a Bundle.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressAddActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {
    private List<AddressBean> addressBeans;
    private Context context;
    /**
     * Holds the row inflated most recently. It is used only to build the ViewHolder.
     */
    private View view;
    /**
     * Must be set before rows can be tapped, because the row click handler calls it directly.
     */
    private OnClickListener onClickListener;
    /**
     * Must be set before rows can be long-pressed, because the long-press handler calls both of
     * its methods directly.
     */
    private LongOnClickListener onLongClickListener;

    public AddressAdapter(Context context) {
        addressBeans = new ArrayList<>();
        this.context = context;
    }

    public interface OnClickListener {
        void onClick(int postion, AddressBean addressBean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * setReturn supplies the value returned from the view's onLongClick. Returning true marks the
     * long press as consumed.
     */
    public interface LongOnClickListener {
        void onLongClick(int postion, AddressBean addressBean);

        boolean setReturn();
    }

    public void setOnLongClickListener(LongOnClickListener onClickListener) {
        this.onLongClickListener = onClickListener;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the old size is read before
     * clearing, so the removal covers every old row. For example, with 3 old rows and 5 new ones,
     * the adapter removes range (0, 3) and then inserts range (0, 5). The new items are copied
     * into the adapter's own list.
     */
    public void notifyData(List<AddressBean> newBeans) {
        if (newBeans != null) {
            int start = addressBeans.size();
            addressBeans.clear();
            notifyItemRangeRemoved(0, start);
            addressBeans.addAll(newBeans);
            notifyItemRangeInserted(0, newBeans.size());
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView ConsigneeName, phonenumber, default_text, address_lable;
        private ImageView go_edit;

        public MyViewHolder(View itemView) {
            super(itemView);
            ConsigneeName = (TextView) itemView.findViewById(R.id.ConsigneeName);
            phonenumber = (TextView) itemView.findViewById(R.id.phonenumber);
            default_text = (TextView) itemView.findViewById(R.id.default_text);
            address_lable = (TextView) itemView.findViewById(R.id.address_lable);
            go_edit = (ImageView) itemView.findViewById(R.id.go_edit);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.activity_address_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position and addressBean are captured when the row is bound. Listeners get the values
        // from that bind.
        final AddressBean addressBean = addressBeans.get(position);
        // 点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(position, addressBean);
            }
        });
        // 长点击事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongClickListener.onLongClick(position, addressBean);
                return onLongClickListener.setReturn();
            }
        });
        holder.ConsigneeName.setText(addressBean.addressee);
        holder.phonenumber.setText(addressBean.telephone);
        // Only the value "1" marks the default address. The else branch is needed because recycled
        // holders may still show the badge from an earlier row.
        if (addressBean.default_address.equals("1")) {
            holder.default_text.setVisibility(View.VISIBLE);
        } else {
            holder.default_text.setVisibility(View.GONE);
        }
        holder.address_lable.setText(addressBean.province
                + " " + addressBean.address
        );
        // Starts the edit screen from the constructor's context with every field of the bean plus
        // the int "tag" set to 2.
        holder.go_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("address", addressBean.address);
                bundle.putString("default_address", addressBean.default_address);
                bundle.putString("addressee", addressBean.addressee);
                bundle.putString("province", addressBean.province);
                bundle.putString("telephone", addressBean.telephone);
                bundle.putString("id", addressBean.id);
                bundle.putString("userid", addressBean.userid);
                bundle.putString("username", addressBean.username);
                bundle.putInt("tag", 2);
                Intent intent = new Intent(context, AddressAddActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addressBeans.size();
    }

}
