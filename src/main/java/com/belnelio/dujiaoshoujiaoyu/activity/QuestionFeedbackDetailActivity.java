/*
 * Shows one answered question that the opening Intent describes: subject, question text, attached
 * images, the teacher reply with optional audio, a separate manyi reply block, and at most one
 * follow-up row. The user can rate replies with three radio groups. Each group writes "1", "2" or
 * "3" into its own field: pjscore1 for the main reply, pjscore0 for the manyi block, and pjscore2
 * for the follow-up row. Every request goes through HttpUtils with TAG plus a one-digit suffix,
 * and getCoomonResult branches on that digit to update the screen. mMediaPlayer1 plays the main
 * reply audio and mMediaPlayer2 plays list-row audio; each is prepared when its view is bound and
 * started on tap.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mylhyl.circledialog.CircleDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionReplyBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionFeedbackDetailActivity extends BaseActivity implements HttpUtils.ICommonResult {
    TextView question_subname_tv;
    TextView question_subtime_tv;
    TextView question_content_tv;
    TextView question_answer_tv;
    TextView question_answertime_tv;
    TextView question_teacher_tv;
    TextView pj_tv;
    LinearLayout show_voice;
    TextView tollbar_title;
    AutoRelativeLayout laoshihuifu_rl;
    RadioGroup group;
    Button evaluate_btn;
    RadioButton verysatisfaction;
    RadioButton satisfaction;
    RadioButton yawp;
    View back_iv;
    View back_tv;
    EditText question_add_et;
    Chronometer show_voice_time;
    RecyclerView img_recy=null;

    ListView replay_list;
    View reply_ll;
    Button reply_btn;
    View add_ll;
    Button add_sub_btn;
    Button add_cancel_btn;
    AutoRelativeLayout manyihuifu_rl;
    TextView manyipj_tv;
    TextView manyiquestion_answer_tv;
    TextView manyiquestion_answertime_tv;
    TextView manyiquestion_teacher_tv;
    View pingjia_ll;
    View manyipingjia_ll;
    Button manyievaluate_btn;
    RadioGroup manyigroup;
    RadioButton manyiverysatisfaction;
    RadioButton manyisatisfaction;
    RadioButton manyiyawp;


    private String correct_content;
    private String correct_creatdate;
    private String correct_name;
    private String correct_userid;
    private String correct_pj;

    /**
     * Raw audio extra, which may be a comma-separated list; only the first entry is ever prepared
     * and played.
     */
    private String mp3url1;
    /**
     * Player for the main reply's audio, prepared by playerStart and started by the show_voice
     * click.
     */
    private MediaPlayer mMediaPlayer1;
    /**
     * Player for follow-up row audio, prepared by playerStartItem from getView, so it holds
     * whichever row was bound last.
     */
    private MediaPlayer mMediaPlayer2;
    private String questionid = "";
    private String subjectid = "";
    /**
     * Rating chosen in manyigroup and sent with the tag "5" request; every rating field starts at
     * "0", which this screen treats as not yet rated.
     */
    private String pjscore0 = "0";
    /**
     * Rating for the main teacher reply, taken from the "pjscore" extra and then from group; it is
     * sent with the tag "2" request.
     */
    private String pjscore1 = "0";
    /**
     * Rating for the follow-up row's group, sent with the tag "4" request; it is shared by every
     * row the adapter binds.
     */
    private String pjscore2 = "0";
    /**
     * Holds the row holder that getView bound most recently, whether it was newly inflated or
     * reused. The follow-up evaluate click sets it to the clicked row's holder, and the tag "4"
     * result writes to this holder.
     */
    MyAdapter.HolderView finalHolderView = null;

    private MyAdapter adapter = null;
    private List<QuestionReplyBean> list = null;
    private SimpleDateFormat format = null;
    /**
     * Prefix of every request tag; it contains no digits, so the one appended digit is the only
     * digit that getCoomonResult can match.
     */
    private String TAG = "com.dujiaoshoujioayu.question.ui.QuestionFeedbackDetailActivity";

    private LinearLayoutManager manager = null;
    private List<String> mimgs = null;
    private MyImageAdapter myImageAdapter=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_mdetail2);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // Read before initView because initView builds the horizontal image list from this value.
        mimgs = getIntent().getStringArrayListExtra("mimgs");

        initView();

        // The players are created after initView and before the answerdate branch, which calls
        // playerStart and needs mMediaPlayer1 to be non-null.
        if (mMediaPlayer1 == null) {
            mMediaPlayer1 = new MediaPlayer();
        }
        if (mMediaPlayer2 == null) {
            mMediaPlayer2 = new MediaPlayer();
        }

        tollbar_title.setText("答疑详情");
        list = new ArrayList<>();
        // The adapter keeps a reference to this same list, so later list.add plus
        // notifyDataSetChanged is enough to show new rows.
        adapter = new MyAdapter(this, list);
        replay_list.setAdapter(adapter);
        // Minute-precision pattern used for two jobs: parsing the "answerdate" extra for the
        // three-day check and stamping locally added follow-ups.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Intent intent = getIntent();
        question_subname_tv.setText(intent.getStringExtra("subjectname") );

        question_subtime_tv.setText(intent.getStringExtra("creatdate"));
        question_content_tv.setText(intent.getStringExtra("question"));
        String answerContent=intent.getStringExtra("content");
        // A null or empty answer hides the answer text view instead of showing a blank line.
        if(answerContent==null||"".equals(answerContent)){
            question_answer_tv.setVisibility(View.GONE);
        }else{
            question_answer_tv.setVisibility(View.VISIBLE);
            question_answer_tv.setText(answerContent);
        }

        questionid = intent.getStringExtra("questionid");
        subjectid = intent.getStringExtra("subjectid");

        correct_content = intent.getStringExtra("correct_content");
        correct_creatdate = intent.getStringExtra("correct_creatdate");
        correct_name = intent.getStringExtra("correct_name");
        correct_userid = intent.getStringExtra("correct_userid");
        correct_pj = intent.getStringExtra("correct_pj");

        // With no correct_content the whole manyi block is hidden and its rating controls never
        // appear.
        if (TextUtils.isEmpty(correct_content)) {
            manyihuifu_rl.setVisibility(View.GONE);
        } else {
            manyipingjia_ll.setVisibility(View.VISIBLE);
            manyiquestion_answer_tv.setText(correct_content);
            manyiquestion_teacher_tv.setText(correct_name);
            manyiquestion_answertime_tv.setText(correct_creatdate);
            // A correct_pj of "1", "2" or "3" sets the rating label; any other value leaves the
            // label's layout text.
            if("1".equals(correct_pj)){
                manyipj_tv.setText("评价：非常满意");
            }else if("2".equals(correct_pj)){
                manyipj_tv.setText("评价：满意");
            }else if("3".equals(correct_pj)){
                manyipj_tv.setText("评价：不满意");
            }
            // An empty or "0" correct_pj counts as unrated, so the rating group and submit button
            // are shown; any other value hides them and leaves only the label.
            if (TextUtils.isEmpty(correct_pj)||"0".equals(correct_pj)) {
                manyipingjia_ll.setVisibility(View.VISIBLE);
                manyievaluate_btn.setVisibility(View.VISIBLE);
            } else {
                manyipingjia_ll.setVisibility(View.GONE);
                manyievaluate_btn.setVisibility(View.GONE);
                manyipj_tv.setVisibility(View.VISIBLE);
                if (pjscore1.equals("1")) {
                    manyipj_tv.setText("评价：非常满意");
                } else if(pjscore1.equals("2")){
                    manyipj_tv.setText("评价：满意");
                } else if(pjscore1.equals("3")){
                    manyipj_tv.setText("评价：不满意");
                }
            }
        }

        //老师回复
        if(TextUtils.isEmpty(intent.getStringExtra("answerdate"))){
            laoshihuifu_rl.setVisibility(View.GONE);
            pingjia_ll.setVisibility(View.GONE);
            evaluate_btn.setVisibility(View.GONE);
        }else{
            pjscore1=intent.getStringExtra("pjscore");
            question_answertime_tv.setText(intent.getStringExtra("answerdate"));
            question_teacher_tv.setText(intent.getStringExtra("teachername"));

            laoshihuifu_rl.setVisibility(View.VISIBLE);
            // The audio name is joined to a server path inside playerStart; null or empty hides
            // the voice control.
            mp3url1 = intent.getStringExtra("mp3url1");
            if (mp3url1 == null||"".equals(mp3url1)) {
                show_voice.setVisibility(View.GONE);
            } else {
                show_voice.setVisibility(View.VISIBLE);
                if (mp3url1.contains(",")) {
                    String[] ss = mp3url1.split(",");
                    // The Chronometer shows elapsedRealtime minus base, so setting base to now
                    // minus the clip length displays the length: a duration of 65000 ms shows
                    // 01:05. If playerStart returns 0, the display shows 00:00.
                    show_voice_time.setBase(SystemClock.elapsedRealtime()-playerStart(ss[0]));
                } else {
                    show_voice_time.setBase(SystemClock.elapsedRealtime() - playerStart(mp3url1));
                }
            }

            // Unrated replies default to "1", which matches the button that group.check selects
            // further down; a rated reply locks all three radio buttons instead.
            if (TextUtils.isEmpty(pjscore1)||"0".equals(pjscore1)) {
                pjscore1 = "1";
            } else {
                pingjia_ll.setVisibility(View.GONE);
                evaluate_btn.setVisibility(View.GONE);
                verysatisfaction.setClickable(false);
                satisfaction.setClickable(false);
                yawp.setClickable(false);
                //回复时间超过3天，则不再显示回复
                String answerDate = intent.getStringExtra("answerdate");
                Date answerD;
                try {
                    answerD = format.parse(answerDate);
                    Date currentDate = new Date();
                    // Three days is 259,200,000 ms, which still fits in an int before it is
                    // compared with the long difference. An older reply hides the follow-up entry
                    // area (reply_ll).
                    if (currentDate.getTime() - answerD.getTime() > 3 * 24 * 60 * 60 * 1000) {
                        reply_ll.setVisibility(View.GONE);
                    } else {
                        reply_ll.setVisibility(View.VISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                pj_tv.setVisibility(View.VISIBLE);
                if (pjscore1.equals("1")) {
                    pj_tv.setText("评价：非常满意");
                } else if(pjscore1.equals("2")){
                    pj_tv.setText("评价：满意");
                } else if(pjscore1.equals("3")){
                    pj_tv.setText("评价：不满意");
                }
                // An existing follow-up shows the list and hides reply_ll, overriding the
                // three-day result above, so only one follow-up can be entered from this screen.
                if (!TextUtils.isEmpty(intent.getStringExtra("answerdate2"))) { //如果该问题有追问内容
                    replay_list.setVisibility(View.VISIBLE);
                    reply_ll.setVisibility(View.GONE);
                }

            }
        }

        //追问内容
        QuestionReplyBean questionReplyBean = new QuestionReplyBean();
        if (!TextUtils.isEmpty(intent.getStringExtra("answerdate2"))) { //如果该问题有追问内容
            questionReplyBean.addContent = intent.getStringExtra("content2");
            questionReplyBean.addtime = intent.getStringExtra("answerdate2");
            questionReplyBean.username = SharedpreferencesUtil.getUserName(this);
            questionReplyBean.pjscore = intent.getStringExtra("pjscore2");
            if (!TextUtils.isEmpty(intent.getStringExtra("answerdate3"))) { //回复存在
                questionReplyBean.replycontent = intent.getStringExtra("content3");
                questionReplyBean.replytime = intent.getStringExtra("answerdate3");
                questionReplyBean.teachername = intent.getStringExtra("teachername3");
                questionReplyBean.mp3url = intent.getStringExtra("mp3url2");
            }
            list.add(questionReplyBean);
            adapter.notifyDataSetChanged();
        }


        // The listener is attached before check is called, so the check below runs it and pjscore1
        // becomes "1" after that call whatever the extra held.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.verysatisfaction) {
                    pjscore1 = "1";
                } else if (checkedId == R.id.satisfaction) {
                    pjscore1 = "2";
                } else if (checkedId == R.id.yawp) {
                    pjscore1 = "3";
                }
            }
        });
        group.check(R.id.verysatisfaction);


        // Same order as for group: the manyigroup.check call below runs this listener and sets
        // pjscore0 to "1".
        manyigroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.manyiverysatisfaction) {
                    pjscore0 = "1";
                } else if (checkedId == R.id.manyisatisfaction) {
                    pjscore0 = "2";
                } else if (checkedId == R.id.manyiyawp) {
                    pjscore0 = "3";
                }
            }
        });
        manyigroup.check(R.id.manyiverysatisfaction);

        // Makes this activity the result receiver and sends the status update with tag "1". Its
        // result only reaches the dismissProDialog call in getCoomonResult.
        HttpUtils.setICommonResult(this);
        HttpUtils.question_upadteStatus(TAG+"1",SharedpreferencesUtil.getUserName(this) , questionid );
    }

    private void initView(){
        // A missing "mimgs" extra becomes an empty list, so the adapter and the size check below
        // never see null.
        if(mimgs==null){
            mimgs=new ArrayList<>();
        }
        myImageAdapter=new MyImageAdapter(mimgs,QuestionFeedbackDetailActivity.this);
        manager=new LinearLayoutManager(QuestionFeedbackDetailActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);


        img_recy = (RecyclerView) findViewById(R.id.img_recy);
        // An empty image list hides the RecyclerView, though the adapter is still attached and
        // reports zero items.
        if(mimgs.size()==0||mimgs==null){
            img_recy.setVisibility(View.GONE);
        }else {
            img_recy.setVisibility(View.VISIBLE);
        }


        img_recy.setLayoutManager(manager);
        img_recy.setAdapter(myImageAdapter);

        // Every view must be looked up before initListener runs at the end of this method, because
        // it attaches click handlers to these fields.
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        question_subname_tv = (TextView) findViewById(R.id.question_subname_tv);
        question_subtime_tv = (TextView) findViewById(R.id.question_subtime_tv);
        question_content_tv = (TextView) findViewById(R.id.question_content_tv);
        question_answer_tv = (TextView) findViewById(R.id.question_answer_tv);
        question_teacher_tv = (TextView) findViewById(R.id.question_teacher_tv);
        question_answertime_tv = (TextView) findViewById(R.id.question_answertime_tv);
        group = (RadioGroup) findViewById(R.id.group);
        evaluate_btn = (Button) findViewById(R.id.evaluate_btn);
        replay_list = (ListView) findViewById(R.id.replay_list);
        reply_ll = findViewById(R.id.reply_ll);
        reply_btn = (Button) findViewById(R.id.reply_btn);
        add_ll = findViewById(R.id.add_ll);
        question_add_et = (EditText) findViewById(R.id.question_add_et);
        add_cancel_btn = (Button) findViewById(R.id.add_cancel_btn);
        add_sub_btn = (Button) findViewById(R.id.add_sub_btn);
        pj_tv = (TextView) findViewById(R.id.pj_tv);
        verysatisfaction = (RadioButton) findViewById(R.id.verysatisfaction);
        satisfaction = (RadioButton) findViewById(R.id.satisfaction);
        yawp = (RadioButton) findViewById(R.id.yawp);
        laoshihuifu_rl = (AutoRelativeLayout) findViewById(R.id.laoshihuifu_rl);
        pingjia_ll = findViewById(R.id.pingjia_ll);
        show_voice = (LinearLayout) findViewById(R.id.show_voice);
        show_voice_time = (Chronometer) findViewById(R.id.show_voice_time);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        manyihuifu_rl = (AutoRelativeLayout) findViewById(R.id.manyihuifu_rl);
        manyipj_tv = (TextView) findViewById(R.id.manyipj_tv);
        manyiquestion_answer_tv = (TextView) findViewById(R.id.manyiquestion_answer_tv);
        manyiquestion_teacher_tv = (TextView) findViewById(R.id.manyiquestion_teacher_tv);
        manyiquestion_answertime_tv = (TextView) findViewById(R.id.manyiquestion_answertime_tv);
        manyipingjia_ll = findViewById(R.id.manyipingjia_ll);
        manyigroup = (RadioGroup) findViewById(R.id.manyigroup);
        manyievaluate_btn = (Button) findViewById(R.id.manyievaluate_btn);
        manyiverysatisfaction = (RadioButton) findViewById(R.id.manyiverysatisfaction);
        manyisatisfaction = (RadioButton) findViewById(R.id.manyisatisfaction);
        manyiyawp = (RadioButton) findViewById(R.id.manyiyawp);

        initListener();

    }

    private void initListener(){
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        evaluate_btn.setOnClickListener(onClickListener);
        manyievaluate_btn.setOnClickListener(onClickListener);
        reply_btn.setOnClickListener(onClickListener);
        add_sub_btn.setOnClickListener(onClickListener);
        add_cancel_btn.setOnClickListener(onClickListener);
        show_voice.setOnClickListener(onClickListener);
    }
    /**
     * One listener serves every clickable view and picks the action by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.back_iv||view.getId() == R.id.back_tv) {
                finish();
            } else if (view.getId() == R.id.reply_btn) {
                // Swaps the follow-up button for the text entry area; nothing is sent until
                // add_sub_btn is pressed.
                reply_btn.setVisibility(View.GONE);
                add_ll.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.add_sub_btn) {
                hideSoftWare();
                // Empty text shows a toast and sends nothing. The text is not cleared here because
                // the tag "3" result handler reads question_add_et again to build the new row.
                if (TextUtils.isEmpty(question_add_et.getText().toString())) {
                    showToast("追问内容不能为空");
                    return;
                }
                HttpUtils.setICommonResult(QuestionFeedbackDetailActivity.this);
                // Argument order as passed: tag "3", user name, subjectid, the "questiontitle"
                // extra, the typed text, "0", an empty string, the "id" extra, then questionid.
                HttpUtils.askquestion(TAG +"3",
                        SharedpreferencesUtil.getUserName(QuestionFeedbackDetailActivity.this), subjectid,
                        getIntent().getStringExtra("questiontitle"), question_add_et.getText().toString(), "0", "",
                        getIntent().getStringExtra("id"), questionid);
            } else if (view.getId() == R.id.add_cancel_btn) {
                hideSoftWare();
                reply_btn.setVisibility(View.VISIBLE);
                add_ll.setVisibility(View.GONE);
                question_add_et.setText("");
            } else if (view.getId() == R.id.evaluate_btn) {
                // The label text is set before the request, but pj_tv only becomes visible in the
                // tag "2" success branch, so a failed request leaves it hidden.
                if (pjscore1.equals("1")) {
                    pj_tv.setText("评价：非常满意");
                } else if (pjscore1.equals("2")) {
                    pj_tv.setText("评价：满意");
                } else if (pjscore1.equals("3")) {
                    pj_tv.setText("评价：不满意");
                }
                hideSoftWare();
                showProDialog();
                HttpUtils.setICommonResult(QuestionFeedbackDetailActivity.this);
                // showProDialog is paired with the dismissProDialog at the end of getCoomonResult.
                HttpUtils.question_evaluate(TAG+"2",questionid , subjectid , pjscore1 );
            } else if (view.getId() == R.id.manyievaluate_btn) {
                // Same flow as evaluate_btn, but it uses pjscore0, the manyi views and tag "5".
                if (pjscore0.equals("1")) {
                    manyipj_tv.setText("评价：非常满意");
                } else if(pjscore0.equals("2")){
                    manyipj_tv.setText("评价：满意");
                } else if(pjscore0.equals("3")){
                    manyipj_tv.setText("评价：不满意");
                }
                hideSoftWare();
                showProDialog();
                HttpUtils.setICommonResult(QuestionFeedbackDetailActivity.this);
                HttpUtils.question_evaluate3(TAG+"5", questionid, subjectid, pjscore0);
            } else if (view.getId() == R.id.show_voice) {
                // Plays whatever playerStart last prepared on mMediaPlayer1.
                mMediaPlayer1.start();
            }
        }
    };

    /**
     * Resets the shared player, points it at Constants.MEDIA plus the audio folder and file name,
     * prepares it synchronously and returns the clip length in milliseconds. An IOException
     * returns 0.
     */
    public long playerStart(String filePath) {
        try {
            mMediaPlayer1.reset();
            mMediaPlayer1.setDataSource(Constants.MEDIA + "uploads/dayiMp3/" + filePath);
            mMediaPlayer1.prepare();
            return mMediaPlayer1.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same steps on mMediaPlayer2. Every getView call for a row with audio resets this player, so
     * a later bind replaces the clip that was prepared earlier.
     */
    public long playerStartItem(String filePath) {
        try {
            mMediaPlayer2.reset();
            mMediaPlayer2.setDataSource(Constants.MEDIA + "uploads/dayiMp3/" + filePath);
            mMediaPlayer2.prepare();
            return mMediaPlayer2.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    protected void onStop() {
        // Playback pauses when the screen leaves the foreground; the players are not released here.
        if (mMediaPlayer1.isPlaying()) {
            mMediaPlayer1.pause();
        }
        if(mMediaPlayer2.isPlaying()){
            mMediaPlayer2.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The null checks and null assignments make a repeated call skip players that are already
        // released.
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.release();
            mMediaPlayer1 = null;
        }
        if (mMediaPlayer2 != null) {
            mMediaPlayer2.release();
            mMediaPlayer2 = null;
        }
        super.onDestroy();
    }

    /**
     * ListView adapter for the follow-up rows. Each row shows the user's follow-up, an optional
     * teacher reply with audio, and either a rating label or an unrated rating group.
     */
    private class MyAdapter extends BaseAdapter{
        public List<QuestionReplyBean> lists= null;
        public Context context;
        private LayoutInflater layoutInflater = null;

        public MyAdapter(Context context, List<QuestionReplyBean> list){
            this.context = context;
            lists = list;
            layoutInflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // A null list gives zero rows, and getItem then returns null.
            if(lists!=null){
                return  lists.size() ;
            }else{
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if(lists!=null){
                return lists.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holderView = null;
            if (convertView == null) {
                // Inflated with a null parent; the holder is stored as the view's tag so recycled
                // views skip the findViewById calls.
                convertView = layoutInflater.inflate(R.layout.question_reply_list_item, null);
                holderView = new HolderView();

                holderView.username = (TextView) convertView.findViewById(R.id.username);
                holderView.addtime = (TextView) convertView.findViewById(R.id.addtime);
                holderView.content = (TextView) convertView.findViewById(R.id.content);
                holderView.teachername = (TextView) convertView.findViewById(R.id.teachername);
                holderView.replytime = (TextView) convertView.findViewById(R.id.replytime);
                holderView.reply_content = (TextView) convertView.findViewById(R.id.reply_content);
                holderView.teacher_reply_rl = convertView.findViewById(R.id.teacher_reply_rl);
                holderView.show_voice = (LinearLayout) convertView.findViewById(R.id.show_voice);
                holderView.show_voice_time = (Chronometer) convertView.findViewById(R.id.show_voice_time);
                holderView.pj_tv = (TextView) convertView.findViewById(R.id.pj_tv);
                holderView.pingjia_ll = convertView.findViewById(R.id.pingjia_ll);
                holderView.evaluate_btn = (Button) convertView.findViewById(R.id.evaluate_btn);
                holderView.group = (RadioGroup) convertView.findViewById(R.id.group);
                convertView.setTag(holderView);
                // finalHolderView is set in both branches, so it points at the holder bound most
                // recently.
                finalHolderView = holderView;
            } else {
                holderView = (HolderView) convertView.getTag();
                finalHolderView = holderView;
            }
            // Same audio handling as the main reply: the first comma-separated name is prepared on
            // mMediaPlayer2, and the Chronometer base is set so it displays that clip's length.
            if (lists.get(position).mp3url == null||"".equals(lists.get(position).mp3url)) {
                holderView.show_voice.setVisibility(View.GONE);
            } else {
                holderView.show_voice.setVisibility(View.VISIBLE);
                if (lists.get(position).mp3url.contains(",")) {
                    String[] ss = lists.get(position).mp3url.split(",");
                    holderView.show_voice_time.setBase(SystemClock.elapsedRealtime() - playerStartItem(ss[0]));
                } else {
                    holderView.show_voice_time.setBase(SystemClock.elapsedRealtime() - playerStartItem(lists.get(position).mp3url));
                }
            }
            // Starts mMediaPlayer2, so a tap plays the clip from the row bound last, not
            // necessarily this row.
            holderView.show_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediaPlayer2.start();
                }
            });
            holderView.addtime.setText(lists.get(position).addtime);
            holderView.content.setText(lists.get(position).addContent);

            // A row with neither reply text nor audio has nothing to rate, so all rating views are
            // hidden. Otherwise the teacher block is shown, and the reply text only when it is
            // non-empty.
            if (TextUtils.isEmpty(lists.get(position).replycontent)&&TextUtils.isEmpty(lists.get(position).mp3url)) {
                holderView.pingjia_ll.setVisibility(View.GONE);
                holderView.evaluate_btn.setVisibility(View.GONE);
                holderView.pj_tv.setVisibility(View.GONE);
            } else {
                holderView.teacher_reply_rl.setVisibility(View.VISIBLE);
                holderView.teachername.setText(lists.get(position).teachername);
                if(!TextUtils.isEmpty(lists.get(position).replycontent)){
                    holderView.reply_content.setVisibility(View.VISIBLE);
                    holderView.reply_content.setText(lists.get(position).replycontent);
                }else{
                    holderView.reply_content.setVisibility(View.GONE);
                }
                holderView.replytime.setText(lists.get(position).replytime);
            }
            // A non-empty pjscore other than "0" means rated: show the fixed label. Otherwise show
            // the group and button so the user can rate.
            if (!TextUtils.isEmpty(lists.get(position).pjscore)&&!lists.get(position).pjscore.equals("0")) {
                holderView.pingjia_ll.setVisibility(View.GONE);
                holderView.evaluate_btn.setVisibility(View.GONE);
                holderView.pj_tv.setVisibility(View.VISIBLE);
                if (lists.get(position).pjscore.equals("1")) {
                    holderView.pj_tv.setText("评价：非常满意");
                } else if(lists.get(position).pjscore.equals("2")){
                    holderView.pj_tv.setText("评价：满意");
                } else if(lists.get(position).pjscore.equals("3")){
                    holderView.pj_tv.setText("评价：不满意");
                }
            } else {
                holderView.pingjia_ll.setVisibility(View.VISIBLE);
                holderView.evaluate_btn.setVisibility(View.VISIBLE);
                holderView.pj_tv.setVisibility(View.GONE);
                // The listener is attached again on every bind, so a recycled row always writes
                // into the shared pjscore2.
                holderView.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.verysatisfaction) {
                            pjscore2 = "1";
                        } else if (checkedId == R.id.satisfaction) {
                            pjscore2 = "2";
                        } else if (checkedId == R.id.yawp) {
                            pjscore2 = "3";
                        }
                    }
                });
                // This checks the row's own group; pjscore2 is also set directly on the next line.
                holderView.group.check(R.id.verysatisfaction);
                pjscore2 = "1";


                // Captures this row's holder so the click updates this row and points
                // finalHolderView at it; the tag "4" result then changes the same row.
                final HolderView rowHolder = holderView;
                holderView.evaluate_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalHolderView = rowHolder;
                        if (pjscore2.equals("1")) {
                            finalHolderView.pj_tv.setText("评价：非常满意");
                        } else if (pjscore2.equals("2")) {
                            finalHolderView.pj_tv.setText("评价：满意");
                        } else if(pjscore2.equals("3")){
                            finalHolderView.pj_tv.setText("评价：不满意");
                        }
                        hideSoftWare();
                        showProDialog();
                        HttpUtils.setICommonResult(QuestionFeedbackDetailActivity.this);
                        // questionid and subjectid are sent as the row's identifiers, with tag "4"
                        // to route the result.
                        HttpUtils.question_evaluate2(TAG+"4",questionid , subjectid , pjscore2);
                    }
                });
            }
            /*
            * 没有评价数据时，不显示评价
            * */
            if(lists.get(position).pjscore==null){
                // Overrides the visibility set above. A row added after a tag "3" success has a
                // null pjscore, so it shows no rating controls at all.
                holderView.pingjia_ll.setVisibility(View.GONE);
                holderView.evaluate_btn.setVisibility(View.GONE);
                holderView.pj_tv.setVisibility(View.GONE);
            }

            // Without reply text the label is hidden even for a rated row, which also covers rows
            // that carry audio only.
            if(TextUtils.isEmpty(lists.get(position).replycontent)){
                holderView.pj_tv.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches one row's views; it is stored as the row view's tag.
         */
        public class HolderView{
            TextView username;
            TextView content;
            TextView addtime;
            TextView teachername;
            TextView reply_content;
            TextView replytime;
            TextView pj_tv;
            View teacher_reply_rl;
            LinearLayout show_voice;
            Chronometer show_voice_time;
            View pingjia_ll;
            Button evaluate_btn;
            RadioGroup group;
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Results whose tag lacks TAG are ignored completely, including the dialog dismissal.
        if(requestTag.contains(TAG) && commonResult != null) {
            if (commonResult != null) {
                String code = commonResult.getCode();
                commonResult.getData();
                commonResult.getMessage();
                // Branches on the appended digit. Because TAG has no digits, TAG+"4" matches only
                // the "4" branch, for example.
                if(requestTag.contains("1")){
                    // 状态更新结果无需处理
                }else if(requestTag.contains("2")){
                    // A code of "1" means success. On success the three buttons lock, the rating
                    // area is swapped for pj_tv, and reply_ll is shown so a follow-up can be
                    // entered.
                    if(code.equals("1")){
                        if(pjscore1.equals("3")){
                            // A "3" rating also shows a confirmation dialog; any other rating just
                            // updates the views.
                            new CircleDialog.Builder().setText( "您已提交不满意，后续网校会做相应处理，请及时关注本题！").setPositive("确定", null).show(getSupportFragmentManager());
                        }
                        evaluate_btn.setVisibility(View.GONE);
                        verysatisfaction.setClickable(false);
                        satisfaction.setClickable(false);
                        yawp.setClickable(false);
                        reply_ll.setVisibility(View.VISIBLE);
                        pingjia_ll.setVisibility(View.GONE);
                        pj_tv.setVisibility(View.VISIBLE);
                    }else{
                        showToast("评价失败");
                    }
                }else if(requestTag.contains("3")){
                    if(code.equals("1")){
                        // The new row is built locally from the text field and the current time
                        // instead of being reloaded. Its null pjscore makes getView hide its
                        // rating views.
                        QuestionReplyBean questionReplyBean2 = new QuestionReplyBean();
                        questionReplyBean2.pjscore = null;
                        questionReplyBean2.username = SharedpreferencesUtil.getUserName(QuestionFeedbackDetailActivity.this);
                        questionReplyBean2.addContent = question_add_et.getText().toString();
                        try {
                            questionReplyBean2.addtime = format.format(new Date());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        list.add(questionReplyBean2);
                        // The list may still be hidden when no follow-up existed at start, so it
                        // is made visible before refreshing.
                        if(replay_list.getVisibility()==View.GONE){
                            replay_list.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        add_ll.setVisibility(View.GONE);
                        question_add_et.setText("");
                        // Hides both the entry area and the follow-up button after one successful
                        // follow-up.
                        reply_btn.setVisibility(View.GONE);
                    }else{
                        showToast("追问提交失败");
                    }
                }else if(requestTag.contains("4")){
                    if(code.equals("1")){
                        // The row's label already holds the chosen text from the click handler;
                        // success only swaps the group and button for that label.
                        if (pjscore2.equals("3")) {
                            new CircleDialog.Builder().setText("您已提交不满意，后续网校会做相应处理，请及时关注本题！").setPositive("确定", null).show(getSupportFragmentManager());
                        }
                        // Applies to the holder described at finalHolderView.
                        finalHolderView.evaluate_btn.setVisibility(View.GONE);
                        finalHolderView.pingjia_ll.setVisibility(View.GONE);
                        finalHolderView.pj_tv.setVisibility(View.VISIBLE);
                    }else{
                        showToast("评价失败");
                    }

                }else if(requestTag.contains("5")){
                    // The manyi block mirrors the tag "2" handling, using pjscore0 and its own
                    // views.
                    if(code.equals("1")){
                        if (pjscore0.equals("3")) {
                            new CircleDialog.Builder().setText("您已提交不满意，后续网校会做相应处理，请及时关注本题！").setPositive("确定", null).show(getSupportFragmentManager());
                        }
                        manyievaluate_btn.setVisibility(View.GONE);
                        manyipingjia_ll.setVisibility(View.GONE);
                        manyipj_tv.setVisibility(View.VISIBLE);
                    }else{
                        showToast("评价失败");
                    }
                }


            }
            // Runs for every result whose tag contains TAG, including the tag "1" and tag "3"
            // requests that never showed the dialog.
            dismissProDialog();
        }
    }

    /**
     * Horizontal image strip. Each name in imgs is loaded with Glide from Constants.MEDIA plus the
     * image folder, and a tap opens the full-size viewer for that image.
     */
    public class MyImageAdapter extends RecyclerView.Adapter<MyImageAdapter.MViewHolder>{

        private List<String> imgs=null;
        private Context context=null;
        private LayoutInflater inflater=null;
        public MyImageAdapter(List<String> mimgs,Context mcontext){
            this.imgs=mimgs;
            this.context=mcontext;
            inflater=LayoutInflater.from(mcontext);
        }

        @Override
        public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=inflater.inflate(R.layout.rec_img_item,parent,false);
            return new MViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MViewHolder holder, final int position) {
            // Returns early when the holder has no image view or the position is past the list
            // end, so neither case throws.
            if(holder==null||holder.imageView==null){
                return;
            }
            if(imgs==null||imgs.size()<=position){
                return;
            }
            Glide.with(context).load(Constants.MEDIA + "uploads/dayiImg/"+imgs.get(position)).into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    // The viewer receives a one-element array, so it shows only the tapped image
                    // and not the whole strip.
                    String[] imageUrls={Constants.MEDIA + "uploads/dayiImg/"+imgs.get(position)};
                    bundle.putStringArray("imageUrls",imageUrls);
                    bundle.putString("curImageUrl",Constants.MEDIA + "uploads/dayiImg/"+imgs.get(position));
                    // The viewer is started by its class name through ActivityReferenceManager
                    // with the application context, passing the bundle built above.
                    ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WebBigImgLookActivity",bundle,getApplicationContext());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items, so the strip stays empty.
            if(imgs==null){
                return 0;
            }
            return imgs.size();
        }

        public class MViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView=null;
            public MViewHolder(View itemView) {
                super(itemView);
                // Looks up the single image view in rec_img_item; onBindViewHolder returns early
                // if it is missing.
                imageView=(ImageView)itemView.findViewById(R.id.img);
            }
        }
    }
}
