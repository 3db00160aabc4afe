/*
 * Provides a username and password form for binding. Its two getters read the EditTexts found in
 * initView, so they only work after onCreateView has run. Each getter returns "" rather than null
 * when its field is empty.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;

public class WXBindFragment extends BaseFragment {

    EditText username;
    EditText psw;

    public String getUserName() {
        if (TextUtils.isEmpty(username.getText())) {
            return "";
        }
        return username.getText().toString();
    }

    public String getPsw() {
        if (TextUtils.isEmpty(psw.getText())) {
            return "";
        }
        return psw.getText().toString();
    }

    /**
     * Stores the layout resource in the arguments under "layoutId". This fragment, unlike the
     * register one, takes no listener.
     */
    public static WXBindFragment newInstance() {
        WXBindFragment fragment = new WXBindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_wxbind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads rootView, so it runs after the base call.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initListener();
        return rootView;
    }

    private void initView() {
        username = rootView.findViewById(R.id.username);
        psw = rootView.findViewById(R.id.psw);
    }

    public void initListener() {

    }
}
