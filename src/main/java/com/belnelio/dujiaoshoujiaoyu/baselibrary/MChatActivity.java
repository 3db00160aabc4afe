/*
 * Customizes the chat screen by registering this activity with the chat SDK as listener for
 * goods-card sending, custom-card display and extension-panel clicks. onCreate makes these
 * registrations before the base chat activity starts. The SDK then calls setSendGoodsBtnListener
 * to bind the send button, which emits type 2 messages. It calls setCustomViewFromDB to fill the
 * layout registered for each custom type: 1 for orders, 2 for title-bar goods, 3 for goods.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.image.ImageShow;
import cn.xiaoneng.uiapi.EPlusFunctionType;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnCustomMsgListener;
import cn.xiaoneng.uiapi.OnPlusFunctionClickListener;
import cn.xiaoneng.uiapi.XNSendGoodsBtnListener;
import cn.xiaoneng.utils.NtLog;

import com.bumptech.glide.Glide;

public class MChatActivity extends ChatActivity implements OnPlusFunctionClickListener,OnCustomMsgListener,XNSendGoodsBtnListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration runs before super.onCreate, so the listeners and the extra video function
		// are set by the time the base class's onCreate executes.
		setExtraFunc();
		super.onCreate(savedInstanceState);
	}
	/**
	 * 开启扩展功能
	 */
	private void setExtraFunc(){
		/* 开启自营商品卡片发送功能 */
		Ntalker.getExtendInstance().chatHeadBar().setOnSendGoodsListener(this);
		// 开启自营自定义卡片的接收功能
		Ntalker.getExtendInstance().message().setOnCustomMsgListener(1,R.layout.customorder_demo, this);
		// The integer passed here comes back as dowhat in setCustomViewFromDB, pairing each type
		// with its layout.
		Ntalker.getExtendInstance().message().setOnCustomMsgListener(2,R.layout.customtitlebar_demo, this);
		Ntalker.getExtendInstance().message().setOnCustomMsgListener(3,R.layout.customgoods_demo, this);
		/* 开启扩展功能栏的点击事件监听 */
		Ntalker.getExtendInstance().extensionArea().setOnPlusFunctionClickListener(this);
		
		/*拓展功能栏初始化*/
		Ntalker.getExtendInstance().extensionArea().addPlusFunction(EPlusFunctionType.DEFAULT_VIDEO);
	}
	/**扩展功能栏点击监听**/
	@Override
	public void onPlusFunctionClick(String functionName) {
		// Matching is on the entry's visible label; labels equal to neither string do nothing.
		if(functionName.equals("最近订单")){
			Intent intent = new Intent(MChatActivity.this,OrderListActivity.class);
			startActivity(intent);
		}
		if(functionName.equals("最近商品")){
			Intent intent = new Intent(MChatActivity.this,GoodsListActivity.class);
			startActivity(intent);
		}
	}

	/**设置自定义消息（点进去）的显示**/
	@Override
	public void setCustomViewFromDB(View view, int dowhat, String[] msg) {

		// Type 1 reads five fields: id, number, time at index 2, price at index 3, and the image
		// URL at index 4.
		if (dowhat == 1) {// 订单卡片
			TextView tv_orderid = (TextView) view.findViewById(R.id.tv_orderid_demo);
			TextView tv_ordernum = (TextView) view.findViewById(R.id.tv_ordernum_demo);
			TextView tv_orderprice = (TextView) view.findViewById(R.id.tv_orderprice_demo);
			TextView tv_ordertime = (TextView) view.findViewById(R.id.tv_ordertime_demo);
			ImageView pic = (ImageView) view.findViewById(R.id.iv_icon_demo);
			RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.rl_custom);

			NtLog.i_logic("custom  接收 "+msg[2]);
			
			tv_orderid.setText(msg[0]);
			tv_ordernum.setText(msg[1]);
			tv_ordertime.setText(msg[2]);
			tv_orderprice.setText(msg[3]);
			
			ImageShow.getInstance(view.getContext()).DisplayImage(4, null, msg[4], pic,null, R.drawable.watch, R.drawable.watch, null);
		} else if (dowhat == 3){// 商品卡片
			TextView tv_goodstitle = (TextView) view.findViewById(R.id.tv_goodstitle);
			TextView tv_orderprice_demo = (TextView) view.findViewById(R.id.tv_orderprice_demo);
			ImageView iv_goodsicon= (ImageView) view.findViewById(R.id.iv_goodsicon_demo);
			RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.rl_goodscustom);
			
			NtLog.i_logic("自定义消息，msg.length ="+msg.length+",msg[2]="+msg[2]);
			
			tv_goodstitle.setText(msg[0]);
			tv_orderprice_demo.setText(msg[1]);
			
			ImageShow.getInstance(view.getContext()).DisplayImage(4, null, msg[2], iv_goodsicon,null, R.drawable.watch2, R.drawable.watch2, null);
			
		}else if (dowhat == 2){// 标题栏发送的商品卡片
			TextView tv_titlebar_price=(TextView) view.findViewById(R.id.tv_titlebar_price);
			TextView tv_titlebar_title=(TextView) view.findViewById(R.id.tv_titlebar_title);
			ImageView iv_titlebar_icon=(ImageView) view.findViewById(R.id.iv_titlebar_icon);
			RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.rl_titlebarcustom);

			tv_titlebar_title.setText(msg[0]);
			tv_titlebar_price.setText(msg[1]);
			// Type 2 arrays come from setSendGoodsBtnListener as {title, price, pic, url, url2},
			// so indexes 0 to 2 are title, price and image URL; this branch loads the image with
			// Glide.
			Glide.with(this).load(msg[2]).into(iv_titlebar_icon);
		}
	}
	/**设置自定义消息发送时的显示**/
	@Override
	public void setSendGoodsBtnListener(View view, final String title, final String price, final String pic, final String url, final String url2) {
		view.findViewById(R.id.tv_sendgoods).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 2 makes the receiver render this card through the title-bar branch of
				// setCustomViewFromDB.
				Ntalker.getExtendInstance().message().sendCustomMsg(2, new String[] { title, price, pic ,url,url2});
				
			}
		});
	}
	
	
}
