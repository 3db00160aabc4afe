/*
 * Binds each ColumnBeau in the list into a row inflated from home_column_list_item2, filling its
 * titles, a per-year price, the latest article title, an image, and a relative update time
 * computed from time_new. Tapping a row packs that item's fields and the istest flag into a
 * Bundle. It then starts a detail activity by class name through ActivityReferenceManager. The
 * adapter keeps the caller's list object rather than a copy, so getItemCount and binding always
 * read whatever that list holds at the time.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnBeau;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.MyImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeColumnAdapter extends RecyclerView.Adapter<HomeColumnAdapter.ViewHolder> {
	public LayoutInflater inflater = null;
	public List<ColumnBeau> mBeans = new ArrayList<ColumnBeau>();
	/**
	 * Static, so every adapter instance shares it and the most recently constructed one wins; the
	 * click handler reads it and does nothing while it is null.
	 */
	private static Context context;
	private boolean istest=false;
	/**
	 * Expects time_new in the form year-month-day hour:minute:second; any other shape makes parse
	 * throw, and the update label is then hidden.
	 */
	private SimpleDateFormat simpleDateFormat=null;
	public HomeColumnAdapter(List<ColumnBeau> myBeans, Context mcontext,boolean istest) {
		mBeans = myBeans;
		// Only the application context is kept in the static field, so no activity is retained
		// through it.
		context=mcontext.getApplicationContext();
		this.istest=istest;
		// The inflater comes from the context that was passed in, not the application one, so rows
		// inflate with the caller's theme.
		inflater = LayoutInflater.from(mcontext);
		simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public HomeColumnAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HomeColumnAdapter.ViewHolder(inflater.inflate(R.layout.home_column_list_item2, parent, false));
	}

	@Override
	public void onBindViewHolder(HomeColumnAdapter.ViewHolder holder, final int position) {
		try {
			holder.title2.setText(mBeans.get(position).shorttitle);
			holder.title.setText(mBeans.get(position).title);
			// Stays empty when time_new is null or unparsable, because both failures are caught
			// below.
			String s="";
			try{
				Date date = simpleDateFormat.parse(mBeans.get(position).time_new);
				 s = CommonUtils.getTimeFormateByNow(date);
			}catch(ParseException | RuntimeException e){
				e.printStackTrace();
			}
			// INVISIBLE rather than GONE keeps the label's space, so rows with and without a time
			// keep the same layout.
			if(TextUtils.isEmpty(s)){
				holder. column_updatetiem.setVisibility(View.INVISIBLE);
			}else{
				holder. column_updatetiem.setVisibility(View.VISIBLE);
			}
			holder. column_updatetiem.setText( s);
			holder.tv_class_xianjia.setText("￥"+mBeans.get(position).trueprice+"/"+"年");
			holder. column_latest_article_title.setText(mBeans.get(position).title_new);
			// imgurl is relative and is prefixed with Constants.URL_BASE_HEAD to form the full
			// image address.
			holder.dingyue_img.setImageURL(Constants.URL_BASE_HEAD+mBeans.get(position).imgurl);
			holder.views.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						// Navigation needs a non-empty cid; without one the tap is ignored.
						if(!TextUtils.isEmpty(mBeans.get(position).cid)&& HomeColumnAdapter.context!=null){
							Bundle data = new Bundle();
							data.putString("imgurl",mBeans.get(position).imgurl);
							data.putString("title",mBeans.get(position).title);
							data.putString("teachername",mBeans.get(position).teachername);
							data.putString("shorttitle",mBeans.get(position).shorttitle);
							data.putString("body",mBeans.get(position).body);
							data.putString("coltext",mBeans.get(position).coltext);
							data.putString("price",mBeans.get(position).trueprice);
							data.putString("colnum",mBeans.get(position).colnum);
							data.putString("cid",mBeans.get(position).cid);
							data.putBoolean("istest",HomeColumnAdapter.this.istest);
							// The target activity is resolved from its class-name string and
							// started with the application context.
							ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity", data, HomeColumnAdapter.context.getApplicationContext());
						}
					}catch(Throwable e){
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public int getItemCount() {

		return mBeans.size();
	}

	/**
	 * Ids equal positions, so an item's id changes whenever items before it are inserted or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up every row view once per inflated item, so binding only sets content.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private TextView title,title2;
		private TextView  tv_class_xianjia,column_updatetiem,column_latest_article_title;
		private View views;
		private MyImageView dingyue_img;

		public ViewHolder(View itemView) {
			super(itemView);
			dingyue_img=(MyImageView) itemView.findViewById(R.id.dingyue_img);
			title=(TextView) itemView.findViewById(R.id.title);
			title2=(TextView) itemView.findViewById(R.id.title2);
			tv_class_xianjia=(TextView) itemView.findViewById(R.id.tv_class_xianjia);
			column_updatetiem=(TextView) itemView.findViewById(R.id.column_updatetiem);
			column_latest_article_title=(TextView) itemView.findViewById(R.id.column_latest_article_title);
			views=itemView.findViewById(R.id.view);
		}

	}

}
