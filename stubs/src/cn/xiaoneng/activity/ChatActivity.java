// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.activity;

import android.app.Activity;

public class ChatActivity extends Activity {
}
