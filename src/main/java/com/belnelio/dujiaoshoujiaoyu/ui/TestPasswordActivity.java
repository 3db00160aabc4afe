/*
 * Shows a vertical RecyclerView list of group-buy order rows, each inflated from tuangou_recy_item
 * with a title, a state label, an image and two buttons. onCreate calls initView to find the views
 * and build the layout manager. It then hands a new, empty TuangouBean list to MyAdapter, so the
 * row count follows whatever that list holds.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.TuangouBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团订单列表
 */
public class TestPasswordActivity extends BaseActivity {

    TextView tollbar_title = null;
    RecyclerView tuangou_rec = null;

    private LinearLayoutManager linearLayoutManager = null;
    private MyAdapter adapter = null;
    private List<TuangouBean> tuangouBeans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuangou);
        // initView must run first, because it creates linearLayoutManager and finds tuangou_rec,
        // and both are used two lines below.
        initView();
        tuangouBeans = new ArrayList<>();
        // The adapter stores a reference to this same list, so rows added to tuangouBeans appear
        // once the adapter is notified.
        adapter = new MyAdapter(tuangouBeans, getApplicationContext());
        tuangou_rec.setAdapter(adapter);
        tuangou_rec.setLayoutManager(linearLayoutManager);
    }

    private void initView() {
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tuangou_rec = (RecyclerView) findViewById(R.id.tuangou_rec);
        linearLayoutManager = new LinearLayoutManager(this);
    }

    /**
     * Adapter over TuangouBean items; the inflater is built once from the given context and reused
     * for every row.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        public List<TuangouBean> mdata = null;
        public LayoutInflater layoutInflater = null;
        public Context mcontext = null;

        public MyAdapter(List<TuangouBean> data, Context context) {
            this.mdata = data;
            this.mcontext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.tuangou_recy_item, parent, false);
            return new MyAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            holder.title.setText("");
            holder.state.setText("");
            holder.cancel.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mdata != null ? mdata.size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView title = null;

            private TextView state = null;

            private ImageView img = null;

            private Button cancel = null;

            private Button detail = null;

            /**
             * Child views are looked up once here, so binding does not repeat findViewById for
             * each row.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.title);
                state = (TextView) itemView.findViewById(R.id.state);
                img = (ImageView) itemView.findViewById(R.id.img);
                cancel = (Button) itemView.findViewById(R.id.cancel);
                detail = (Button) itemView.findViewById(R.id.detail);

            }
        }
    }
}
