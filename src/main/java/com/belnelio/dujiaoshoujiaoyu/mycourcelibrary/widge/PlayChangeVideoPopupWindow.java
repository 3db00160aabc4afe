/*
 * Shows a semi-transparent popup list of the video titles held in
 * MediaPlayActivity.playVideoTitles, with one row drawn in blue as the current selection. The
 * constructor builds the list and sizes the window from a given height. Callers attach a click
 * listener with setItem, set the highlighted index with setSelectedPosition, then show the window.
 * While it is open, they call refreshView after changing the index. The selected index is one
 * field, read both when scrolling and when each row is bound, so row colours only change once the
 * adapter is notified.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.ParamsUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class PlayChangeVideoPopupWindow {
    private Context context;
    private ListView listView;
    private VideosAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Index of the highlighted row, zero until setSelectedPosition is called; nothing checks it
     * against the title count.
     */
    private int currentSelectedPosition;
    public PlayChangeVideoPopupWindow(Context context, int height) {
        this.context = context;
        AutoRelativeLayout relativeLayout = new AutoRelativeLayout(context);


        listView = new ListView(context);
        listView.setPadding(0, ParamsUtil.dpToPx(context,4), 0, ParamsUtil.dpToPx(context,3));

        RelativeLayout.LayoutParams listViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(listView,listViewLayoutParams);

        relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        adapter = new VideosAdapter();
        listView.setAdapter(adapter);
        // Width is 1.2 times the height, so a height of 500 px gives a 600 px wide window.
        popupWindow = new PopupWindow(relativeLayout, height*6/5, height);
        // Black at alpha 118 of 255, so the video behind stays partly visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(118, 0, 0, 0)));
    }

    public void setItem(AdapterView.OnItemClickListener listener){
        listView.setOnItemClickListener(listener);
    }

    /**
     * Places the window at the right side of the parent's window. Focus and outside-touch
     * dismissal are set after showing, and update() applies them to the visible window.
     */
    public void showAsDropDown(View parent){
        popupWindow.showAtLocation(parent, Gravity.RIGHT,0,0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Jumps the list so the selected row is in view each time the window opens.
        listView.setSelection(currentSelectedPosition);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * Only stores the index and returns this for chaining. Rows are not recoloured until
     * refreshView or the next bind.
     */
    public PlayChangeVideoPopupWindow setSelectedPosition(int currentSelectedPosition) {
        this.currentSelectedPosition = currentSelectedPosition;
        return this;
    }

    /**
     * Reads the static title array on every call, so the list reflects whatever MediaPlayActivity
     * holds when it is next drawn.
     */
    class VideosAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return MediaPlayActivity.playVideoTitles.length;
        }

        @Override
        public Object getItem(int position) {
            return MediaPlayActivity.playVideoTitles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses a recycled row and its cached holder. Otherwise it inflates a new row and
            // tags it with a holder.
            if(convertView!=null){
                holder=(ViewHolder) convertView.getTag();
            }else{
                convertView= LayoutInflater.from(context).inflate(R.layout.simple_list_item, null);
                holder = new ViewHolder();
                holder.tv=(TextView)convertView.findViewById(R.id.tittle);
                convertView.setTag(holder);
            }
            holder.tv.setText(MediaPlayActivity.playVideoTitles[position]);
            // The colour is reset in both branches because recycled rows keep the colour of the
            // row they showed before.
            if(position == currentSelectedPosition){
                holder.tv.setTextColor(context.getResources().getColor(R.color.textcolor_blue));
            }else{
                holder.tv.setTextColor(Color.WHITE);
            }
            return convertView;
        }

        class ViewHolder{
            public TextView tv;
        }
    }

    /**
     * Scrolls smoothly to the new selection, then rebinds visible rows so the blue highlight moves
     * to it.
     */
    public void refreshView() {
        listView.smoothScrollToPosition(currentSelectedPosition);
        adapter.notifyDataSetChanged();
        listView.invalidate();
    }
}
