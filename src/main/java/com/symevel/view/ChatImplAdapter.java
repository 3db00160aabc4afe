/*
 * Binds chat list rows for system, private and public messages. ChatImplAdapter supplies the row
 * layout and a ChatViewHolder whose only role is to return resource ids. AbsChatViewHolder looks
 * up views with those ids in initView. In initValue it reads the item at the position, switches
 * which views are visible and builds the text. System rows show a colored prefix, the rich text
 * and a delete button that removes the message from both the adapter list and MsgQueue. Other rows
 * show a sender header, an HH:mm:ss time and rich content. The current user's id comes from the
 * adapter listener, or -1 when none is set.
 */
package com.symevel.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevel.R;
import com.gensee.adapter.AbsChatAdapter;
import com.gensee.adapter.AbstractViewHolder;
import com.gensee.entity.chat.AbsChatMessage;
import com.gensee.entity.chat.PrivateMessage;
import com.gensee.entity.chat.PublicMessage;
import com.gensee.entity.chat.SysMessage;
import com.gensee.holder.chat.impl.MsgQueue;
import com.gensee.view.MyTextViewEx;

import java.text.SimpleDateFormat;

public class ChatImplAdapter extends  AbsChatAdapter{
	public Context mContext = null;
	public ChatImplAdapter(Context context) {
		super(context);
        mContext = context;
	}

	@Override
	protected View createView(Context context){
		// Inflated without a parent, so the row does not receive layout params from the list.
		return LayoutInflater.from(context).inflate(R.layout.chat_listitem_layout, null);
	}

	@Override
	protected AbstractViewHolder createViewHolder(View converView){
		return new ChatViewHolder(converView);
	}

	/**
	 * Maps the abstract id getters to this module's layout, string and color resources.
	 */
	private class ChatViewHolder extends AbsChatViewHolder{

		public ChatViewHolder(View chatView) {
			super(chatView);
		}
		protected int getChatNameEdtid() {
			return R.id.chatnametext;
		}
		protected int getChatTimeTvid() {
			return R.id.chattimetext;
		}
		protected int getChatContentTvId() {
			return R.id.chatcontexttextview;
		}
		protected int getChatSysTvId() {
			return R.id.chat_listview_tex_context;
		}
		protected int getChatSysDelIvId() {
			return R.id.chat_listview_bnt_delete_context;
		}
		protected int getSysMsgTipId() {
			return R.string.chat_system_msg_colon;
		}
		protected int getSysMsgColorId() {
			return R.color.chat_system_message;
		}
		protected int getChatmeTipStrId() {
			return R.string.chat_me;
		}
		protected int getChattoStrId() {
			return R.string.chat_to;
		}
		protected int getChatsayStrId() {
			return R.string.chat_say;
		}
	}

	private long getSelfId2()
	{
		// With no listener this returns -1, so "me" labels only match a user whose id is -1.
		return onChatAdapterListener != null ? onChatAdapterListener.getSelfId() : -1l;
	}
	
	protected abstract class AbsChatViewHolder extends AbstractViewHolder implements View.OnClickListener
    {
        private TextView mChatNameText;
        private TextView mChatTimeText;
        private MyTextViewEx mMyTextViewEx;
        private long mCurrentTime;
        //系统信息
        private MyTextViewEx mMyTextViewConS;
        //系统信息后面的删除按钮
        private ImageView mChatDeleteSysteContext;
        /**
         * Subclasses supply these ids. That lets the same binding logic work with different
         * layouts.
         */
        protected abstract int getChatNameEdtid();
        protected abstract int getChatTimeTvid();
        protected abstract int getChatContentTvId();
        protected abstract int getChatSysTvId();
        protected abstract int getChatSysDelIvId();
        protected abstract int getSysMsgTipId();
        protected abstract int getSysMsgColorId();
        protected abstract int getChatmeTipStrId();
        protected abstract int getChattoStrId();
        protected abstract int getChatsayStrId();
        public AbsChatViewHolder(View chatView)
        {
            super(chatView);
        }

        /**
         * initValue uses every field set here, so initView must run first for each row view.
         */
        public  void initView(View chatView){
            mChatNameText = ((TextView) chatView.findViewById(getChatNameEdtid()));
            mChatTimeText = ((TextView)chatView.findViewById(getChatTimeTvid()));
            mMyTextViewEx = ((MyTextViewEx)chatView.findViewById(getChatContentTvId()));
            mMyTextViewConS = ((MyTextViewEx)chatView.findViewById(getChatSysTvId()));
            mChatDeleteSysteContext = ((ImageView) chatView.findViewById(getChatSysDelIvId()));
        }

        public void initValue(final int positon){

            final AbsChatMessage mAbsChatMessage = (AbsChatMessage)getItem(positon);
            // The listener is reset on every bind because rows are recycled. It captures this
            // bind's position and message, removes that index from objectList, and refreshes. The
            // button is visible only on system rows.
            mChatDeleteSysteContext.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					objectList.remove(positon);
					MsgQueue.getIns().deleteMsg(mAbsChatMessage);
					notifyDataSetChanged();
				}
			});

            if (mAbsChatMessage instanceof SysMessage)
            {
                String messageText = mContext.getResources().getString(getSysMsgTipId());
                // The prefix length is taken before the message is appended, so the color span
                // covers only the prefix. For example, a 5-character prefix followed by "hello"
                // colors indices 0 to 5.
                int tipLength = messageText.length();
                messageText += ((AbsChatMessage) getItem(positon)).getRich();
                SpannableStringBuilder styledText = new SpannableStringBuilder(messageText);
                ForegroundColorSpan tipColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(getSysMsgColorId()));
                styledText.setSpan(tipColorSpan, 0, tipLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mMyTextViewConS.setText(styledText);

                mChatNameText.setVisibility(View.GONE);
                mChatTimeText.setVisibility(View.GONE);
                mMyTextViewEx.setVisibility(View.GONE);
                mMyTextViewConS.setVisibility(View.VISIBLE);
                mChatDeleteSysteContext.setVisibility(View.VISIBLE);
            }
            else if (mAbsChatMessage instanceof PrivateMessage)
            {
                onTimeTextViewGoneVis();
                PrivateMessage privateMessage = (PrivateMessage) mAbsChatMessage;
                String headerText;
                // The header reads sender, space, to-string, space, receiver, space, say-string.
                // Spans color the sender at [0, senderLength) and the receiver from
                // senderLength+separatorLength. If the to-string were "to", "Ann to Bob say" would
                // give a separator " to " of 4 characters and a receiver span of 7 to 10, covering
                // "Bob".
                int senderLength = 0;
                if(privateMessage.getSendUserId() == getSelfId2()){
                	headerText = mContext.getResources().getString(getChatmeTipStrId());
                	senderLength = headerText.length();
                }else{
                	headerText = privateMessage.getSendUserName();
                	senderLength = headerText.length();
                }
                int receiverLength = 0;
                if(privateMessage.getReceiveUserId() == getSelfId2()){
                	headerText += " "+mContext.getResources().getString(getChattoStrId())
                    +" "+mContext.getResources().getString(getChatmeTipStrId())+" "+mContext.getResources().getString(getChatsayStrId());
                	receiverLength = mContext.getResources().getString(getChatmeTipStrId()).length();
                }else{
                	headerText += " "+mContext.getResources().getString(getChattoStrId())
                            +" "+privateMessage.getReceiveName()+" "+mContext.getResources().getString(getChatsayStrId());
                	receiverLength = privateMessage.getReceiveName().length();
                }
                int separatorLength = (" "+mContext.getResources().getString(getChattoStrId())
                        +" ").length();
                SpannableStringBuilder styledHeader = new SpannableStringBuilder(headerText);
                // Sender and receiver use the system-message color but need separate span objects,
                // since one span instance can only hold one range.
                ForegroundColorSpan senderColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(getSysMsgColorId()));
                styledHeader.setSpan(senderColorSpan, 0, senderLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan receiverColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(getSysMsgColorId()));
                styledHeader.setSpan(receiverColorSpan, senderLength+separatorLength, senderLength+separatorLength+receiverLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mChatNameText.setText(styledHeader);
                // Private rows take the time from the item itself through the one-argument
                // overload.
                onTimeTextView(positon);
            }
            else if (mAbsChatMessage instanceof PublicMessage)
            {
                onTimeTextViewGoneVis();
                final PublicMessage publicMessage = (PublicMessage) mAbsChatMessage;
                if(publicMessage.getSendUserId() == getSelfId2()){
                	mChatNameText.setText(mContext.getResources().getString(getChatmeTipStrId()));
                }else{
                	mChatNameText.setText(publicMessage.getSendUserName());
                }
                // Public rows format the time passed in here.
                onTimeTextView(positon,publicMessage.getTime());
            }
        }

        public void onTimeTextView(int positon){

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // The item time is divided by 1000 and multiplied back, which truncates it to whole
            // seconds. For example, 1234567 becomes 1234 and then 1234000. SimpleDateFormat
            // formats in the default time zone.
            mCurrentTime = (((AbsChatMessage) getItem(positon)).getTime())/1000;
            // mCurrentTime is in seconds, the formatter expects milliseconds
            mChatTimeText.setText(formatter.format(mCurrentTime * 1000));
            mMyTextViewEx.setRichText(((AbsChatMessage) getItem(positon)).getRich());

        }
        public void onTimeTextView(int positon,long timeStr){
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            mCurrentTime = (((AbsChatMessage) getItem(positon)).getTime())/1000;

            // timeStr is formatted as milliseconds without truncation. mCurrentTime is still
            // updated from the item.
            mChatTimeText.setText(formatter.format(timeStr));
            mMyTextViewEx.setRichText(((AbsChatMessage) getItem(positon)).getRich());
        }
        /**
         * A recycled view may have shown a system message, so non-system rows restore their own
         * views and hide the system ones.
         */
        public void onTimeTextViewGoneVis(){
            mChatNameText.setVisibility(View.VISIBLE);
            mChatTimeText.setVisibility(View.VISIBLE);
            mMyTextViewEx.setVisibility(View.VISIBLE);
            mMyTextViewConS.setVisibility(View.GONE);
            mChatDeleteSysteContext.setVisibility(View.GONE);
        }
		@Override
		public void onClick(View arg0) {
			notifyDataSetChanged();
		}
    }
}
