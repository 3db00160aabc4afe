// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.utils.NtLog;

public class Ntalker {
    /** startChat's answer: no chat server is reachable, so no chat opens. */
    public static final int ERROR_NO_SERVER = -1;

    private static final Ntalker INSTANCE = new Ntalker();
    private static final Extend EXTEND = new Extend();

    public static Ntalker getBaseInstance() {
        return INSTANCE;
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public static Extend getExtendInstance() {
        return EXTEND;
    }

    public void enableDebug(boolean debug) {
    }

    public void initSDK(Context context, String siteId, String sdkKey) {
    }

    public void login(String userId, String userName, int userLevel) {
    }

    public void logout() {
    }

    public int startChat(Context context, String settingId, String title, ChatParamsBody params) {
        return startChat(context, settingId, title, params, null);
    }

    /**
     * Opens no chat whatever the arguments: it only logs settingId and returns ERROR_NO_SERVER,
     * where the library's startChat starts its chat screen.
     */
    public int startChat(Context context, String settingId, String title, ChatParamsBody params, Class<?> chatActivity) {
        NtLog.i_logic("startChat " + settingId + ": no chat server");
        return ERROR_NO_SERVER;
    }

    public void deleteSettingInfoItem(String settingId) {
    }

    public List<Map<String, Object>> getSettingInfoList() {
        return new ArrayList<Map<String, Object>>();
    }

    public static class Extend {
        private final Parts parts = new Parts();

        public Parts settings() {
            return parts;
        }

        public Parts conversation() {
            return parts;
        }

        public Parts chatHeadBar() {
            return parts;
        }

        public Parts extensionArea() {
            return parts;
        }

        public Parts message() {
            return parts;
        }
    }

    /** The settings, conversation, head bar, extension area and message parts: no chat runs, so the others only accept. */
    public static class Parts {
        /** The extension area's functions: the site's own (recent orders, recent goods), then those the app adds. */
        private final List<String> plusFunctions = new ArrayList<String>(Arrays.asList("最近订单", "最近商品"));
        public OnPlusFunctionClickListener plusFunctionClickListener;

        public List<String> plusFunctions() {
            return plusFunctions;
        }

        public void setUsersHeadIcon(Bitmap icon) {
        }

        public List<Map<String, Object>> getList() {
            return new ArrayList<Map<String, Object>>();
        }

        public void setOnSendGoodsListener(XNSendGoodsBtnListener listener) {
        }

        public void addPlusFunction(EPlusFunctionType type) {
            if (!plusFunctions.contains("视频")) {
                plusFunctions.add("视频");
            }
        }

        public void setOnPlusFunctionClickListener(OnPlusFunctionClickListener listener) {
            plusFunctionClickListener = listener;
        }

        public void sendCustomMsg(int type, String[] fields) {
        }

        public void setOnChatmsgListener(OnChatmsgListener listener) {
        }

        public void setOnCustomMsgListener(int type, int layoutId, OnCustomMsgListener listener) {
        }
    }
}
