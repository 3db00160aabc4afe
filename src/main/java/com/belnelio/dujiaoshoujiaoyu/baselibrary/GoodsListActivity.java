/*
 * Shows a screen of generated sample goods. onCreate builds the data with getData, binds it to the
 * ListView through GoodsAdapter, and makes the top bar close the screen. The adapter also finishes
 * this screen after an item is sent.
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

public class GoodsListActivity extends Activity {

	List<Map<String, Object>> goodslist = new ArrayList<Map<String, Object>>();
	GoodsAdapter goodslistadapter = null;
	ListView list_goods;
	RelativeLayout rl_define_top;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_goodslist);
		// Replaces the initially allocated empty list with the generated data before the adapter
		// is built.
		goodslist = getData();
		list_goods = (ListView)findViewById(R.id.list_goods);
		rl_define_top = (RelativeLayout) findViewById(R.id.rl_define_top);
		goodslistadapter = new GoodsAdapter(GoodsListActivity.this, goodslist);
		list_goods.setAdapter(goodslistadapter);
		
		rl_define_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;
		String url = "123";
		
		// Runs for i = 1 to 19, giving 19 items. Prices are i*100, from "￥100" to "￥1900"; for
		// example, i=3 gives "￥300". Every item shares the same title and icon value.
		for (int i = 1; i < 20; i++) {
			map = new HashMap<String, Object>();
			map.put("tv_goodstitle", "瑞士迪沃斯Diving潜水系列 Apnea Diver无氧潜水员 16156855 机械男表（赠送表带）");
			map.put("tv_goodsprice", "￥"+i*100);
			map.put("iv_goodsicon", url);
			data.add(map);
		}
		return data;
	}

}
