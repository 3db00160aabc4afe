/*
 * Shows one question-and-answer thread passed in through the intent and lets a teacher claim it
 * and reply with text or a recorded mp3. onCreate creates three players and the recorder's target
 * file, initView binds the views and their listeners, and initDate fills the sections according to
 * the "TAG" extra. Every network call registers this activity with HttpUtils and sends a request
 * tag made of TAG plus a suffix. getCoomonResult routes each result by that suffix: "show" for
 * claiming, "mmmm" for the mp3 upload and "dddd" for the reply itself. The touch handler, send and
 * onStop share the voice row's visibility, the dialog_img labels and the file at voicePath.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.czt.mp3recorder.MP3Recorder;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.adapter.DaYiAdapter_Pic;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AskQuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements HttpUtils.ICommonResult so that request results come back to getCoomonResult. Every
 * request in this class calls HttpUtils.setICommonResult(this) first, so the result is delivered
 * to this activity.
 */
public class Show_Ask_Activity extends BaseActivity implements HttpUtils.ICommonResult {

    /**
     * Bound to the file at voicePath once in onCreate, so every recording made while this activity
     * lives targets the same file.
     */
    private MP3Recorder mRecorder;
    /**
     * Prefix of every request tag sent from here. getCoomonResult ignores results whose tag does
     * not contain it, then matches the whole tag to choose a handler.
     */
    private static final String TAG = "com.dujiaoshoujiaoyu.jiaowu.Show_Ask_Activity";
    private TextView tollbar_title, back_tv;
    private ImageView back_iv,shanChu;
    /**
     * playVoice plays the local recording through mMediaPlayer. playVoice1 and playVoice2 play the
     * first answer's clip and the follow-up answer's clip through mMediaPlayer1 and mMediaPlayer2.
     */
    private ImageView playVoice, playVoice1, playVoice2;
    /**
     * problem1 and Answer1 hold the question and its first answer, and problem2 and Answer2 hold
     * the follow-up question and its answer. Reply is the input row. initView hides all of them
     * and initDate shows only those the bean has data for.
     */
    private LinearLayout problem1, Answer1, problem2, Answer2, Reply, showVoice, showVoice1, showVoice2;
    private RecyclerView picRec;//答疑图片+老师上传图片
    private TextView problem1Title, problem1Content, problem1Subject, problem1Time, Answer1Content, Answer1Evaluate, Answer1Teather, Answer1Time, problem2Content, problem2Subject, problem2Time,
            Answer2Content, Answer2Evaluate, Answer2Teather, Answer2Time,send,voice;
    private EditText inputAnswer;
    private Button receive;
    /**
     * dialog_img1 is the "recording" label and dialog_img2 the "cancel" label. On ACTION_UP,
     * whichever one is visible decides whether the recording is kept or thrown away. dialog_img3
     * is only ever hidden in this class.
     */
    private  TextView dialog_img1,dialog_img2,dialog_img3;
    private DaYiAdapter_Pic daYiAdapter_pic;//答疑图片+老师上传图片
    /**
     * Read from the "ccss" extra. answer_arr holds answers, each answer's answer_arr2 holds
     * follow-up questions, and each follow-up's answer_arr3 holds answers to it. Only index 0 is
     * read at each level.
     */
    private AskQuestionBean askQuestionBean;
    /**
     * Value of the "TAG" extra. With "1" the screen shows the question, first answer and follow-up
     * and offers the claim and reply controls. With "2" it also shows the follow-up's answer but
     * never reveals receive or Reply, so the thread is read-only. Any other value leaves every
     * section hidden.
     */
    private String tag;
    /**
     * Plays the local recording. It is loaded only by playerStart, after a recording stops.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Streams the first answer's clip from the server, prepared by playerStart1.
     */
    private MediaPlayer mMediaPlayer1;
    /**
     * Streams the follow-up answer's clip from the server, prepared by playerStart2.
     */
    private MediaPlayer mMediaPlayer2;
    /**
     * showVoiceTime runs while recording. showVoiceTime1 and showVoiceTime2 are never started:
     * their base is set to now minus the clip length, so they show a fixed duration.
     */
    private Chronometer showVoiceTime,showVoiceTime1,showVoiceTime2;
    /**
     * Screen coordinates of the ACTION_DOWN that started the recording. ACTION_MOVE measures the
     * cancel distance from this point.
     */
    private float rawX = 0;//按下的坐标x
    private float rawY = 0;//按下的坐标y
    /**
     * Absolute path of the recording file. send uploads it, playerStart loads it for playback, and
     * onStop deletes it.
     */
    private String voicePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showask);
        // Asks for permission before the recorder is used. The system's answer is forwarded to the
        // dispatcher in onRequestPermissionsResult.
        Show_Ask_ActivityPermissionsDispatcher.getRecordWithPermissionCheck(this);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // Each activity instance runs onCreate once, so these fields are still null here and all
        // three players are created. onStop and onDestroy rely on them being non-null.
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();
        if (mMediaPlayer1 == null)
            mMediaPlayer1 = new MediaPlayer();
        if (mMediaPlayer2 == null)
            mMediaPlayer2 = new MediaPlayer();
        // The file name is the current time in milliseconds plus ".mp3", so a millis value of
        // 12345 gives 12345.mp3 in the app's external Downloads directory.
        String time = System.currentTimeMillis()+"";
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                 time+ ".mp3");
        voicePath=file.getAbsolutePath();
        mRecorder = new MP3Recorder(file);
        askQuestionBean = (AskQuestionBean) getIntent().getSerializableExtra("ccss");
        tag = getIntent().getStringExtra("TAG");
        // initView must run before initDate, because initDate writes into the views that initView
        // looks up and starts from the hidden state that initView sets.
        initView();
        initDate();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        Show_Ask_ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void getRecord() {
    }

    private void initView() {
        back_tv = (TextView) findViewById(R.id.back_tv);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tollbar_title.setText("答疑详情");
        // Both the back text and the back arrow just close the activity.
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        problem1 = (LinearLayout) findViewById(R.id.problem1);
        problem1Title = (TextView) findViewById(R.id.problem1_title);
        problem1Content = (TextView) findViewById(R.id.problem1_content);
        problem1Subject = (TextView) findViewById(R.id.problem1_subject);
        problem1Time = (TextView) findViewById(R.id.problem1_time);
        Answer1 = (LinearLayout) findViewById(R.id.Answer1);
        playVoice = (ImageView) findViewById(R.id.playVoice);
        playVoice1 = (ImageView) findViewById(R.id.playVoice1);
        playVoice2 = (ImageView) findViewById(R.id.playVoice2);
        showVoice = (LinearLayout) findViewById(R.id.show_voice);
        showVoice1 = (LinearLayout) findViewById(R.id.show_voice1);
        showVoice2 = (LinearLayout) findViewById(R.id.show_voice2);
        showVoiceTime=(Chronometer) findViewById(R.id.show_voice_time);
        showVoiceTime1=(Chronometer) findViewById(R.id.show_voice_time1);
        showVoiceTime2=(Chronometer) findViewById(R.id.show_voice_time2);
        shanChu = (ImageView) findViewById(R.id.shanChu);
        Answer1Content = (TextView) findViewById(R.id.Answer1_content);
        Answer1Evaluate = (TextView) findViewById(R.id.Answer1_evaluate);
        Answer1Teather = (TextView) findViewById(R.id.Answer1_teather);
        Answer1Time = (TextView) findViewById(R.id.Answer1_time);

        problem2 = (LinearLayout) findViewById(R.id.problem2);
        problem2Content = (TextView) findViewById(R.id.problem2_content);
        problem2Subject = (TextView) findViewById(R.id.problem2_subject);
        problem2Time = (TextView) findViewById(R.id.problem2_time);

        Answer2 = (LinearLayout) findViewById(R.id.Answer2);
        Answer2Content = (TextView) findViewById(R.id.Answer2_content);
        Answer2Evaluate = (TextView) findViewById(R.id.Answer2_evaluate);
        Answer2Teather = (TextView) findViewById(R.id.Answer2_teather);
        Answer2Time = (TextView) findViewById(R.id.Answer2_time);
        receive = (Button) findViewById(R.id.receive);
        Reply = (LinearLayout) findViewById(R.id.Reply);
        picRec = (RecyclerView) findViewById(R.id.pic_rec);
        // The question's images are shown in a horizontal list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Show_Ask_Activity.this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        picRec.setLayoutManager(linearLayoutManager);
        inputAnswer = (EditText) findViewById(R.id.input_answer);
        voice=(TextView)findViewById(R.id.voice);
        send = (TextView) findViewById(R.id.send);
        dialog_img1=(TextView)findViewById(R.id.dialog_img);
        dialog_img2=(TextView)findViewById(R.id.dialog_img2);
        dialog_img3=(TextView)findViewById(R.id.dialog_img3);
        // Everything starts hidden. If the bean is null or its title is empty, initDate reveals
        // nothing and these sections stay hidden.
        problem1.setVisibility(View.GONE);
        problem2.setVisibility(View.GONE);
        Answer1.setVisibility(View.GONE);
        Answer2.setVisibility(View.GONE);
        receive.setVisibility(View.GONE);
        Reply.setVisibility(View.GONE);
        // Returning true consumes every touch, including ACTION_DOWN, unless the recorder fails to
        // start. Android only delivers the later ACTION_MOVE and ACTION_UP events to a listener
        // that consumed the down, so
        // showPopWindow depends on this. Only one recording is allowed at a time: while the voice
        // row is visible, touches only raise the toast.
        voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(showVoice.getVisibility()==View.VISIBLE){
                    showToast("已经有一条语音,请先删除");
                }else {
                    try {
                        showPopWindow(v,event);
                    } catch (IOException e) {
                        e.printStackTrace();
                        dialog_img1.setVisibility(View.GONE);
                        return false;
                    }
                }

                return true;
            }
        });
        // Deleting only hides the voice row and leaves the file at voicePath in place. send
        // requires the row to be visible, so a hidden recording is never uploaded, and the next
        // press records into the same file again.
        shanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoice.setVisibility(View.GONE);
            }
        });
        // mMediaPlayer gets its data source only from playerStart after a recording stops. The row
        // holding this button becomes visible at the same moment.
        playVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaPlayer.start();
            }
        });
        // prepareClip disables this button until onPrepared, so start() runs on a prepared player.
        // The button's row is hidden when the answer has no clip.
        playVoice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaPlayer1.start();
            }
        });
        playVoice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaPlayer2.start();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice path is taken only when the recording file exists at voicePath and
                // the voice row is visible. With such a recording, the mp3 is uploaded first, and
                // the reply itself is sent from getCoomonResult once the upload returns.
                File file=new File(voicePath);
                if(file.exists() && showVoice.getVisibility()==View.VISIBLE){
                    HttpUtils.setICommonResult(Show_Ask_Activity.this);
                    HttpUtils.subMp3(TAG+"mmmm",file);
                }else {
                    // Text-only reply. An empty text gives a toast and nothing is sent. If there
                    // is no answer yet, the reply goes to the question with an empty follow-up id.
                    // If there is an answer with a follow-up that has not been answered, the
                    // follow-up's id is passed. In any other stage nothing is sent and no message
                    // appears. The last argument is the mp3 name, which is empty here.
                    String daan=inputAnswer.getText().toString();
                    if(!daan.isEmpty()) {
                        if (askQuestionBean.answer_arr.size() == 0) {
                            HttpUtils.setICommonResult(Show_Ask_Activity.this);
                            HttpUtils.send_daan(TAG+"dddd", SharedpreferencesUtil.getUserName(Show_Ask_Activity.this), askQuestionBean.id, daan, "", "");
                        } else {
                            if (askQuestionBean.answer_arr.get(0).answer_arr2.size() != 0) {
                                if (askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.size() == 0) {
                                    HttpUtils.setICommonResult(Show_Ask_Activity.this);
                                    HttpUtils.send_daan(TAG+"dddd", SharedpreferencesUtil.getUserName(Show_Ask_Activity.this), askQuestionBean.id, daan, askQuestionBean.answer_arr.get(0).answer_arr2.get(0).id, "");
                                }
                            }
                        }
                    }else {
                        showToast("输入答案为空");
                    }
                }
            }
        });
    }


    /**
     * 音频播放操作
     */
    public void playerStart(String filePath) {
        try {
            // reset() clears the previous recording so the same player can load a new file after
            // each recording. prepare() is synchronous, which is acceptable for a local file. On
            // IOException the error is only printed and the player stays unprepared.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频播放操作
     */
    public long playerStart1(String filePath) {
        // Streams the named file from the fixed server upload directory. prepareAsync() keeps the
        // network wait off the UI thread; the play button stays disabled and the chronometer shows
        // the length once the player is prepared. The method returns 0.
        prepareClip(mMediaPlayer1, filePath, showVoiceTime1, playVoice1);
        return 0;
    }
    /**
     * 音频播放操作
     */
    public long playerStart2(String filePath) {
        // Same as playerStart1, but for the follow-up's answer, using mMediaPlayer2,
        // showVoiceTime2 and playVoice2. It also returns 0.
        prepareClip(mMediaPlayer2, filePath, showVoiceTime2, playVoice2);
        return 0;
    }

    /** Prepares the clip in the background; its play button is enabled and its length shown once it is prepared. */
    private void prepareClip(MediaPlayer player, String filePath, final Chronometer time, final View play) {
        try {
            // reset() lets the same player be prepared again if initDate runs another time.
            player.reset();
            // The stream URL is Constants.MEDIA, then "uploads/dayiMp3/", then the file name. For
            // a name a.mp3 it ends in uploads/dayiMp3/a.mp3.
            player.setDataSource(Constants.MEDIA + "uploads/dayiMp3/"+filePath);
            // The button is disabled before prepareAsync starts, so a tap cannot call start() on a
            // player that is still preparing.
            play.setEnabled(false);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The chronometer is not running, so setting its base to now minus the
                    // duration freezes it at the clip length. A 9000 ms clip shows 00:09.
                    time.setBase(SystemClock.elapsedRealtime()-mp.getDuration());
                    play.setEnabled(true);
                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Tracks one press on the voice button. ACTION_DOWN starts the recorder, the label and the
     * timer. ACTION_MOVE switches between the recording label and the cancel label. ACTION_UP
     * keeps or discards the recording depending on which label is visible, and stops the timer in
     * every case.
     */
    private void showPopWindow(View view, MotionEvent motionEvent) throws IOException {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            dialog_img1.setVisibility(View.VISIBLE);
            rawX = motionEvent.getRawX();
            rawY = motionEvent.getRawY();
            mRecorder.start();
            // Setting the base to the current time makes the timer count up from 00:00 for this
            // recording.
            showVoiceTime.setBase(SystemClock.elapsedRealtime());//开始计时
            showVoiceTime.start();

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Keep path: the recording is stopped, loaded into mMediaPlayer for playback, and the
            // voice row is shown. This block hides dialog_img2, so the discard block below cannot
            // also run on the same ACTION_UP.
            if (dialog_img1.getVisibility() == View.VISIBLE) {
                mRecorder.stop();
                playerStart(voicePath);
                dialog_img1.setVisibility(View.GONE);
                dialog_img2.setVisibility(View.GONE);
                dialog_img3.setVisibility(View.GONE);
                showVoice.setVisibility(View.VISIBLE);
                // Restores the label text "recording, slide to cancel" for the next press.
                dialog_img1.setText("正在录制,滑动取消");
            }
            // Discard path: the finger was released while the cancel label showed. The recorder is
            // stopped and the voice row stays hidden, so send will not upload the file.
            if (dialog_img2.getVisibility() == View.VISIBLE) {
                dialog_img2.setVisibility(View.GONE);
                showVoice.setVisibility(View.GONE);
                dialog_img1.setVisibility(View.GONE);
                dialog_img2.setVisibility(View.GONE);
                dialog_img3.setVisibility(View.GONE);
                mRecorder.stop();
            }
            showVoiceTime.stop();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {//滑动手指,当座标移动时弹框改变
            // The finger counts as still in place while it is less than 100 pixels from the down
            // point on both axes. A move of 150 pixels left shows the cancel label, and moving
            // back within 100 pixels shows the recording label again.
            boolean up = Math.abs(motionEvent.getRawX() - rawX) < 100.0 && Math.abs(motionEvent.getRawY() - rawY) < 100.0;
            if (!up) {
                dialog_img2.setVisibility(View.VISIBLE);
                dialog_img1.setVisibility(View.GONE);
            } else {
                dialog_img2.setVisibility(View.GONE);
                dialog_img1.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initDate() {
        // Branches "1" and "2" render the question and first answer the same way. "1" then adds
        // the 12-hour reply rule and the claim button, while "2" adds the follow-up's answer
        // instead.
        if (tag.equals("1")) {
            if (askQuestionBean != null)
                if (askQuestionBean.questiontitle != null && !askQuestionBean.questiontitle.isEmpty()) {
                    problem1.setVisibility(View.VISIBLE);
                    problem1Title.setText(askQuestionBean.questiontitle);
                    if (askQuestionBean.question != null && !askQuestionBean.question.isEmpty()) {
                        problem1Content.setText(askQuestionBean.question);
                    } else {
                        problem1Content.setText(askQuestionBean.questiontitle);
                    }
                    problem1Subject.setText("科目：" + askQuestionBean.subjectname);
                    problem1Time.setText(askQuestionBean.creatdate);
                    if (askQuestionBean.picurl != null) {
                        if (!askQuestionBean.picurl.isEmpty()) {
                            picRec.setVisibility(View.VISIBLE);
                            List<String> list = new ArrayList<>();
                            String str = askQuestionBean.picurl;
                            // picurl is a comma-separated list of image names, one list item each.
                            // "a.jpg,b.jpg" gives two items, and a string without a comma gives a
                            // single item. split drops trailing empty parts, so "a.jpg," gives one
                            // item.
                            if (str.contains(",")) {
                                String[] temp = str.split(",");
                                list.addAll(Arrays.asList(temp));
                            } else {
                                list.add(str);
                            }
                            daYiAdapter_pic = new DaYiAdapter_Pic(Show_Ask_Activity.this, list);
                            picRec.setAdapter(daYiAdapter_pic);
                        } else {
                            picRec.setVisibility(View.GONE);
                        }
                    } else {
                        picRec.setVisibility(View.GONE);
                    }
                    // With at least one answer, the first answer is shown. Without any, the claim
                    // rules below decide what appears.
                    if (askQuestionBean.answer_arr.size() != 0) {
                        Answer1.setVisibility(View.VISIBLE);
                        if (askQuestionBean.answer_arr.get(0).content == null || askQuestionBean.answer_arr.get(0).content.equals("")) {
                            Answer1Content.setVisibility(View.GONE);
                        } else {
                            Answer1Content.setVisibility(View.VISIBLE);
                            Answer1Content.setText(askQuestionBean.answer_arr.get(0).content);
                        }
                        String pjscore = askQuestionBean.pjscore;
                        // Scores "0" to "3" map to not rated, very satisfied, satisfied and not
                        // satisfied. Any other value leaves the label's layout text unchanged.
                        if (pjscore.equals("0")) {
                            Answer1Evaluate.setText("学员评价：未评价");
                        } else if (pjscore.equals("1")) {
                            Answer1Evaluate.setText("学员评价：非常满意");
                        } else if (pjscore.equals("2")) {
                            Answer1Evaluate.setText("学员评价：满意");
                        } else if (pjscore.equals("3")) {
                            Answer1Evaluate.setText("学员评价：不满意");
                        }
                        if (askQuestionBean.answer_arr.get(0).mp3url != null && !"".equals(askQuestionBean.answer_arr.get(0).mp3url)) {
                            showVoice1.setVisibility(View.VISIBLE);
                            // mp3url may list several names separated by commas, but only the
                            // first is prepared and played.
                            if (askQuestionBean.answer_arr.get(0).mp3url.contains(",")) {
                                String[] temp = askQuestionBean.answer_arr.get(0).mp3url.split(",");
                               long duration= playerStart1(temp[0]);
                                // The returned duration is 0, so the display reads 00:00 until
                                // the player is prepared; onPrepared then sets the base to now
                                // minus the clip length, so 65000 ms shows 01:05.
                                showVoiceTime1.setBase(SystemClock.elapsedRealtime()-duration);
                            } else {
                              long duration=  playerStart1(askQuestionBean.answer_arr.get(0).mp3url);
                                showVoiceTime1.setBase(SystemClock.elapsedRealtime()-duration);
                            }
                        } else {
                            showVoice1.setVisibility(View.GONE);
                        }
                        Answer1Teather.setText("答疑老师：" + askQuestionBean.answer_arr.get(0).teachername);
                        Answer1Time.setText(askQuestionBean.answer_arr.get(0).answerdate);
                        // A follow-up question exists, so it is shown and the 12-hour rule decides
                        // whether Reply appears.
                        if (askQuestionBean.answer_arr.get(0).answer_arr2.size() != 0) {
                            problem2.setVisibility(View.VISIBLE);
                            problem2Content.setText(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).content);
                            problem2Subject.setText("科目：" + askQuestionBean.subjectname);
                            problem2Time.setText(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answerdate);
                            String s = askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answerdate;
                            // The follow-up's date is parsed with this pattern in the device's
                            // default time zone, and c is the number of milliseconds since then.
                            // The threshold 43200000 ms is 12 hours. For a follow-up 13 hours old,
                            // c is 46800000, which is greater, so Reply is shown to any teacher.
                            // Within the 12 hours, Reply is shown only to the teacher who claimed
                            // the question. On a parse failure Reply keeps the hidden state from
                            // initView.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date date = sdf.parse(s);
                                long a = date.getTime();
                                long b = new Date().getTime();
                                long c = b - a;
                                if (c > 43200000) {
                                    //成功超过12小时
                                    Reply.setVisibility(View.VISIBLE);
                                } else {
                                    //没有超过12小时
                                    if (askQuestionBean.receiver_username != null && askQuestionBean.receiver_username.equals(SharedpreferencesUtil.getUserName(Show_Ask_Activity.this))) {
                                        Reply.setVisibility(View.VISIBLE);
                                    } else {
                                        Reply.setVisibility(View.GONE);
                                    }
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Nobody has answered yet. If no teacher has claimed the question, the
                        // claim button is offered. If the current user is the claimant, the reply
                        // row opens. Otherwise a toast says another teacher has already claimed it
                        // and nothing else is shown.
                        if (askQuestionBean.receiver_username == null) {
                            receive.setVisibility(View.VISIBLE);
                            receive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HttpUtils.setICommonResult(Show_Ask_Activity.this);
                                    // The claim result arrives in getCoomonResult under TAG +
                                    // "show", which hides this button and opens the reply row when
                                    // the claim succeeds.
                                    HttpUtils.getTeacherDayiReceiver(TAG + "show", SharedpreferencesUtil.getUserName(Show_Ask_Activity.this), askQuestionBean.id);
                                }
                            });
                        } else {
                            if (askQuestionBean.receiver_username.equals(SharedpreferencesUtil.getUserName(Show_Ask_Activity.this))) {
                                Reply.setVisibility(View.VISIBLE);
                            } else {
                                showToast("已被其他老师领取");
                            }
                        }
                    }
                }
        } else if (tag.equals("2")) {
            // Read-only view: it renders the same as branch "1", with the follow-up's answer
            // added, and never shows receive or Reply.
            if (askQuestionBean != null)
                if (askQuestionBean.questiontitle != null && !askQuestionBean.questiontitle.isEmpty()) {
                    problem1.setVisibility(View.VISIBLE);
                    problem1Title.setText(askQuestionBean.questiontitle);
                    if (askQuestionBean.question != null && !askQuestionBean.question.isEmpty()) {
                        problem1Content.setText(askQuestionBean.question);
                    } else {
                        problem1Content.setText(askQuestionBean.questiontitle);
                    }
                    problem1Subject.setText("科目：" + askQuestionBean.subjectname);
                    problem1Time.setText(askQuestionBean.creatdate);
                    if (askQuestionBean.picurl != null) {
                        if (!askQuestionBean.picurl.isEmpty()) {
                            picRec.setVisibility(View.VISIBLE);
                            List<String> list = new ArrayList<>();
                            String str = askQuestionBean.picurl;
                            if (str.contains(",")) {
                                String[] temp = str.split(",");
                                list.addAll(Arrays.asList(temp));
                            } else {
                                list.add(str);
                            }
                            daYiAdapter_pic = new DaYiAdapter_Pic(Show_Ask_Activity.this, list);
                            picRec.setAdapter(daYiAdapter_pic);
                        } else {
                            picRec.setVisibility(View.GONE);
                        }
                    } else {
                        picRec.setVisibility(View.GONE);
                    }
                    if (askQuestionBean.answer_arr.size() != 0) {
                        Answer1.setVisibility(View.VISIBLE);
                        if (askQuestionBean.answer_arr.get(0).content == null || askQuestionBean.answer_arr.get(0).content.equals("")) {
                            Answer1Content.setVisibility(View.GONE);
                        } else {
                            Answer1Content.setVisibility(View.VISIBLE);
                            Answer1Content.setText(askQuestionBean.answer_arr.get(0).content);
                        }
                        String pjscore = askQuestionBean.pjscore;
                        if (pjscore.equals("0")) {
                            Answer1Evaluate.setText("学员评价：未评价");
                        } else if (pjscore.equals("1")) {
                            Answer1Evaluate.setText("学员评价：非常满意");
                        } else if (pjscore.equals("2")) {
                            Answer1Evaluate.setText("学员评价：满意");
                        } else if (pjscore.equals("3")) {
                            Answer1Evaluate.setText("学员评价：不满意");
                        }
                        if (askQuestionBean.answer_arr.get(0).mp3url != null && !"".equals(askQuestionBean.answer_arr.get(0).mp3url)) {
                            showVoice1.setVisibility(View.VISIBLE);
                            if (askQuestionBean.answer_arr.get(0).mp3url.contains(",")) {
                                String[] temp = askQuestionBean.answer_arr.get(0).mp3url.split(",");
                               long duration= playerStart1(temp[0]);
                                showVoiceTime1.setBase(SystemClock.elapsedRealtime()-duration);

                            } else {
                               long duration=  playerStart1(askQuestionBean.answer_arr.get(0).mp3url);
                                showVoiceTime1.setBase(SystemClock.elapsedRealtime()-duration);
                            }
                        } else {
                            showVoice1.setVisibility(View.GONE);
                        }
                        Answer1Teather.setText("答疑老师：" + askQuestionBean.answer_arr.get(0).teachername);
                        Answer1Time.setText(askQuestionBean.answer_arr.get(0).answerdate);
                        if (askQuestionBean.answer_arr.get(0).answer_arr2.size() != 0) {
                            problem2.setVisibility(View.VISIBLE);
                            problem2Content.setText(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).content);
                            problem2Subject.setText("科目：" + askQuestionBean.subjectname);
                            problem2Time.setText(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answerdate);
                            // The follow-up has an answer, so the second answer block is filled
                            // from answer_arr3's first entry.
                            if (askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.size() != 0) {
                                Answer2.setVisibility(View.VISIBLE);
                                Answer2Content.setText(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).content);
                                String pjscore2 = askQuestionBean.answer_arr.get(0).answer_arr2.get(0).pjscore;
                                // A missing score on the follow-up is treated as "0", which means
                                // not rated.
                                if (pjscore2 == null) pjscore2 = "0";
                                if (pjscore2.equals("0")) {
                                    Answer2Evaluate.setText("学员评价：未评价");
                                } else if (pjscore2.equals("1")) {
                                    Answer2Evaluate.setText("学员评价：非常满意");
                                } else if (pjscore2.equals("2")) {
                                    Answer2Evaluate.setText("学员评价：满意");
                                } else if (pjscore2.equals("3")) {
                                    Answer2Evaluate.setText("学员评价：不满意");
                                }
                                if (askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).mp3url != null && !"".equals(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).mp3url)) {
                                    showVoice2.setVisibility(View.VISIBLE);
                                    // As for the first answer, only the first of several
                                    // comma-separated clip names is prepared.
                                    if (askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).mp3url.contains(",")) {
                                        String[] temp = askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).mp3url.split(",");
                                        long duration= playerStart2(temp[0]);
                                        showVoiceTime2.setBase(SystemClock.elapsedRealtime()-duration);
                                    } else {
                                        long duration=  playerStart2(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).mp3url);
                                        showVoiceTime2.setBase(SystemClock.elapsedRealtime()-duration);
                                    }
                                } else {
                                    showVoice2.setVisibility(View.GONE);
                                }
                                Answer2Teather.setText("答疑老师：" + askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).teachername);
                                Answer2Time.setText(askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.get(0).answerdate);
                            }

                        }
                    }
                }
        }
    }

    @Override
    protected void onStop() {
        // The temporary recording is deleted whenever the activity stops. After that, send takes
        // the text path, because it checks for the file's existence. Players that are still
        // playing are paused, so they can play again later; they are released in onDestroy.
        File file=new File(voicePath);
        if(file.exists()){
            file.delete();
        }
        if(mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
        }
        if(mMediaPlayer1.isPlaying()){
            mMediaPlayer1.pause();
        }
        if(mMediaPlayer2.isPlaying()){
            mMediaPlayer2.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releasing here frees the three players, and they must not be used afterwards. onStop
        // runs before onDestroy, so its isPlaying checks still see live players.
        mMediaPlayer.release();
        mMediaPlayer1.release();
        mMediaPlayer2.release();
        super.onDestroy();
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Results whose tag does not contain TAG belong to other screens and are ignored. The
        // blocks below compare whole tags, so a tag with any other suffix is also ignored.
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                if (commonResult != null) {
                    if (requestTag.equals(TAG + "show")) {
                        // Claim result codes: "1" means the claim succeeded, so the claim button
                        // is replaced by the reply row. "2" means another teacher has claimed it,
                        // and "3" means another teacher has already replied.
                        if (commonResult.code.equals("1")) {
                            receive.setVisibility(View.GONE);
                            Reply.setVisibility(View.VISIBLE);
                        } else if (commonResult.code.equals("2")) {
                            showToast("已被其他老师领取");
                        } else if (commonResult.code.equals("3")) {
                            showToast("已被其他老师回复");
                        }
                    }
                    if (requestTag.equals(TAG + "dddd")) {
                        // Reply result codes: "1" stores the HuiFu flag as "1", shows a success
                        // toast and closes the screen after 1000 ms so the toast can be seen. "2"
                        // means the content was empty, "3" means the question was already
                        // answered, and "4" means it was not claimed first.
                        if (commonResult.code.equals("1")) {
                            SharedpreferencesUtil.setHuiFu(Show_Ask_Activity.this, "1");
                            showToast("回复成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        } else if (commonResult.code.equals("2")) {
                            showToast("内容为空");
                        } else if (commonResult.code.equals("3")) {
                            showToast("已经回复");
                        } else if (commonResult.code.equals("4")) {
                            showToast("未领取");
                        }
                    }
                    // Upload result. On code "1", the server's name for the mp3 is read from the
                    // "picname" field of the data JSON. It is sent as the reply's last argument
                    // together with the current text, which may be empty for a voice-only reply.
                    // The reply target is chosen by the same thread-stage rules as the text path.
                    // Any other code shows an upload-failed toast and nothing is sent.
                    if (requestTag.equals(TAG + "mmmm")) {
                        if (commonResult.code.equals("1")) {
                            String picname = JSON.parseObject(commonResult.data).getString("picname");
                            String daan=inputAnswer.getText().toString();
                            if (askQuestionBean.answer_arr.size() == 0) {
                                HttpUtils.setICommonResult(Show_Ask_Activity.this);
                                HttpUtils.send_daan(TAG+"dddd", SharedpreferencesUtil.getUserName(Show_Ask_Activity.this), askQuestionBean.id, daan, "", picname);
                            } else {
                                if (askQuestionBean.answer_arr.get(0).answer_arr2.size() != 0) {
                                    if (askQuestionBean.answer_arr.get(0).answer_arr2.get(0).answer_arr3.size() == 0) {
                                        HttpUtils.setICommonResult(Show_Ask_Activity.this);
                                        HttpUtils.send_daan(TAG+"dddd", SharedpreferencesUtil.getUserName(Show_Ask_Activity.this), askQuestionBean.id, daan, askQuestionBean.answer_arr.get(0).answer_arr2.get(0).id, picname);
                                    }
                                }
                            }
                        } else {
                            showToast("上传语音失败");
                        }
                    }
                }
            }
        }
    }
}
