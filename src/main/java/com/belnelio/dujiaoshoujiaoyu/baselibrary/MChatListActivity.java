/*
 * Shows the chat SDK's conversation list, keeps it current as messages arrive, and starts chats or
 * a phone dial from it. onCreate copies the SDK list into settinginfolist, which the adapter holds
 * by reference, so each refresh, reorder or delete on it is followed by notifyDataSetChanged. The
 * isin flag is set in onPause and cleared in onResume. While it is set, onChatMsg skips updates,
 * and the next onResume reloads the whole list from the SDK. Each row is a map keyed by strings
 * such as settingid, uname, textmsg, msgtime, isunread and messagecount.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.image.ImageShow;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnChatmsgListener;
import cn.xiaoneng.uiutils.XNUIUtils;
import cn.xiaoneng.utils.NtLog;

import com.mylhyl.superdialog.SuperDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MChatListActivity extends FragmentActivity implements OnChatmsgListener {

	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static MChatListActivity settingListActivity = null;
	ImageView iv_back;
	ListView list_setting;
	TextView null_text;
	private TextView tv_chat_zixun;
	private boolean isin = false;
	ListviewAdapter listViewAdapter = null;
	List<Map<String, Object>> settinginfolist = new ArrayList<Map<String, Object>>();

	/**
	 * Static so the adapter's click handler can read it; taken from the launching intent's
	 * "info1s" extra and expected as goods id and title joined by '?'.
	 */
	static String info1s="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonUtilsXiaoneng.transparencyBar(MChatListActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settinglist);
		settingListActivity = this;
        
		info1s = getIntent().getStringExtra("info1s");
		
		list_setting = (ListView) findViewById(R.id.list_setting);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_chat_zixun=(TextView) findViewById(R.id.tv_chat_zixun);
		null_text=(TextView) findViewById(R.id.null_text);

		tv_chat_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Ntalker.getExtendInstance().message().setOnChatmsgListener(this);
		// With no conversation list from the SDK, the course chat is opened directly and the list
		// stays empty, so the empty-state text is shown below.
		if (Ntalker.getExtendInstance().conversation().getList() != null) {// 获取当前的聊天会话列表
			settinginfolist.addAll(Ntalker.getExtendInstance().conversation().getList());
		}else {
			ChatParamsBody chatparams = new ChatParamsBody();
			chatparams.startPageTitle ="法考课程咨询";
			Ntalker.getBaseInstance().startChat(MChatListActivity.this, "YOUR_COURSE_SETTING_ID", "课程咨询", chatparams,MChatActivity.class);
		}
		// An empty list hides the ListView and shows null_text, otherwise the reverse; refreshList
		// and onChatMsg repeat this check after each change.
		if (settinginfolist == null || settinginfolist.size() == 0) {
			list_setting.setVisibility(View.GONE);
			null_text.setVisibility(View.VISIBLE);
		}else if (settinginfolist != null) {
			list_setting.setVisibility(View.VISIBLE);
			null_text.setVisibility(View.GONE);
		}
		listViewAdapter = new ListviewAdapter(MChatListActivity.this, settinginfolist);
		list_setting.setAdapter(listViewAdapter);
	}
	/**
     * 选择咨询方式：在线咨询或拨打电话
     */
    private void showDialog() {
        // Position 0 opens the online course chat, position 1 the dial confirmation for the phone
        // number.
        String[] strings = new String[]{"法考课程咨询", "400-0000-000"};
        new SuperDialog.Builder(this)
                .setItems(strings, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                        	ChatParamsBody chatparams = new ChatParamsBody();
                			chatparams.startPageTitle = "法考课程咨询";
                			Ntalker.getBaseInstance().startChat(MChatListActivity.this, "YOUR_COURSE_SETTING_ID", "课程咨询", chatparams,MChatActivity.class);
                        }
                        if (position == 1) {
                            callPhoneNumber(MChatListActivity.this, "4000000000");
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .build();
    }
	
    /**
     * 打电话号码
     */
    public static void callPhoneNumber(final Context context, final String number) {
        // The context is cast to FragmentActivity, so callers must pass such an activity; here
        // this activity passes itself.
        new SuperDialog.Builder((FragmentActivity) context)
                .setRadius(10)//弹窗的半径
                .setMessage(number)
                .setPositiveButton("拨打", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 开启系统拨号器
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消", null)
                .build();
    }
	@Override
	protected void onResume() {
		super.onResume();
		// isin is true only if onPause ran since the last resume, so the first resume after
		// onCreate skips the reload, while returning from another screen, such as a chat, rebuilds
		// the list.
		if (isin) {
			refreshList();
		}
		isin = false;
	}

	@Override
	protected void onPause() {
		isin = true;
		super.onPause();
	}
	
	/**
	 * Reloads from the SDK's settings info list; exceptions are printed and not rethrown.
	 */
	public void refreshList() {
		try {
			settinginfolist.clear();
			listViewAdapter.notifyDataSetChanged();
			settinginfolist.addAll(Ntalker.getInstance().getSettingInfoList());// 重新获取聊天会话列表
			listViewAdapter.notifyDataSetChanged();
			if (settinginfolist == null || settinginfolist.size() == 0) {
				list_setting.setVisibility(View.GONE);
				null_text.setVisibility(View.VISIBLE);
			}else if (settinginfolist != null) {
				list_setting.setVisibility(View.VISIBLE);
				null_text.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads rows straight from the list it is given, so the activity's updates and the deletions
	 * made here act on the same list.
	 */
	public static class ListviewAdapter extends BaseAdapter {

		private LayoutInflater listContainer;
		private List<Map<String, Object>> listItems;
		private Context context;

		public ListviewAdapter(Context context, List<Map<String, Object>> list) {
			this.context = context;
			// 创建视图容器并设置上下文
			listContainer = LayoutInflater.from(context);
			listItems = list;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Constant values; getView reads rows from listItems by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListItemView listItemView = null;

			// A new row is inflated and its child views cached in a ListItemView tag only when no
			// recycled view is passed in.
			if (convertView == null) {
				listItemView = new ListItemView();
				convertView = listContainer.inflate(R.layout.list_item2, null);
				listItemView.tv_kfname = (TextView) convertView.findViewById(R.id.tv_kfname);
				listItemView.tv_msginfo = (TextView) convertView.findViewById(R.id.tv_msginfo);
				listItemView.rl_count = (RelativeLayout) convertView.findViewById(R.id.rl_count);
				listItemView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				listItemView.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
				listItemView.iv_icon = (ImageView) convertView.findViewById(R.id.iv_listicon);
				convertView.setTag(listItemView);
			} else {
				listItemView = (ListItemView) convertView.getTag();
			}

			final Map<String, Object> settinginfo = listItems.get(position);
			final String settingId = (String) settinginfo.get("settingid");		

			// 设置kf头像
			String uicon = (String) settinginfo.get("uicon");
			// Icon, visibility and count are set on every bind because recycled rows keep the
			// values of the row they last showed.
			listItemView.iv_icon.setVisibility(View.VISIBLE);
			if (uicon != null) {
				ImageShow.getInstance(context).DisplayImage(4, null, uicon, listItemView.iv_icon, null, R.drawable.pic_icon, R.drawable.pic_icon, null);
			} else {
				listItemView.iv_icon.setImageDrawable(null);
				listItemView.iv_icon.setBackgroundResource(R.drawable.kefu);
			}

			String uname = (String) settinginfo.get("uname");
			if (TextUtils.isEmpty(uname)) {
				uname = "在线咨询";
			}

			// 设置客服昵称

			listItemView.tv_kfname.setVisibility(View.VISIBLE);
			listItemView.tv_kfname.setText(uname);
			
			// These values are unboxed directly, so each row map must hold non-null Boolean and
			// Integer entries for them.
			boolean isSelfMsg = (Boolean) settinginfo.get("isSelfMsg");

			// Rows whose last message is the user's own hide the badge; others show messagecount
			// only while isunread is true.
			if (isSelfMsg) {
				listItemView.tv_kfname.setVisibility(View.VISIBLE);
				listItemView.rl_count.setVisibility(View.GONE);
				listItemView.tv_kfname.setText(uname);
				listItemView.tv_count.setText("");
			} else {
				boolean isunread = (Boolean) settinginfo.get("isunread");
				int count = (Integer) settinginfo.get("messagecount");
				if (isunread) {
					listItemView.rl_count.setVisibility(View.VISIBLE);
					listItemView.tv_count.setText(count + "");
				} else {
					listItemView.tv_count.setText("");
					listItemView.rl_count.setVisibility(View.GONE);
				}
			}

			listItemView.tv_msginfo.setText((String) settinginfo.get("textmsg"));// 设置对应会话的最后一条消息
			// msgtime is turned into a string and parsed back as a millisecond timestamp.
			listItemView.tv_time.setText(TimeStamp2Date(settinginfo.get("msgtime") + ""));// 设置对应会话的时间

			final int i = position;
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					new AlertDialog.Builder(v.getContext()).setMessage("确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							final String settingid = (String) settinginfo.get("settingid");
							// Removes the conversation in the SDK, then from the shared list by
							// the captured position, then redraws.
							Ntalker.getBaseInstance().deleteSettingInfoItem(settingid);
							listItems.remove(i);
							notifyDataSetChanged();
						}
					}).setNegativeButton("取消", null).show();
					
					return true;
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Two fixed setting ids open their own chats without goods info; any other row
					// opens the course chat, adding goods info from info1s when it is set.
					if (settinginfo.get("settingid").equals("YOUR_FACE_TO_FACE_SETTING_ID")) {// 如果进入的是会话 法考面授咨询
						final ChatParamsBody chatparams = new ChatParamsBody();
						chatparams.itemparams.appgoodsinfo_type = 0;
						chatparams.itemparams.clicktoshow_type = 1;
						chatparams.startPageUrl = "http://www.edu-portal.example/";
						Ntalker.getBaseInstance().startChat(context, "YOUR_FACE_TO_FACE_SETTING_ID", "法考面授咨询", chatparams,MChatActivity.class);
					} else if (settinginfo.get("settingid").equals("YOUR_MASTER_SETTING_ID")) {// 如果进入的是会话	法硕课程咨询
						final ChatParamsBody chatparams = new ChatParamsBody();
						chatparams.itemparams.appgoodsinfo_type = 0;
						chatparams.itemparams.clicktoshow_type = 1;
						chatparams.startPageUrl = "http://www.edu-portal.example/";
						Ntalker.getBaseInstance().startChat(context, "YOUR_MASTER_SETTING_ID", "法硕课程咨询", chatparams,MChatActivity.class);
					} else {
						final ChatParamsBody chatparams = new ChatParamsBody();
						if(TextUtils.isEmpty(info1s)){
							chatparams.itemparams.appgoodsinfo_type = 0;
						}else{
							// info1s 格式为 商品id?标题
							String[] infos = info1s.split("[?]");
							chatparams.itemparams.appgoodsinfo_type = 1;	
							chatparams.itemparams.clientgoodsinfo_type = 1;
							chatparams.itemparams.goods_id = infos[0];
							chatparams.startPageTitle =infos[1];
						}
						
						chatparams.itemparams.clicktoshow_type = 1;
						chatparams.startPageUrl = "http://www.edu-portal.example/";
						Ntalker.getBaseInstance().startChat(context, "YOUR_COURSE_SETTING_ID", "课程咨询", chatparams,MChatActivity.class);
					}
				}
			});

			return convertView;
		}

		public final class ListItemView { // 自定义控件集合
			public TextView tv_kfname;
			public TextView tv_msginfo;
			public TextView tv_time;
			public TextView tv_count;
			public RelativeLayout rl_count;
			public ImageView iv_icon;
		}

		/**
		 * Formats as "MM-dd HH:mm", or "HH:mm" alone when the first six characters match today's.
		 * For example, "03-15 09:42" and now "03-15 18:00" share "03-15 ", so "09:42" is returned.
		 * Only failures after the first parse are caught, keeping the full form.
		 */
		private String TimeStamp2Date(String timestampString) {
			Long timestamp = Long.parseLong(timestampString);
			String date = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(timestamp));
			try {
				String date2 = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date(Long.parseLong(XNUIUtils.getTime())));
				String monthDay = date.substring(0, 6);
				String nowMonthDay = date2.substring(0, 6);
				if (monthDay.equals(nowMonthDay)) {
					date = new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(timestamp));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return date;
		}
		/**
		 * Cuts the current time to whole seconds by formatting and re-parsing, so 12:00:00.750
		 * becomes 12:00:00.000 in milliseconds.
		 */
		public static String getTime() throws ParseException {
			Date curDate = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			Date date = df.parse(df.format(curDate));
			return date.getTime() + "";
		}
	}

	@Override
	public void onChatMsg(final boolean isSelfMsg, final String settingid, final String username, final String msgcontent, final long msgtime, final boolean isunread, final int unreadcount, final String uicon) {
		NtLog.i_ui("未读消息接口参数,username=" + username);
		if (!isin) {
			// The list change, the adapter notify and the visibility changes all run on the
			// UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Each row with a matching settingid, for messages not sent by the user, takes
					// the callback's values; location keeps the last matching index.
					int location = 0;
					for (int i = 0; i < settinginfolist.size(); i++) {
						if (settingid.equals((String) settinginfolist.get(i).get("settingid")) && !isSelfMsg) {
							NtLog.i_ui("列表中的未读消息小红点=" + isunread+",settingid="+settingid);
							settinginfolist.get(i).put("isSelfMsg", false);
							settinginfolist.get(i).put("isunread", isunread);
							settinginfolist.get(i).put("uname", username);
							settinginfolist.get(i).put("textmsg", msgcontent);
							settinginfolist.get(i).put("msgtime", msgtime);
							settinginfolist.get(i).put("messagecount", unreadcount);
							settinginfolist.get(i).put("uicon", uicon);
							location = i;
						}
					}
					// A match at a later index is moved to the top; location stays 0 when the
					// match is already first or nothing matched, leaving the order unchanged.
					if(location !=0){
						Map<String, Object> settinginfomap = settinginfolist.get(location);
						settinginfolist.remove(location);
						settinginfolist.add(0, settinginfomap);
					}
					listViewAdapter.notifyDataSetChanged();
					if (settinginfolist == null || settinginfolist.size() == 0) {
						list_setting.setVisibility(View.GONE);
						null_text.setVisibility(View.VISIBLE);
					}else if (settinginfolist != null) {
						list_setting.setVisibility(View.VISIBLE);
						null_text.setVisibility(View.GONE);
					}
				}
			});
		}
	}
}
