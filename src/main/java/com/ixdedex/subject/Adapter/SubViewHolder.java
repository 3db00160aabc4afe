/*
 * Looks up the row views of the shared item layout once and gives each row its own nested
 * SubAdapter backed by the holder's vh_data list. The outer adapter changes nested rows by
 * refilling vh_data and notifying subAdapter. The nested adapter gets isSetTextColor false, so it
 * rescans its own data for children, and it receives isShowTime, so every depth shows the same
 * leaf details.
 */
package com.ixdedex.subject.Adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.ixdedex.subject.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

//列表项的ViewHolder,内含一个子RecyclerView
public class SubViewHolder extends RecyclerView.ViewHolder {

    public TextView tittle = null;

    public TextView time = null;

    public TextView pg_status = null;

    public TextView pg_pingyu = null;

    public RecyclerView recy = null;

    /**
     * Shared by reference with subAdapter. It starts empty, so nested rows only appear after the
     * outer adapter fills it.
     */
    public List<SubjectBean> vh_data = new ArrayList<>();

    public SubAdapter subAdapter = null;

    public View bot_line = null;

    public View view = null;

    public View view2 = null;

    public ImageView right_icon_1 = null;

    public ImageView right_icon_2 = null;

    /**
     * Used when the outer adapter is not in left-layout mode; title and time keep the gravity the
     * layout gives them.
     */
    public SubViewHolder(View itemView, boolean isShowTime) {

        super(itemView);

        tittle = (TextView) itemView.findViewById(R.id.title);
        time = (TextView) itemView.findViewById(R.id.time);
        pg_pingyu = (TextView) itemView.findViewById(R.id.pg_pingyu);
        pg_status = (TextView) itemView.findViewById(R.id.pg_status);
        recy = (RecyclerView) itemView.findViewById(R.id.recy);

        bot_line = itemView.findViewById(R.id.bot_line);

        view = itemView.findViewById(R.id.view);
        view2 = itemView.findViewById(R.id.view2);

        right_icon_1 = (ImageView) itemView.findViewById(R.id.right_icon_1);
        right_icon_2 = (ImageView) itemView.findViewById(R.id.right_icon_2);

        subAdapter = new SubAdapter(itemView.getContext(), vh_data, false, isShowTime);
        recy.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recy.setAdapter(subAdapter);


        // The time line starts visible when enabled. Binding hides it again for rows that have
        // children or no submit date.
        if (isShowTime) {
            time.setVisibility(View.VISIBLE);
        }

    }


    public SubViewHolder(View itemView, boolean isShowTime, boolean isShowLeftLayout) {

        super(itemView);

        tittle = (TextView) itemView.findViewById(R.id.title);
        pg_pingyu = (TextView) itemView.findViewById(R.id.pg_pingyu);
        time = (TextView) itemView.findViewById(R.id.time);
        pg_status = (TextView) itemView.findViewById(R.id.pg_status);
        recy = (RecyclerView) itemView.findViewById(R.id.recy);

        bot_line = itemView.findViewById(R.id.bot_line);

        right_icon_1 = (ImageView) itemView.findViewById(R.id.right_icon_1);
        right_icon_2 = (ImageView) itemView.findViewById(R.id.right_icon_2);

        view = itemView.findViewById(R.id.view);
        view2 = itemView.findViewById(R.id.view2);

        // Left-layout rows centre text only vertically and pass the mode down to the nested
        // adapter. Otherwise text is fully centred and the nested adapter uses the default mode.
        if (isShowLeftLayout){
            tittle.setGravity(Gravity.CENTER_VERTICAL);
            time.setGravity(Gravity.CENTER_VERTICAL);
            subAdapter = new SubAdapter(itemView.getContext(), vh_data, false, isShowTime, isShowLeftLayout);
        }else {
            subAdapter = new SubAdapter(itemView.getContext(), vh_data, false, isShowTime);
            tittle.setGravity(Gravity.CENTER);
            time.setGravity(Gravity.CENTER);
        }
        recy.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recy.setAdapter(subAdapter);


        if (isShowTime) {
            time.setVisibility(View.VISIBLE);
        }

    }

}
