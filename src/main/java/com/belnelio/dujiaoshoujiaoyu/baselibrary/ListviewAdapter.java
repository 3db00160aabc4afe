package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.image.ImageShow;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.utils.NtLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

//管理会话界面列表的adapter
public class ListviewAdapter extends BaseAdapter{
	
	private LayoutInflater listContainer; // 视图容器 
	private Context context;
	public final class ListItemView{ // 自定义控件集合    
		public TextView tv_kfname;
		public TextView tv_msginfo;
		public RelativeLayout rl_count;
		public TextView tv_time;
		public TextView tv_count;
		public ImageView iv_icon;
	}
	
	/**
	 * Each map needs String values for settingid, uicon, uname and textmsg, and a Boolean
	 * isSelfMsg. When isSelfMsg is false it also needs a Boolean isunread and an Integer
	 * messagecount. msgtime must print as epoch milliseconds.
	 */
	private List<Map<String, Object>> listItems;

	public ListviewAdapter(Context context,List<Map<String, Object>> listItems){
		this.context=context;
		listContainer = LayoutInflater.from(context);
		this.listItems=listItems;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		if(convertView == null){
			listItemView = new ListItemView();  
            //获取list_item布局文件的视图  
            convertView = listContainer.inflate(R.layout.list_item2, null);  
            //获取控件对象  
            listItemView.tv_kfname = (TextView) convertView.findViewById(R.id.tv_kfname);
            listItemView.tv_msginfo = (TextView) convertView.findViewById(R.id.tv_msginfo);
            listItemView.rl_count = (RelativeLayout) convertView.findViewById(R.id.rl_count);
            listItemView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            listItemView.tv_count = (TextView)convertView.findViewById(R.id.tv_count);
            listItemView.iv_icon = (ImageView)convertView.findViewById(R.id.iv_listicon);
            //设置控件集到convertView  
            convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView) convertView.getTag();  
		}
		
		final Map<String, Object> settinginfo = listItems.get(position);
		final String settingid = (String)settinginfo.get("settingid");
		String uicon = (String)settinginfo.get("uicon");
		
		NtLog.i_ui("xnxn咨询列表,listview列表中的未读消息,size="+listItems.size());
		NtLog.i_ui("xnxn咨询列表,listview列表中的未读消息，客服名字="+(String)settinginfo.get("uname")+",内容="+(String)settinginfo.get("textmsg")+",settingid="+settingid+",uicon=="+uicon);
		
		// Rows are recycled, so visibility is set again on every bind. Without a uicon the fixed
		// kefu background is used.
		listItemView.iv_icon.setVisibility(View.VISIBLE);
		if(uicon != null){
			ImageShow.getInstance(context).DisplayImage(4, null, uicon, listItemView.iv_icon, null,
					 R.drawable.pic_icon, R.drawable.pic_icon, null);
		}
		else{
			listItemView.iv_icon.setBackgroundResource(R.drawable.kefu);
		}

		
		String uname = (String)settinginfo.get("uname");
		// A null or empty name falls back to a fixed label.
		if(TextUtils.isEmpty(uname))
			uname ="在线客服";
		listItemView.tv_kfname.setVisibility(View.VISIBLE);
		listItemView.tv_kfname.setText(uname);
		
		
		// Unboxing throws NullPointerException if isSelfMsg, isunread or messagecount is missing.
		boolean isSelfMsg = (Boolean)settinginfo.get("isSelfMsg");
		if(!isSelfMsg){
			//----------------------获取消息条数，显示或隐藏未读消息提醒框--------
			boolean isunread = (Boolean)settinginfo.get("isunread");
			int count = (Integer)settinginfo.get("messagecount");
			// Both branches set the count text and visibility so that a recycled row never keeps
			// the previous row's badge.
			if(isunread){
				listItemView.rl_count.setVisibility(View.VISIBLE);
				listItemView.tv_count.setText(""+count);
			}else {
				listItemView.tv_count.setText("");
				listItemView.rl_count.setVisibility(View.GONE);
			}
		}else {
			listItemView.tv_kfname.setVisibility(View.VISIBLE);
			listItemView.rl_count.setVisibility(View.GONE);
			listItemView.tv_kfname.setText(uname);
			listItemView.tv_count.setText("");
		}

		//-----------设置消息文本---------------------
		listItemView.tv_msginfo.setText((String)settinginfo.get("textmsg"));
		//-----------设置时间---------------------
		String time = TimeStamp2Date(""+settinginfo.get("msgtime"));
		listItemView.tv_time.setText(time);
		// Returning false leaves the long press unconsumed, so the click listener below can also
		// fire when the finger lifts.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				new AlertDialog.Builder(v.getContext())
				.setMessage("确定要删除吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@SuppressWarnings("static-access")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The item is deleted in the SDK first, then removed from listItems by
						// position. That list is the caller's own instance, so the caller sees the
						// removal too.
						Ntalker.getBaseInstance().deleteSettingInfoItem(settingid);
						listItems.remove(position);
						ListviewAdapter.this.notifyDataSetChanged();
					}
				}).setNegativeButton("取消",null).show();
				return false;
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These chat parameters are fixed sample values and are the same for every row;
				// only settingid varies.
				ChatParamsBody chatparams2 = new ChatParamsBody();
				//商品页面需要设置如下参数
				chatparams2.startPageTitle = "1111111女装/女士精品 - 服饰 - 搜索店铺 - ECMall演示站";			
				chatparams2.startPageUrl = "http://img.shop.example/p/51/050010/h-050010-1.jpg";
				chatparams2.itemparams.clientgoodsinfo_type = 1;
				chatparams2.itemparams.appgoodsinfo_type = 1;
				chatparams2.itemparams.goods_id = "ntalker_test";
				chatparams2.itemparams.clicktoshow_type = 0;

				NtLog.i_ui("xnxn咨询列表,listview列表中settingid="+settingid+",settingid2="+((String)settinginfo.get("settingid")));
				
				//-------------- 点击咨询列表中的客服会话后，打开聊天窗口 ------------------
				Ntalker.getBaseInstance().startChat(v.getContext(), (String)settinginfo.get("settingid"), null,chatparams2);
			}
		});

		
		return convertView;
	}
	//时间戳转日期，与当前时间同一天时只显示时分
    private String TimeStamp2Date(String timestampString){  
        // Input must be decimal epoch milliseconds. A non-numeric string, including "null", throws
        // NumberFormatException to the caller.
        Long timestamp = Long.parseLong(timestampString);  
        //日期格式  
        String date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(timestamp)); 
        
        // The first 6 characters are month, day and the space, for example "03-07 ". Only month
        // and day are compared, so an entry from the same date in another year also shows time
        // only.
        String data1 = date.substring(0, 6);
        
        // On a match the result is only "HH:mm", for example "14:05" instead of "03-07 14:05". If
        // the current time cannot be read, the full date is kept.
        try {
        	long mdates = Long.parseLong(XNUIUtils.getTime());
        	String nowDate = new SimpleDateFormat("MM-dd HH:mm").format(new Date(mdates));
        	String data2 = nowDate.substring(0, 6);
        	if (data1.equals(data2)) {
        		date = new SimpleDateFormat("HH:mm").format(new Date(timestamp));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return date;  
    }
    // 读取系统时间
    public static String getTime() throws ParseException{ 
    	//截取当前时间
    	java.util.Date now = new java.util.Date();
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    	String nowText = dateFormat.format(now);
    	//转时间戳
    	Date date = dateFormat.parse(nowText);
    	return date.getTime()+"";
    }

}
