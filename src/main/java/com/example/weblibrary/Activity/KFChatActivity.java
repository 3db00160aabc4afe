/*
 * Hosts a chat WebView shared through Config inside this activity and routes the page's
 * file-upload requests to Android pickers and the camera. initIntent posts the launch extras to
 * the ChatSession handler as one comma-joined string and opens the preferences that the title
 * logic reads. initWebView moves the WebView into this activity's layout. When a talk is created,
 * the callback installed on the TalkManager singleton saves its title under chatArg and shows it.
 * A pending upload is held in uploadCallback. A permission result starts a gallery, camera or file
 * activity, and onActivityResult hands the chosen Uri back or cancels with null before clearing
 * the field.
 */
package com.example.weblibrary.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.example.weblibrary.CallBack.OnTalkCreateCallback;
import com.example.weblibrary.Manager.VP53Manager;

import java.io.File;

import base.BaseActivity;

import web.ChromeClient;

import talk.ChatSession;
import talk.TalkManager;

import util.IntentFactory;
import util.Logger;
import util.PathUtil;

import config.Config;

public class KFChatActivity extends BaseActivity implements ChromeClient.Listener {
  /**
   * Key under which the created talk's title is stored in preferences, and the first field of the
   * message sent to ChatSession.
   */
  public String chatArg;
  public String chatTitle;
  public SharedPreferences preferences;

  /**
   * Pending WebView file-chooser reply. Each path below either delivers a Uri array or calls
   * cancelUploadCallback, then sets the field to null so it is not answered twice.
   */
  public ValueCallback<Uri[]> uploadCallback;
  /**
   * Kept after the gallery request so request 1 can fall back to this intent's data Uri when the
   * result intent carries none.
   */
  public Intent captureIntent;
  /**
   * File location handed to the camera as EXTRA_OUTPUT. Request 2 returns this Uri instead of
   * reading the result intent.
   */
  public Uri cameraImageUri;

  @Override
  public final void onLoadFinished() {

  }

  @Override
  public final int getBlackLayoutId() {
    // The layout is resolved by name at runtime through getIdentifier, which yields 0 when no such
    // resource exists.
    return getResources().getIdentifier("activity_kf_chat_black", "layout", getPackageName());
  }

  @Override
  public final int getWhiteLayoutId() {
    return getResources().getIdentifier("activity_kf_chat_white", "layout", getPackageName());
  }

  @Override
  public final int getOptionalLayoutId() {
    return 0;
  }

  @Override
  public final void initIntent() {
    Logger.debug("KFChatActivity initIntent");
    Intent intent = getIntent();
    chatArg = intent.getStringExtra("arg");
    chatTitle = intent.getStringExtra("title");
    String preDefinedStyle = intent.getStringExtra("style");
    String chatMessagesStr = intent.getStringExtra("chatMessagesStr");
    // hand the chat parameters to the chat session handler
    if (chatMessagesStr != null && !chatMessagesStr.isEmpty()) {
      Handler handler = ChatSession.handler;
      Message message = handler.obtainMessage();
      message.what = 80;
      message.obj = chatArg + "," + preDefinedStyle + "," + chatMessagesStr;
      handler.sendMessage(message);
    } else {
      Handler handler = ChatSession.handler;
      Message message = handler.obtainMessage();
      message.what = 80;
      message.obj = chatArg + "," + preDefinedStyle + "," + "''";
      handler.sendMessage(message);
    }

    // getChatTitle and the talk-create callback read this field, so initIntent has to run before
    // either of them.
    this.preferences = getSharedPreferences("KF_WebLibrary", MODE_PRIVATE);
  }

  @Override
  public final void initWebView() {
    // Without a shared WebView, nothing is attached and only a toast is shown.
    if (Config.webView != null) {
      LinearLayout layout = findViewById(getResources().getIdentifier("ll_wv", "id", getPackageName()));
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

      Config.webView.setWebChromeClient(new ChromeClient(this));
      Config.webView.setOnLongClickListener(new WebViewLongClickListener());

      Config.webView.setVisibility(View.VISIBLE);
      // A view can have only one parent, and addView throws if the WebView is still attached to an
      // earlier activity's layout, so it is detached first.
      if (Config.webView.getParent() != null) {
        ((LinearLayout) Config.webView.getParent()).removeView(Config.webView);
      }

      layout.addView(Config.webView, lp);

    } else {
      Toast.makeText(KFChatActivity.this, "请先登录服务", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void initTalkCallback() {
    // This is a single field on the singleton, so this activity replaces any earlier listener.
    // onDestroy sets it back to null.
    TalkManager.Holder.INSTANCE.onTalkCreateCallback = new OnTalkCreateCallback() {
      @Override
      public void onTalkCreate(String chatTitle) {
        // The server-supplied title is stored before any override, so a later getChatTitle without
        // an intent title can still find it.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KFChatActivity.this.chatArg, chatTitle);
        editor.apply();

        // A non-empty title from the launch intent takes precedence over the created one for
        // display.
        if (KFChatActivity.this.chatTitle != null && !KFChatActivity.this.chatTitle.isEmpty()) {
          chatTitle = KFChatActivity.this.chatTitle;
        }
        // The text goes into the BaseActivity titleView when it exists, and otherwise into the
        // action bar title.
        if (chatTitle != null && getSupportActionBar() != null) {
          TextView titleView = KFChatActivity.this.titleView;
          if (titleView != null) {
            titleView.setText(chatTitle);
          } else {
            getSupportActionBar().setTitle(chatTitle);
          }
        }
      }
    };
  }

  @Override
  public final String getChatTitle() {
    // Lookup order: the intent title, then the title stored for chatArg, then a fixed default
    // string.
    if (chatTitle != null && !chatTitle.isEmpty()) {
      return chatTitle;
    }
    return preferences.getString(chatArg, "客服");
  }

  /**
   * Replying with null tells the WebView the selection was cancelled. Clearing the field prevents
   * a second reply.
   */
  public final void cancelUploadCallback() {
    if (uploadCallback != null) {
      uploadCallback.onReceiveValue(null);
      uploadCallback = null;
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    Logger.debug("onActivityResult: " + requestCode + "x" + resultCode);
    // Any result other than RESULT_OK cancels the upload, whatever the request code.
    if (resultCode != RESULT_OK) {
      cancelUploadCallback();
      return;
    }

    switch (requestCode) {
      // Request 1 comes from the gallery permission branch. The result intent's data is tried
      // first, then the data on the saved captureIntent.
      case 1:
        Uri resultUri = null;
        if (intent != null) {
          resultUri = intent.getData();
          if (resultUri != null) {
            Logger.debug("dataIntent Uri: " + resultUri.getPath());
          }
        }
        if (captureIntent != null && resultUri == null) {
          resultUri = captureIntent.getData();
          Logger.debug("sourceIntent Uri: " + (resultUri != null ? resultUri.getPath() : null));
        }

        if (resultUri != null) {
          if (uploadCallback != null) {
            Logger.debug("mUploadMsgForAndroid5.onReceiveValue");
            uploadCallback.onReceiveValue(new Uri[]{resultUri});
            uploadCallback = null;
          }
        } else {
          Toast.makeText(KFChatActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
          cancelUploadCallback();
        }
        break;
      // Request 2 comes from the camera branch. The camera wrote to cameraImageUri, so that Uri is
      // returned.
      case 2:
        if (uploadCallback != null) {
          Uri[] uris = new Uri[]{cameraImageUri};
          Logger.debug("mUploadMsgForAndroid5.onReceiveValue");
          uploadCallback.onReceiveValue(uris);
          uploadCallback = null;
        }
        break;
      // Request 3 comes from the file branch's ACTION_GET_CONTENT. A missing intent or a missing
      // data Uri both show a toast and cancel.
      case 3:
        if (intent != null) {
          Uri fileUri = intent.getData();
          if (fileUri != null) {
            Logger.debug("Uri path: " + fileUri.getPath());
            if (uploadCallback != null) {
              Logger.debug("mUploadMsgForAndroid5.onReceiveValue");
              uploadCallback.onReceiveValue(new Uri[]{fileUri});
              uploadCallback = null;
            }
          } else {
            Toast.makeText(KFChatActivity.this, "获取文件失败", Toast.LENGTH_SHORT).show();
            cancelUploadCallback();
          }
        } else {
          Toast.makeText(KFChatActivity.this, "获取文件失败", Toast.LENGTH_SHORT).show();
          cancelUploadCallback();
        }
        break;
    }
  }

  @Override
  public final void onBackPressed() {
    // Posts message 112 to ChatSession before the default back handling. The home button in
    // onOptionsItemSelected posts the same message.
    ChatSession.handler.sendEmptyMessage(112);
    super.onBackPressed();
  }

  @Override
  public final void onDestroy() {
    TalkManager talkManager = TalkManager.Holder.INSTANCE;
    // Posts 264 to TalkManager, then drops the callback so the singleton no longer calls into this
    // destroyed activity.
    TalkManager.handler.sendEmptyMessage(264);
    talkManager.onTalkCreateCallback = null;
    super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      ChatSession.handler.sendEmptyMessage(112);
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      // Every case treats the request as granted only if no entry differs from PERMISSION_GRANTED.
      // An empty grantResults array, as from an interrupted request, therefore leaves status true.
      case 259:
        Logger.debug("requestPermissions REQUEST_PERMISSIONS_FILE");
        boolean status = true;
        for (int grant : grantResults) {
          Logger.debug("requestPermissions grantResults: " + grant);
          if (grant != PackageManager.PERMISSION_GRANTED) {
            status = false;
            break;
          }
        }
        if (status) {
          // If the upload was already answered, there is nothing to deliver, so no picker is
          // started.
          if (uploadCallback == null) {
            Logger.debug("requestPermissions null");
            return;
          }

          // Any MIME type that can be opened is accepted. The result comes back as request 3.
          Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
          intent.setType("*/*");
          intent.addCategory(Intent.CATEGORY_OPENABLE);
          startActivityForResult(intent, 3);
        } else {
          Toast.makeText(KFChatActivity.this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
          cancelUploadCallback();
        }
        break;
      case 258:
        Logger.debug("requestPermissions REQUEST_PERMISSIONS_CAMERA");
        status = true;
        for (int grant : grantResults) {
          Logger.debug("requestPermissions grantResults: " + grant);
          if (grant != PackageManager.PERMISSION_GRANTED) {
            status = false;
            break;
          }
        }
        if (status) {
          if (uploadCallback == null) {
            Logger.debug("requestPermissions null");
            return;
          }

          try {
            String root = PathUtil.getCaptureDir(this);
            File rootDir = new File(root);
            // The capture directory is created when missing. If creation fails, the upload is
            // cancelled rather than handing the camera an unusable path.
            if (!rootDir.exists() && !rootDir.mkdirs()) {
              Toast.makeText(KFChatActivity.this, "拍照失败，无法创建根目录", Toast.LENGTH_SHORT).show();
              cancelUploadCallback();
              return;
            }
            // The file name is the current time in milliseconds plus ".jpg", e.g.
            // "1700000000000.jpg".
            File imageFileName = new File(root, System.currentTimeMillis() + ".jpg");
            Logger.debug("captureImageFile path: " + imageFileName.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              cameraImageUri = FileProvider.getUriForFile(this, Config.authority, imageFileName);
            } else {
              cameraImageUri = Uri.fromFile(imageFileName);
            }
            IntentFactory.grantUriPermission(this, cameraImageUri);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(cameraIntent, 2);
          } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getLocalizedMessage());
            Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            cancelUploadCallback();
          }
        } else {
          Toast.makeText(KFChatActivity.this, "请去\"设置\"中开启本应用的媒体文件读写权限和相机权限", Toast.LENGTH_SHORT).show();
          cancelUploadCallback();
        }
        break;
      case 257:
        Logger.debug("requestPermissions REQUEST_PERMISSIONS_ALBUM");
        status = true;
        for (int grant : grantResults) {
          Logger.debug("requestPermissions grantResults: " + grant);
          if (grant != PackageManager.PERMISSION_GRANTED) {
            status = false;
            break;
          }
        }
        if (status) {
          if (uploadCallback == null) {
            Logger.debug("requestPermissions null");
            return;
          }
          try {
            // Gallery results come back as request 1. captureIntent is stored for the fallback
            // there.
            captureIntent = IntentFactory.createCaptureIntent();
            startActivityForResult(captureIntent, 1);
          } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e.getLocalizedMessage());
            Toast.makeText(KFChatActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            cancelUploadCallback();
          }
        } else {
          Toast.makeText(KFChatActivity.this, "请去\"设置\"中开启本应用的媒体文件读取权限", Toast.LENGTH_SHORT).show();
          cancelUploadCallback();
        }
        break;
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Every resume retries the service login while Config.loggedIn is false, passing no callback.
    if (!Config.loggedIn) {
      Logger.debug("未登录服务");
      VP53Manager.getInstance().loginService(Config.loginInfo, null);
    }
  }

  public static final int DEFAULT_FLAG = 0;

  // Handles long presses on the chat WebView
  private static class WebViewLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
      // Returning true consumes the long press. Links, image links and images therefore skip the
      // WebView's default long-press handling, and every other hit type falls through.
      WebView.HitTestResult result = ((WebView) v).getHitTestResult();
      if (null == result)
        return false;
      int type = result.getType();
      if (type == WebView.HitTestResult.UNKNOWN_TYPE)
        return false;

      return type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
              || type == WebView.HitTestResult.IMAGE_TYPE;
    }
  }
}
