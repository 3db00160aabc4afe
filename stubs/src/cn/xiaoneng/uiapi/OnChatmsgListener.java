// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.uiapi;

public interface OnChatmsgListener {
    void onChatMsg(boolean isSelfMsg, String settingId, String userName, String msgContent, long msgTime,
                   boolean isUnread, int unreadCount, String userIcon);
}
