/*
 * Fills a ListView with order rows taken from a list of maps whose String values sit under the
 * keys tv_orderid, tv_ordertime, tv_orderprice, tv_ordernum and iv_icon. getView reuses recycled
 * rows through a ViewHolder kept in the view tag, fills four text fields from the map at that
 * position, and wires the row's send button. Tapping send builds labeled strings from that map and
 * passes them to the Ntalker custom-message API with type 1. It then finishes the hosting screen,
 * so the constructor's context must be an Activity.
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

public class OrderAdapter extends BaseAdapter {


	private Context context;						
	private List<Map<String, Object>> orderlist;							


	/**
	 * Shared by getView and every click listener, this field holds only the map read most
	 * recently.
	 */
	Map<String, Object> ordermap = null;

	String tv_orderid = null;
	String tv_ordernum =null;
	String tv_orderprice =null;
	String tv_ordertime = null;
	String iv_icon = null;

	private LayoutInflater listcontainer;		

	/**
	 * Caches a row's child views, so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		ImageView pic;
		TextView tv_orderid;
		TextView tv_ordernum;
		TextView tv_orderprice;
		TextView tv_ordertime;
		TextView tv_send;
	}

	public OrderAdapter(Context context, List<Map<String, Object>> orderlistdata) {
		this.context = context;
		orderlist = orderlistdata;
		listcontainer = LayoutInflater.from(context);	

	}

	@Override
	public int getCount() {
		// Reads the list passed to the constructor on every call, so the row count follows that
		// list's current size.
		return orderlist.size();
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder listitemholder;
		if (convertView == null) {
			listitemholder = new ViewHolder();

			convertView = listcontainer.inflate(R.layout.list_item_order, null);

			listitemholder.tv_orderid = (TextView) convertView.findViewById(R.id.tv_orderid);
			listitemholder.tv_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			listitemholder.tv_orderprice = (TextView) convertView.findViewById(R.id.tv_orderprice);
			listitemholder.tv_ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
			listitemholder.pic = (ImageView) convertView.findViewById(R.id.iv_icon);
			listitemholder.tv_send = (TextView) convertView.findViewById(R.id.tv_send);
			convertView.setTag(listitemholder);
		}else {
			listitemholder = (ViewHolder) convertView.getTag();
		}
		// Each value is cast to String, so any non-String value stored under these keys throws
		// ClassCastException.
		ordermap = orderlist.get(position);	


		listitemholder.tv_orderid.setText((String) ordermap.get("tv_orderid"));
		listitemholder.tv_ordertime.setText((String) ordermap.get("tv_ordertime"));
		listitemholder.tv_orderprice.setText((String) ordermap.get("tv_orderprice"));
		listitemholder.tv_ordernum.setText((String)ordermap.get("tv_ordernum"));

		NtLog.i_logic("自定义功能,iv_icon="+ (String) ordermap.get("iv_icon"));

		// Sends the order as a custom message and closes the order list
		listitemholder.tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-reads the map by the captured position, because later getView calls may have
				// overwritten the shared ordermap.
				ordermap = orderlist.get(position);

				String tv_orderid = "订单号：" + (String) ordermap.get("tv_orderid");
				String tv_ordernum = "订单商品数：" + (String) ordermap.get("tv_ordernum");
				String tv_ordertime = "订单时间：" + (String) ordermap.get("tv_ordertime");
				String tv_orderprice = "订单价格：" + (String) ordermap.get("tv_orderprice");
				String imgurl = (String)ordermap.get("iv_icon");

				NtLog.i_logic("custom  发送"+ tv_orderid+",url="+ imgurl);

				// The receiver gets five strings in this order: id, item count, time, price, then
				// the image URL, which is sent raw with no label.
				String[] params = new String[]{tv_orderid,tv_ordernum,tv_ordertime,tv_orderprice,imgurl};
				Ntalker.getExtendInstance().message().sendCustomMsg(1,params);

				// This cast throws unless the adapter was built with an Activity as its context.
				Activity activity = (Activity) context;
				activity.finish();

			}
		});
		
	
		return convertView;
	}

}
