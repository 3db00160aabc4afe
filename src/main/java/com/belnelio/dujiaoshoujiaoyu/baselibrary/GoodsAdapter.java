/*
 * Feeds a ListView from a list of maps, with each row showing the values under "tv_goodstitle" and
 * "tv_goodsprice". Tapping a row's send view reads that row's title, price and "iv_goodsicon"
 * value, and sends them through Ntalker as one custom message of type 3. It then finishes the
 * hosting Activity, so the context passed in must be an Activity.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.utils.NtLog;

import java.util.List;
import java.util.Map;

public class GoodsAdapter extends BaseAdapter{
	
	private List<Map<String, Object>> goodslist;
	private LayoutInflater listcontainer;
	private Context context;
	/**
	 * Shared scratch reference, reassigned by getView and by each click handler, so it holds
	 * whichever row was touched last.
	 */
	Map<String, Object> goodsmap = null;
	
	public GoodsAdapter(Context context,List<Map<String, Object>> goodslistdata){
		this.context=context;
		goodslist=goodslistdata;
		listcontainer = LayoutInflater.from(context);
	}

	public int getCount() {
		return goodslist.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		// A row is inflated only when no recycled view is given. The ViewHolder stored in the tag
		// saves the findViewById lookups when a view is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			// With a null parent, the layout parameters on the row's root in XML are not applied.
			convertView = listcontainer.inflate(R.layout.list_item_goods, null);
			viewHolder.tv_goodstitle = (TextView) convertView.findViewById(R.id.tv_goodstitle);
			viewHolder.tv_goodsprice = (TextView) convertView.findViewById(R.id.tv_goodsprice);
			viewHolder.goodspic = (ImageView) convertView.findViewById(R.id.iv_goodsicon);
			viewHolder.tv_send = (TextView) convertView.findViewById(R.id.tv_goodssend);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		goodsmap = goodslist.get(position);
		// Values are cast to String, so entries under these keys must be Strings or null.
		viewHolder.tv_goodstitle.setText((String)goodsmap.get("tv_goodstitle"));
		viewHolder.tv_goodsprice.setText((String)goodsmap.get("tv_goodsprice"));
		NtLog.i_logic("自定义功能,iv_icon="+(String)goodsmap.get("iv_goodsicon"));
		
		// A new listener is set on every bind, replacing the one from the row's previous position,
		// so a recycled view sends the item it now shows.
		viewHolder.tv_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Looks the row up again at click time by the captured position instead of
				// trusting goodsmap, which may point at another row.
				goodsmap = goodslist.get(position);
				String goodstitle=(String)goodsmap.get("tv_goodstitle");
				String goodsprice=(String)goodsmap.get("tv_goodsprice");
				String url = (String)goodsmap.get("iv_goodsicon");
				
				Ntalker.getExtendInstance().message().sendCustomMsg(3, new String[]{goodstitle,goodsprice,url});
				Activity activity = (Activity)context;
				activity.finish();
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_goodstitle;
		TextView tv_goodsprice;
		ImageView goodspic;
		TextView tv_send;
	}

}
