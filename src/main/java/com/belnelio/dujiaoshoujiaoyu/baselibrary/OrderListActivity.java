/*
 * Shows a screen of generated sample orders: onCreate builds the data, binds it to list_order
 * through an OrderAdapter, and closes the screen when the top bar is tapped.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends Activity {

	RelativeLayout rl_define_top;

	List<Map<String, Object>> orderlist = new ArrayList<Map<String, Object>>();
	ListView list_order;
	OrderAdapter orderlistadapter =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderlist);
		// The data must be built before the adapter, because the adapter keeps this exact list.
		orderlist = this .getData();
		list_order = (ListView)findViewById(R.id.list_order);

		rl_define_top =  (RelativeLayout)findViewById(R.id.rl_define_top);
		rl_define_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					OrderListActivity.this.finish();
				
			}
		});
		orderlistadapter = new OrderAdapter(this,orderlist);
		list_order.setAdapter(orderlistadapter);


	}


	/**
	 * Builds 19 maps for i from 1 to 19. For example, i = 3 gives id "003", price "￥300" and count
	 * "3", while time and icon are the same for every map.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		String url = "1234";
		for(int i=1;i<20;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tv_orderid", "00"+i);
			map.put("tv_ordertime", "12:08");
			map.put("tv_orderprice", "￥"+i*100);
			map.put("tv_ordernum", i+"");
			map.put("iv_icon",url);
			list.add(map);
		}

		return list;
	}

}
