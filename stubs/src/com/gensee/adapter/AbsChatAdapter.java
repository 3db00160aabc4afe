// Stand-in for the Gensee live SDK's AbsChatAdapter (live SDK not served, native): only what this app's subclass uses.
package com.gensee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** Rows come from createView and are bound through the holder from createViewHolder. */
public abstract class AbsChatAdapter extends BaseAdapter {
    public interface OnChatAdapterListener {
        long getSelfId();
    }

    protected OnChatAdapterListener onChatAdapterListener;
    protected List<Object> objectList = new ArrayList<>();
    private final Context context;

    public AbsChatAdapter(Context context) {
        this.context = context;
    }

    protected abstract View createView(Context context);

    protected abstract AbstractViewHolder createViewHolder(View view);

    @Override
    public int getCount() {
        return objectList.size();
    }

    @Override
    public Object getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView(context);
            convertView.setTag(createViewHolder(convertView));
        }
        ((AbstractViewHolder) convertView.getTag()).initValue(position);
        return convertView;
    }
}
