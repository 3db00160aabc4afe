/*
 * A screen where shaking the phone asks the server for one single-choice question and shows it on
 * a panel that slides up from the bottom. An accelerometer reading above the threshold starts a
 * thread that posts start, again and end messages about 500 ms apart to the static handler. The
 * handler vibrates and plays sound, then shows a progress dialog and sends the request one second
 * later. getCoomonResult parses the reply, fills the panel and slides it up, which stops shake
 * detection until the panel is closed. The static instance and handler fields link the handler to
 * the current screen, and the sound switch is kept in shared preferences.
 */
package com.ixdedex.subject.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ixdedex.subject.R;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.SimpleChoiceBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShakeSubjectActivity extends BaseActivity implements HttpUtils.ICommonResult, SensorEventListener {

    private ImageView back2, yay;
    private View result_layout;
    private TextView sub_content;
    private CheckBox audio_open_close;
    private View activity_shake_subject;
    private View todothis;
    private View reset;
    /**
     * False while a panel animation runs; each animator sets it in onAnimationStart and
     * onAnimationEnd, and both panel methods return early while it is false.
     */
    private boolean isShowResultLayoutAnimEnd = true;
    private boolean isShowResultLayout = false;


    /**
     * 当前界面实例
     */
    private static ShakeSubjectActivity shakeSubjectActivity;
    /**
     * Shared with the static MyHandler; onCreate replaces it on each new instance.
     */
    private static Handler mHandler;
    /**
     * 开始震动
     */
    private static int START_SHAKE = 0;
    /**
     * 再次震动
     */
    private static int AGAIN_SHAKE = 1;
    /**
     * 结束震动
     */
    private static int END_SHAKE = 2;
    /**
     * 去查询的标志
     */
    private static int TO_GET = 3;
    /**
     * 是否是震动了
     */
    private boolean isShake = false;
    /**
     * 传感器管理
     */
    private SensorManager mSensorManager;
    /**
     * 加速度传感器
     */
    private Sensor mAccelerometerSensor;
    /**
     * 震动服务
     */
    private Vibrator mVibrator;
    /**
     * 开始摇一摇声音
     */
    private SoundPool mSoundPool1;
    /**
     * 获得问题声音
     */
    private SoundPool mSoundPool2;
    /**
     * 开始摇一摇音效
     */
    private int mWeiChatAudio1;
    /**
     * 获得问题音效
     */
    private int mWeiChatAudio2;

    /**
     * 从服务器接收到的数据
     */
    private String subject_name;
    private String xuanxiang1;
    private String xuanxiang2;
    private String xuanxiang3;
    private String xuanxiang4;
    private String answer;
    private String jiexi;

    /**
     * 结果面板的平移距离
     */
    float control_tran_y = 0;
    /**
     * Routes clicks by view id; the root layout is registered too but matches no branch.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back2) {
                finish();
            } else if (v.getId() == R.id.todothis) {
                // Slides the panel down and starts shake detection again before opening the answer
                // screen, so the panel is closed when the user comes back.
                closeAnimation();
                Intent onlyChoiceIntent = new Intent(ShakeSubjectActivity.this, OnlyChoiceActivity.class);
                onlyChoiceIntent.putExtra("subject_name", subject_name);
                onlyChoiceIntent.putExtra("xuanxiang1", xuanxiang1);
                onlyChoiceIntent.putExtra("xuanxiang2", xuanxiang2);
                onlyChoiceIntent.putExtra("xuanxiang3", xuanxiang3);
                onlyChoiceIntent.putExtra("xuanxiang4", xuanxiang4);
                onlyChoiceIntent.putExtra("answer", answer);
                onlyChoiceIntent.putExtra("jiexi", jiexi);
                // Starts the answer screen only when the system resolves the intent, so a missing
                // target is skipped instead of throwing.
                if (getPackageManager().resolveActivity(onlyChoiceIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(onlyChoiceIntent);
                }

            } else if (v.getId() == R.id.reset) {
                closeAnimation();
            } else if (v.getId() == R.id.audio_open_close) {
                // The CheckBox has already toggled itself on click, so its checked state is set
                // again from the new stored value to keep the two in step.
                if (SharedpreferencesUtil.getShakeAudioOpenState(shakeSubjectActivity)) {
                    SharedpreferencesUtil.saveShakeAudioOpenState(shakeSubjectActivity, false);
                    audio_open_close.setChecked(false);
                } else {
                    SharedpreferencesUtil.saveShakeAudioOpenState(shakeSubjectActivity, true);
                    audio_open_close.setChecked(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.old_activity_shake_subject);
        CommonUtils.setColor(this, getResources().getColor(R.color.textcolor_blue));
        initView();
        // Must be set before MyHandler is built, because the handler reads the static instance for
        // dialogs, preferences and the request.
        shakeSubjectActivity = this;
        mHandler = new MyHandler(shakeSubjectActivity);

        // One stream per pool, so a second play of the same pool stops the first; the two pools
        // let the shake sound and the result sound play on their own.
        mSoundPool1 = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        mSoundPool2 = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        // The returned sound ids are what play() takes later.
        mWeiChatAudio1 = mSoundPool1.load(this, R.raw.shake, 1);
        mWeiChatAudio2 = mSoundPool2.load(this, R.raw.got, 1);

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.yay)).into(yay);

        // HttpUtils keeps one static callback, so this screen registers itself to receive the
        // reply.
        HttpUtils.setICommonResult(this);

        // With no stored password, a dialog is built offering login or leaving the screen ("随便看看"
        // finishes it); otherwise the switch is synced to the stored sound setting.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(shakeSubjectActivity))) {
            new SuperDialog.Builder(shakeSubjectActivity)
                    .setMessage("是否去登录？")
                    .setCancelable(true)
                    .setPositiveButton("去登录", new SuperDialog.OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity", null, getApplicationContext());
                        }
                    })
                    .setNegativeButton("随便看看", new SuperDialog.OnClickNegativeListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    })
                    .build();
        } else {
            // Only the off case is applied here; the checked state is left as it is when sound is
            // on.
            if (!SharedpreferencesUtil.getShakeAudioOpenState(shakeSubjectActivity)) {
                audio_open_close.setChecked(false);
            }
        }

    }

    private void initView() {
        back2 = (ImageView) findViewById(R.id.back2);
        yay = (ImageView) findViewById(R.id.yay);
        result_layout = findViewById(R.id.result_layout);
        sub_content = (TextView) findViewById(R.id.sub_content);
        audio_open_close = (CheckBox) findViewById(R.id.audio_open_close);
        activity_shake_subject = findViewById(R.id.activity_shake_subject);
        todothis = findViewById(R.id.todothis);
        reset = findViewById(R.id.reset);

        audio_open_close.setOnClickListener(onClickListener);
        back2.setOnClickListener(onClickListener);
        activity_shake_subject.setOnClickListener(onClickListener);
        todothis.setOnClickListener(onClickListener);
        reset.setOnClickListener(onClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 获得传感器
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The sensor is looked up here and registered in onResume; if the device has no
        // accelerometer it stays null and shaking does nothing.
        if (mSensorManager != null) {
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAccelerometerSensor != null) {
            mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 从底部滑出结果面板，并暂停摇一摇检测
     */
    public void openAnimation() {

        // Made visible before the animation guard, so a call during a running animation still
        // shows the panel.
        if (result_layout.getVisibility() == View.INVISIBLE) {
            result_layout.setVisibility(View.VISIBLE);
        }
        if (!isShowResultLayoutAnimEnd) {  // 上次动画未完全结束，不能做任何操作
            return;
        }
        isShowResultLayout = true;

        // Stops shake events while the question is shown; closeAnimation registers again.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(ShakeSubjectActivity.this);
        }

        control_tran_y = result_layout.getHeight();

        // Example: a 400 px panel starts at translationY 450 and rises to 0 over 700 ms.
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(result_layout, "translationY",
                new float[]{control_tran_y + 50, 0}).setDuration(700);

        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                isShowResultLayoutAnimEnd = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                isShowResultLayoutAnimEnd = false;
            }
        });
        animator1.start();
    }

    public void closeAnimation() {
        if (!isShowResultLayoutAnimEnd) {  // 上次动画未完全结束，不能做任何操作
            return;
        }
        isShowResultLayout = false;

        // Resumes shake detection at once, before the slide-down animation finishes.
        if (mAccelerometerSensor != null) {
            mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }

        control_tran_y = result_layout.getHeight();

        // Moves from 0 to height plus 50, e.g. 0 to 450 for a 400 px panel, which puts it below
        // its own bottom edge.
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(result_layout, "translationY",
                new float[]{0, control_tran_y + 50}).setDuration(700);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                isShowResultLayoutAnimEnd = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                isShowResultLayoutAnimEnd = false;
            }
        });
        animator1.start();
    }


    @Override
    protected void onDestroy() {
        // Another instance may have replaced the static fields since, so the queue is cleared only
        // when this screen still owns the handler.
        if (shakeSubjectActivity == this && mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mSoundPool1 != null) {
            mSoundPool1.release();
        }
        if (mSoundPool2 != null) {
            mSoundPool2.release();
        }
        super.onDestroy();
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // The request tag is this class name (see TO_GET), so replies for other screens through
        // the shared callback are ignored.
        if (!requestTag.contains(getClass().getName())) {
            return;
        }
        // Returns before dismissing the dialog, so a null result leaves the progress dialog
        // showing.
        if (commonResult == null) {
            return;
        }

        dismissProDialog();

        if (commonResult != null) {
            String code = commonResult.getCode();
            String data = commonResult.getData();
            // Code "1" means success; for any other code the server message is shown as a toast if
            // it is not empty.
            if (code.equals("1")) {

                // The data is a JSON array, and its first element is the question.
                List<SimpleChoiceBean> simpleChoiceBeans = JSONObject.parseArray(data, SimpleChoiceBean.class);
                // Null or empty data returns with the dialog closed and the panel left shut.
                if (simpleChoiceBeans == null || simpleChoiceBeans.isEmpty()) {
                    return;
                }
                SimpleChoiceBean simpleChoiceBean = simpleChoiceBeans.get(0);

                if (shakeSubjectActivity.mSoundPool2 != null) {
                    if (SharedpreferencesUtil.getShakeAudioOpenState(shakeSubjectActivity)) {
                        // Volume 1 on both channels, priority 0, loop 0 (no repeat), normal rate.
                        shakeSubjectActivity.mSoundPool2.play(shakeSubjectActivity.mWeiChatAudio2, 1, 1, 0, 0, 1); // 只播放一次
                    }
                }

                // Kept in fields so the answer-screen button can pass them as extras.
                subject_name = simpleChoiceBean.question;
                xuanxiang1 = simpleChoiceBean.choose1;
                xuanxiang2 = simpleChoiceBean.choose2;
                xuanxiang3 = simpleChoiceBean.choose3;
                xuanxiang4 = simpleChoiceBean.choose4;
                answer = simpleChoiceBean.standanswer;
                jiexi = simpleChoiceBean.comment;

                sub_content.setText(subject_name);
                // Also unregisters the sensor, so no new shake starts while this question is open.
                openAnimation();

            } else if (!TextUtils.isEmpty(commonResult.message)) {
                showToast("" + commonResult.message);
            }

        }
    }


    @Override
    protected void onPause() {
        // Unregistering when paused stops sensor events in the background; onResume registers
        // again.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Readings are in m/s² and include gravity (about 9.8), so a phone at rest stays under
            // 17. A reading with x = 18.2 starts a shake.
            float range = 17; // 设置检测灵敏度
            // isShake stays true until END_SHAKE is handled, so readings in that second start no
            // second thread.
            if ((Math.abs(x) > range || Math.abs(y) > range || Math.abs(z) > range) && !isShake) {
                isShake = true;
                // The sleeps run off the main thread; messages go out at about 0, 500 and 1000 ms,
                // and the fetch follows about 1000 ms after the last.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            mHandler.obtainMessage(START_SHAKE).sendToTarget();
                            Thread.sleep(500);
                            mHandler.obtainMessage(AGAIN_SHAKE).sendToTarget();
                            Thread.sleep(500);
                            mHandler.obtainMessage(END_SHAKE).sendToTarget();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }

    }

    /**
     * Accuracy changes are ignored; only the three axis values are checked.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * 处理摇一摇各阶段的消息
     */
    private static class MyHandler extends Handler {

        private WeakReference<ShakeSubjectActivity> mReference;
        private ShakeSubjectActivity mActivity;

        public MyHandler(ShakeSubjectActivity activity) {
            mReference = new WeakReference<ShakeSubjectActivity>(activity);
            if (null != mReference) {
                mActivity = mReference.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses any open dialog and clears the queue, which drops a fetch still pending
            // from the last shake. Then vibrates 300 ms and plays the shake sound if sound is on.
            if (msg.what == START_SHAKE) {
                if (mHandler != null) {
                    shakeSubjectActivity.dismissProDialog();
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mActivity != null) {
                    if (mActivity.mVibrator != null) {
                        // 震动300毫秒
                        mActivity.mVibrator.vibrate(300);
                    }
                    if (mActivity.mSoundPool1 != null) {
                        if (SharedpreferencesUtil.getShakeAudioOpenState(shakeSubjectActivity)) {
                            mActivity.mSoundPool1.play(mActivity.mWeiChatAudio1, 1, 1, 0, 0, 1); // 只播放一次
                        }
                    }
                }
            } else if (msg.what == AGAIN_SHAKE) {
                if (mHandler != null) {
                    shakeSubjectActivity.dismissProDialog();
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mActivity != null) {
                    if (mActivity.mVibrator != null) {
                        if (SharedpreferencesUtil.getShakeAudioOpenState(shakeSubjectActivity)) {
                            mActivity.mVibrator.vibrate(300);
                        }
                    }
                }
            } else if (msg.what == END_SHAKE) {
                // Clears isShake so a new shake can start. It shows the progress dialog and queues
                // the fetch one second later; a new shake's START clears that queued fetch.
                if (mActivity != null) {
                    mActivity.isShake = false;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(TO_GET, 1000);
                        shakeSubjectActivity.showProDialog();
                    }
                }
            } else if (msg.what == TO_GET) {
                if (shakeSubjectActivity != null) {
                    HttpUtils.setICommonResult(shakeSubjectActivity);
                    HttpUtils.shakeSubject(shakeSubjectActivity.getClass().getName(), SharedpreferencesUtil.getUserName(shakeSubjectActivity));
                }
            }
        }
    }

}
