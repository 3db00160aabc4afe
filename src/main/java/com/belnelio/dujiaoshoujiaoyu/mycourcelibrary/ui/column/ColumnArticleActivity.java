/*
 * Shows one column article: it requests the article by id, renders it as generated HTML in a
 * WebView, and plays the attached audio with a small player that can also download the audio for
 * offline use. onCreate sends the requests, and getCoomonResult parses the reply, loads the page
 * and, when an audio address exists, calls initMediaPlayer. When the player reports it is
 * prepared, the remote size is fetched and compared with a local file named after the title. That
 * comparison sets the download button's state and, after a download, resumes playback from the
 * saved position. DLManager events reach the UI as messages 1, 2 and 3 on downStateHandler, which
 * animates the button, records the file in Realm and switches playback to the local file. Shared
 * fields such as isAudioExit, audioPathLocal and aurlSize tie these paths together, and onDestroy
 * releases the player, cancels the download and clears both handlers.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.column;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.IDListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnArticleBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.FileSizeUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.MediaUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge.SpeedPlayer;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Registers itself with HttpUtils as the result listener in onCreate, so replies to both request
 * tags arrive in getCoomonResult.
 */
public class ColumnArticleActivity extends BaseActivity implements HttpUtils.ICommonResult {

    WebView webview;
    TextView pinglun_tv;
    View pinglun_al;
    ImageView play;
    View play_rl;
    View back_tv;
    View back_iv;
    TextView audio_times;
    TextView audio_size;
    TextView cur_progress_tv;
    View down_rl;
    ImageView down_finished_img;
    ImageView share_img;
    /**
     * Built anew by initMediaPlayer and null until the article reply names an audio address, which
     * is why the click handler checks it first.
     */
    private SpeedPlayer mMediaPlayer = null;
    private Handler mHandler = new Handler();
    private float speed = 1.0F;
    private float currentValue = 0.0F;
    /**
     * Set only when a download finishes while audio is playing; the prepared callback then reads
     * it, together with the saved position in milliseconds, to continue the local file where the
     * stream stopped.
     */
    private boolean isPlayingWhenDownFinish = false;
    private int playingPosWhenDownFinish = 0;
    /**
     * Column name from the "columnname" extra; it becomes the first level name of the Realm
     * download records.
     */
    private String columnName = "";

    /**
     * Registers the prepared callback before calling prepare, so the callback is in place when
     * preparation completes. The source is the local file when isAudioExit is set, otherwise
     * audioUrl. If preparing the local file throws, the catch clears isAudioExit and tries the
     * remote address once.
     */
    public void initMediaPlayer() {
        mMediaPlayer = new SpeedPlayer(ColumnArticleActivity.this);
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.onPrepared(new Function0<Unit>() {
                @Override
                public Unit invoke() {

                    // The size lookup is a network call, so it runs off the main thread, and
                    // onPostExecute touches the views back on the main thread.
                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            aurlSize = CommonUtils.getHttpFileSize(audioUrl.toString());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            audio_size.setText(FileSizeUtil.FormetFileSize(aurlSize));



                            // Only addresses containing ".mp3" get the local-file check; for
                            // others the download button keeps its current state.
                            if (!TextUtils.isEmpty(audioUrl.toString())) {
                                if (audioUrl.toString().contains(".mp3")) {
                                    File file = MediaUtil.createAudioFileForColumn(columnArticleBean.title.replace(".mp3",""), ".mp3");
                                    if (file!=null&&file.exists()) {
                                        long size = 0;
                                        try {
                                            size = FileSizeUtil.getFileSize(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // A local file smaller than the remote one counts as
                                        // partial: the button stays clickable and playback keeps
                                        // the remote source. For example, 3,000,000 local bytes
                                        // against 4,500,000 remote bytes re-enables the download.
                                        if (size<aurlSize) {
                                            down_rl.setClickable(true);
                                            down_finished_img.setVisibility(View.GONE);
                                            isAudioExit=false;
                                        }else{
                                            down_rl.setClickable(false);
                                            down_finished_img.setVisibility(View.VISIBLE);
                                            isAudioExit=true;
                                            audioPathLocal = file.getAbsolutePath();
                                            // Reached after a download finished mid-playback: the
                                            // player was reset and prepared on the local file, so
                                            // seeking to the saved position and starting continues
                                            // where the stream was.
                                            if (isPlayingWhenDownFinish){
                                                Toast.makeText(ColumnArticleActivity.this, "下载成功，已切换为本地播放", Toast.LENGTH_SHORT).show();
                                                mMediaPlayer.seekTo(playingPosWhenDownFinish);
                                                mMediaPlayer.start();
                                                down_rl.setClickable(true);
                                                play.setImageResource(R.drawable.smallstop_ic);
                                            }
                                        }
                                    }else{
                                        down_rl.setClickable(true);
                                        down_finished_img.setVisibility(View.GONE);
                                        isAudioExit=false;
                                    }
                                }
                            }
                        }
                    }.execute();


                    // The total length is written once per preparation; the progress text beside
                    // it shows the position plus "/", so together they read as position/total.
                    String seconedesText = CommonUtils.formatDuration(mMediaPlayer.getDuration());
                    audio_times.setText(seconedesText);
                    // Removes any earlier progress loop before starting a new one, so repeated
                    // preparations do not stack several 500 ms callbacks.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(mProgressCallback, 500);
                    return null;
                }
            });
            // On the first call isAudioExit is still false, so playback starts from the remote
            // address even when a complete local copy exists; the size check above then only
            // updates the download button.
            if(isAudioExit){
                mMediaPlayer.prepare(Uri.fromFile(new File(audioPathLocal)));
            }else{
                if (audioUrl!=null){
                    mMediaPlayer.prepare(audioUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (isAudioExit) {
                isAudioExit=false;
                if (audioUrl!=null){
                    try {
                        mMediaPlayer.prepare(audioUrl);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Formats whatever millisecond value it receives; the progress loop passes the current
     * position, not the length.
     */
    private void updateProgressTextWithDuration(int duration) {
        String seconedesText = CommonUtils.formatDuration(duration);
        cur_progress_tv.setText(seconedesText+"/");
    }

    /**
     * The progress argument is not used: getDuration returns the total length while playing and 0
     * otherwise.
     */
    private void updateProgressTextWithProgress(int progress) {
        int duration = getDuration(progress);
        String seconedesText = CommonUtils.formatDuration(duration);
        cur_progress_tv.setText(seconedesText);
    }

    private int getDuration(int progress) {
        return getCurrentSongDuration();
    }

    /**
     * 获取当前歌曲的总时长
     */
    private int getCurrentSongDuration() {
        // Returns 0 whenever the player is paused or stopped, not the real length.
        if (mMediaPlayer.isPlaying()) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Polls the player every 500 ms for as long as the activity lives; the prepared callback
     * starts it, and clearing mHandler there or in onDestroy stops it.
     */
    private Runnable mProgressCallback = new Runnable() {
        @Override
        public void run() {
            try {
                if (mMediaPlayer.isPlaying()) {
                    updateProgressTextWithDuration(mMediaPlayer.getCurrentPosition());
                } else {
                    // When playback stops on its own, for example at the end of the audio, the
                    // button returns to the play icon; the position text keeps its last value.
                    play.setImageResource(R.drawable.smallbegin_ic);
                }
            } catch (Exception e) {
            }
            // Reposts itself even after an exception, so an error from the player does not end the
            // loop.
            mHandler.postDelayed(this, 500);
        }
    };

    /**
     * Remote audio size in bytes; it stays 0 until the size task in the prepared callback
     * finishes.
     */
    private int aurlSize=0;
    /**
     * Article id from the "wid" extra; it is sent with both requests and passed on to the comment
     * and share screens.
     */
    private String wid="";
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All six clickable views share this listener, so the action is chosen by view id.
            if (v.getId()== R.id.back_iv||v.getId()==R.id.back_tv){
                finish();
            }else if (v.getId()==R.id.play_rl){
                // Play and pause toggle on isPlaying; before the player exists a tap does nothing.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    play.setImageResource(R.drawable.smallbegin_ic);
                } else if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                    play.setImageResource(R.drawable.smallstop_ic);
                }
            }else if (v.getId()==R.id.down_rl){
                // A download starts only for ".mp3" addresses, the same test the prepared callback
                // uses to decide whether a local copy exists.
                if (audioUrl != null && !TextUtils.isEmpty(audioUrl.toString())) {
                    if (audioUrl.toString().contains(".mp3")) {
                        toDownload(columnArticleBean.title);
                    }
                }
            }else if (v.getId()==R.id.pinglun_al){
                Bundle bundle=new Bundle();
                bundle.putString("wid",wid);
                // Opens the comment screen by class name through ActivityReferenceManager, with
                // the article id in the bundle.
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.activity.CulomnArticleCommentActivity",bundle,getApplicationContext());
            }else if (v.getId()==R.id.share_img){
                Intent intent = new Intent(ColumnArticleActivity.this, ShareDialogActivity.class);
                intent.putExtra("wid",wid);
                // The share screen receives false under "isShowLastTwoItem" along with the article
                // id.
                intent.putExtra("isShowLastTwoItem",false);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_article);
        MobclickAgent.onEvent(this,"look_column");
        CommonUtils.setStatusBarFontIconDark(true,this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        initListener();
        columnName =getIntent().getStringExtra("columnname");
        WebSettings settings = webview.getSettings();
        // Fits the generated HTML to the screen width; built-in zoom controls are enabled but zoom
        // support is turned off.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress dialog opened before the request closes when the page finishes or
                // fails to load; a failed article reply closes it in getCoomonResult instead.
                dismissProDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissProDialog();
            }


        });
        // Pulses the download button between 10% and full opacity, reversing each second, while a
        // download runs.
        alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
// 设置动画时间
        alphaAnimation1.setDuration(1000);
// 设置动画重复次数 -1表示一直重复
        alphaAnimation1.setRepeatCount(-1);
// 设置动画的重复模式
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // An endlessly repeating animation never reaches onAnimationEnd, so each repeat
                // checks whether the download finished and cancels itself then.
                if (isDownloadFinish){
                    alphaAnimation1.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        showProDialog();
        wid=getIntent().getStringExtra("wid");
        // The listener is set before the requests are sent. The read-count request uses TAG plus
        // "1" so that its reply can be told apart from the article reply.
        HttpUtils.setICommonResult(this);
        HttpUtils.getColumnArticle(TAG, SharedpreferencesUtil.getUserName(this),wid);
        HttpUtils.addColumnArticleReadNum(TAG+"1", SharedpreferencesUtil.getUserName(this),wid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player, cancelling this audio's download and clearing both handlers stops
        // the work that would otherwise touch views after the activity is gone.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (audioUrl != null) {
            DLManager.getInstance(this).dlCancel(audioUrl.toString());
        }
        downStateHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    public String createHtml(ColumnArticleBean columnArticleBean) {
        // createtime must have a space-separated date part in year-month-day form. Its second and
        // third dash fields become month 月 day 日, and a value without a space or two dashes throws
        // an index error here.
        String date=columnArticleBean.createtime.split(" ")[0];
        String[] dateParts=date.split("-");
        String dateShow=dateParts[1]+"月"+dateParts[2]+"日";
        // Image paths are relative and get Constants.URL_BASE_HEAD in front; getCoomonResult fills
        // empty ones before this runs.
        String imageUrl= Constants.URL_BASE_HEAD+columnArticleBean.imgurl;
        String title=columnArticleBean.title;
        String nameUrl= Constants.URL_BASE_HEAD+columnArticleBean.teacherimg;
        String name=columnArticleBean.teachername;
        // The article text is wrapped at 90% width, and every img tag gets an inline width of
        // 100%, so images scale to the column instead of overflowing.
        String content="<div style=\"width:90%;margin-left:auto; margin-right:auto; \">"+columnArticleBean.text.replace("<img", "<img style=\"width:100%;\"")+"</div>";
        // The page puts the cover image first, then the title, then a bordered row with the date
        // on the right and the teacher's avatar and name on the left, followed by the content.
        String html="<link type=\"text/css\" href=\"http://news-at.zhihu.com/css/news_qa.auto.css?v=4b3e3\"/><style>div.headline{display:none;}</style>\n" +
                "\n" +
                "<div >\n" +
                "<img src=\""+imageUrl+"\" width=\"100%\" />\n" +
                "<div style=\"width:90%; margin:0 auto;\">\n" +
                "<h1 style=\"display:block; font-size:25px;text-align:left;\">"+title+"</h1>\n" +
                "\n" +
                "<ul style=\"list-style:none;height:20px; font-size:13px;  border-bottom:solid 1px #ccc; padding-bottom:20px;\">\n" +
                "\t<li style=\"list-style:none;line-height:30px; margin-right:10px;float:right;color:#999;\" >"+dateShow+"</li>\n" +
                "    <li style=\"line-height:30px; margin-right:10px;float:left;margin-left:-10px;\" >\n" +
                "\t<img style=\"border-radius:50%;\"  width=\"30\" height=\"30\" src=\""+nameUrl+"  \"/></li>\n" +
                "    <li style=\"list-style:none;float:left;line-height:30px; margin-right:10px;color:#999;\" >"+name+"</li>\n" +
                "</ul>\n" +
                "</div>\n" +
                "\n" +
                "</div>"+content;
        return html;
    }

    /**
     * Parsed article; it is null until the first successful reply, and the download, the Realm
     * record and the prepared callback all read it.
     */
    private ColumnArticleBean columnArticleBean=null;
    /**
     * Request tag; getCoomonResult matches replies on it.
     */
    private String TAG="com.dujiaoshoujiaoyu.column.ui.ColumnArticleActivity";
    /**
     * Decoded audio address parsed from the article's ccid field; null when the article has none.
     */
    private Uri audioUrl;
    /**
     * True when a complete local copy is at audioPathLocal; initMediaPlayer then prepares the file
     * instead of the URL.
     */
    private boolean isAudioExit=false;
    /**
     * Set on finish so the pulsing animation cancels itself at its next repeat.
     */
    private boolean isDownloadFinish=false;
    private String audioPathLocal="";
    /**
     * Created on the main thread, so the download callbacks it receives run their view changes
     * there. Message 1 starts the pulse, 2 handles a finished download, and 3 stops the pulse
     * after a stop, an error or an already complete file.
     */
    private Handler downStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (alphaAnimation1 != null) {
                    down_rl.setAnimation(alphaAnimation1);
                    alphaAnimation1.start();
                }
            } else if (msg.what == 2) {
                isDownloadFinish=true;
                down_finished_img.setVisibility(View.VISIBLE);
                down_rl.setClickable(false);
                Bundle bundle = msg.getData();
                // Setting isAudioExit and audioPathLocal before the player is rebuilt or
                // re-prepared below makes it use the local file.
                isAudioExit=true;
                audioPathLocal=bundle.getString("path");
                // Writes two records in one transaction: the audio entry and a level-name entry
                // whose key joins column, teacher and two "null" levels with dashes, such as
                // "Column-Teacher-null-null".
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        DownloadAudioInfo downloadAudioInfo = new DownloadAudioInfo();
                        downloadAudioInfo.realmSet$levelName1(columnName);
                        downloadAudioInfo.realmSet$levelName2(columnArticleBean.teachername);
                        downloadAudioInfo.realmSet$levelName3("null");
                        downloadAudioInfo.realmSet$levelName4("null");
                        downloadAudioInfo.realmSet$status(400);
                        downloadAudioInfo.realmSet$audioId(columnArticleBean.ccid);
                        downloadAudioInfo.realmSet$audioPath(audioPathLocal);
                        downloadAudioInfo.realmSet$title(columnArticleBean.title);
                        downloadAudioInfo.realmSet$audioUrl("null");
                        downloadAudioInfo.realmSet$username(SharedpreferencesUtil.getUserName(ColumnArticleActivity.this));
                        // The article's creation time in milliseconds, as text, is used as the
                        // record id.
                        downloadAudioInfo.realmSet$id(createTime+"");
                        realm.insertOrUpdate(downloadAudioInfo);
                        DownloadVALevelName downloadVALevelName = new DownloadVALevelName();
                        downloadVALevelName.realmSet$levelName(columnName+"-"+columnArticleBean.teachername+"-null-null");
                        downloadVALevelName.realmSet$levelName1(columnName);
                        downloadVALevelName.realmSet$levelName2(columnArticleBean.teachername);
                        downloadVALevelName.realmSet$levelName3("null");
                        downloadVALevelName.realmSet$levelName4("null");
                        realm.insertOrUpdate(downloadVALevelName);
                        realm.commitTransaction();
                        realm.close();
                    }
                });
                // An idle player is released and rebuilt; because isAudioExit is now true,
                // initMediaPlayer prepares the local file.
                if (mMediaPlayer!=null&&!mMediaPlayer.isPlaying()){
                    mMediaPlayer.release();
                    initMediaPlayer();
                }else{
                    // A playing player is reset in place after its position is saved; the prepared
                    // callback later seeks back and resumes from the local file.
                    isPlayingWhenDownFinish=true;
                    playingPosWhenDownFinish=mMediaPlayer.getCurrentPosition();
                    mMediaPlayer.reset();
                    try {
                        mMediaPlayer.prepare(Uri.fromFile(new File(audioPathLocal)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // After 500 ms the button's alpha is set to 0 and straight back to 1, which leaves
                // it fully opaque once the pulse has ended.
                down_rl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                down_rl.setAlpha(0);
                                down_rl.setAlpha(1);
                            }
                        });
                    }
                },500);
            }else if (msg.what==3){
                if (alphaAnimation1!=null){
                    alphaAnimation1.cancel();
                }
            }
        }

    };
    /**
     * Milliseconds parsed from the article's createtime; it stays 0 if parsing fails and becomes
     * the id of the saved download record.
     */
    private long createTime=0;
    /**
     * Counts automatic restarts after download errors; the test in onError lets the values 0, 1
     * and 2 restart, giving at most three.
     */
    private int downloadRetries=0;
    /**
     * Parses down to minutes; a createtime with seconds still parses, because DateFormat.parse
     * stops after the pattern and ignores trailing text.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Starts a DLManager download of audioUrl into the folder of the title's local file, unless a
     * local copy at least as large as the remote size already exists. Its state is reported only
     * through downStateHandler messages.
     */
    public void toDownload(final String title) {

        final String title1=title;

        File file=null;
        String myTitle=title;
        // A title that already holds ".mp3" is stripped first so the file name does not end in
        // ".mp3.mp3". initMediaPlayer looks up the file with the stripped title too.
        if (myTitle.contains(".mp3")){
            myTitle=myTitle.replace(".mp3","");
        }
        file = MediaUtil.createAudioFileForColumn(myTitle, ".mp3");
        if(file!=null&&file.exists()){
            long size=0;
            try {
                size=FileSizeUtil.getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A complete copy sends message 3 and returns, so tapping a finished download only
            // stops the pulse.
            if (size>=aurlSize){
                downStateHandler.sendEmptyMessage(3);
                return;
            }
        }
        if (file==null) return;
        String path=file.getAbsolutePath();
        // The file name is the part of the path after "culomnAudio/", which is 12 characters long;
        // for a path ending in "culomnAudio/Lesson.mp3" it is "Lesson.mp3".
        final String fileName=path.substring(path.indexOf("culomnAudio/")+12,path.length());
        String saveDir=file.getParent();
        final DLManager dlManager = DLManager.getInstance(ColumnArticleActivity.this);
        // The URL string is the download key; onDestroy and the error handler cancel by that same
        // string.
        dlManager.dlStart(audioUrl.toString(), saveDir,fileName, new IDListener() {
            @Override
            public void onPrepare() {

            }
            @Override
            public void onStart(String fileName, String realUrl, int fileLength) {
                // A started transfer begins the pulse; a stop or an error below ends it with
                // message 3.
                downStateHandler.sendEmptyMessage(1);
            }
            @Override
            public void onProgress(int progress) {
            }
            @Override
            public void onStop(int progress) {
                downStateHandler.sendEmptyMessage(3);
            }
            @Override
            public void onFinish(File file) {
                // The saved path travels in the message bundle under "path", where handler case 2
                // reads it back.
                Message message=new Message();
                message.what=2;
                Bundle bundle=new Bundle();
                bundle.putString("path",file.getAbsolutePath());
                message.setData(bundle);
                downStateHandler.sendMessage(message);
            }
            @Override
            public void onError(int status, String error) {
                downStateHandler.sendEmptyMessage(3);
                // Each error cancels the transfer for this URL; the whole download starts again
                // with the same title at most three times, after that only a tap starts it.
                DLManager.getInstance(ColumnArticleActivity.this).dlCancel(audioUrl.toString());
                if (downloadRetries++<3) toDownload(title1);
            }
            @Override
            public void onCurrentBytes(int currentBytes) {

            }
        });

    }

    public String getDecAudioUrl(String url) {
        try {
            // Percent-decodes the address as UTF-8 only above KITKAT. On KITKAT and below, or when
            // decoding throws, the text comes back unchanged; for example "a%20b.mp3" becomes "a
            // b.mp3".
            if (url!=null&&Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
                url = URLDecoder.decode(url, "UTF-8");
            }
        }catch (Exception e){}
        return url;
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // Other screens' replies reach the same listener, so only tags containing this activity's
        // TAG are handled; a null result returns at once.
        if (!tag.contains(TAG)||commonResult==null) return;
        if (commonResult!=null){
            if (tag.equals(TAG)){
                if (commonResult.code.equals("1")){
                    // data is a JSON array and only its first element becomes the article; an
                    // empty array would throw here.
                    columnArticleBean=JSONObject.parseObject(JSON.parseArray(commonResult.data).get(0).toString(),ColumnArticleBean.class);
                    try {
                        createTime=simpleDateFormat.parse(columnArticleBean.createtime).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Shows the comment count in brackets, such as "(12)".
                    pinglun_tv.setText("("+columnArticleBean.pjnum+")");
                    // An empty or null cover path becomes "", so the page address is just the base
                    // head instead of containing "null".
                    if (TextUtils.isEmpty(columnArticleBean.imgurl)){
                        columnArticleBean.imgurl="";
                    }
                    // Articles without a teacher image fall back to a default avatar path under
                    // the same base head.
                    if(TextUtils.isEmpty(columnArticleBean.teacherimg)){
                        columnArticleBean.teacherimg="uploads/userIcons/touxiang.jpg";
                    }
                    // The HTML is loaded with a base URL, so relative addresses inside the article
                    // text resolve against that host.
                    webview.loadDataWithBaseURL("http://www.ixdedex.cn/", createHtml(columnArticleBean), "text/html", "utf-8",
                            null);
                    // ccid holds the audio address; without it no player or audioUrl exists, and
                    // the play and download buttons do nothing.
                    if (!TextUtils.isEmpty(columnArticleBean.ccid)){
                        audioUrl=Uri.parse(getDecAudioUrl(columnArticleBean.ccid));
                        initMediaPlayer();
                    }

                }else{
                    // A non-success code closes the dialog and shows the server message when one
                    // is present.
                    dismissProDialog();
                    if (!TextUtils.isEmpty(commonResult.message)){
                        showToast(""+commonResult.message);
                    }
                }
            }else if (tag.equals(TAG+"1")){
                // Reply to the read-count request; success needs no action.
                if (commonResult.code.equals("1")){

                }
            }
        }else{
            showToast("请求出错");
            dismissProDialog();
        }
    }

    private AlphaAnimation alphaAnimation1=null;
    /**
     * Binds the view fields; it must run after setContentView and before initListener, which uses
     * them.
     */
    private void initView() {
        webview = (WebView) findViewById(R.id.webview);
        pinglun_tv = (TextView) findViewById(R.id.pinglun_tv);
        pinglun_al = findViewById(R.id.pinglun_al);
        play = (ImageView) findViewById(R.id.play);
        play_rl = findViewById(R.id.play_rl);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        audio_times = (TextView) findViewById(R.id.audio_times);
        audio_size = (TextView) findViewById(R.id.audio_size);
        cur_progress_tv = (TextView) findViewById(R.id.cur_progress_tv);
        down_rl = findViewById(R.id.down_rl);
        down_finished_img = (ImageView) findViewById(R.id.down_finished_img);
        share_img = (ImageView) findViewById(R.id.share_img);
    }

    /**
     * Each of the six views gets the same listener, which tells them apart by id.
     */
    private void initListener() {
        play_rl.setOnClickListener(onClickListener);
        down_rl.setOnClickListener(onClickListener);
        pinglun_al.setOnClickListener(onClickListener);
        share_img.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
    }
}
