// Stand-in for the Gensee live SDK's AbstractViewHolder (live SDK not served, native).
package com.gensee.adapter;

import android.view.View;

public abstract class AbstractViewHolder {
    public AbstractViewHolder(View view) {
        initView(view);
    }

    public abstract void initView(View view);

    public abstract void initValue(int position);
}
