/*
 * Singleton scheduler that runs callbacks on a Handler. It offers a one-shot countdown (myTimer)
 * and two repeating modes: a self-reposting Handler loop (intervalTimer) and a java.util.Timer
 * that posts each tick back to the Handler. All modes share the same fields (listeners, the count
 * limit intervaTime, the counter implementNumber and the inTime flag), so starting one mode while
 * another runs changes its state. cancel() clears pending work and resets the counters, and
 * myTimer calls it after firing. The Handler binds to the looper of the thread that first calls
 * getInstance, so callbacks run on that thread.
 */
package cn.xiaoneng.uiutils;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

//定时器，单例
public class XNTimer {

    private static volatile XNTimer sInst= null;

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static XNTimer getInstance()
    {
        if(sInst==null)
        {
            synchronized(XNTimer.class)
            {
                if(sInst==null) sInst = new XNTimer();
            }
        }
        return sInst;
    }

    private Handler timehandler=new Handler();
    private OnTimeEndListener mListener;
    private boolean inTime=false;

    private int intervaTime=-1;
    private int intervalMilliSecond;
    private OnIntervalTimeEndListener intervalTimeEndListener;
    private int implementNumber = 0;

    private boolean intervalPause;
    private Timer scheduleTimer;

    //定时结束时执行
    private Runnable myTimer = new Runnable(){
        public void run() {
            // Ending a countdown also stops any interval run and resets the counters through
            // cancel().
            inTime=false;
            if (mListener != null) {
                mListener.onTimeEnd();
            }
            cancel();
        }
    };
    //间隔时间执行
    private Runnable intervalTimer = new Runnable(){
        public void run() {
            // Stops reposting once implementNumber reaches intervaTime, or while paused. For
            // example, number=3 starting from 0 gives call 1 from intervalTimeEnd, then calls 2
            // and 3 here one interval apart; the next run finds 3<3 false and stops.
            if (implementNumber < intervaTime && !intervalPause) {
                implementNumber++;
                if (intervalTimeEndListener != null) {
                    intervalTimeEndListener.OnIntervalTimeEnd(implementNumber);
                }
                    XNTimer.this.timehandler.postDelayed(XNTimer.this.intervalTimer, intervalMilliSecond);
            }
        }
    };

    private ToastUtils mToastUtils =new ToastUtils();

    public void doTimeEnd(int milliSecond,OnTimeEndListener mListener){
        this.mListener=mListener;
        timehandler.postDelayed(myTimer, milliSecond);
    }

    public interface OnIntervalTimeEndListener{

        void OnIntervalTimeEnd(int number);
    }
    //milliSecond  间隔时间    number  执行次数
    public void intervalTimeEnd(int milliSecond,int number,OnIntervalTimeEndListener mListener){
        this.intervalMilliSecond = milliSecond;
        this.intervalTimeEndListener =mListener;
        this.intervaTime =number;
        // The counter is not reset here, so it continues from its current value. It is 0 only at
        // first or after cancel().
        implementNumber++;
        if (intervalTimeEndListener != null) {
            intervalTimeEndListener.OnIntervalTimeEnd(implementNumber);
        }
        timehandler.postDelayed(intervalTimer, milliSecond);
    }

    //milliSecond  定时周期时间    number  执行次数
    //delay  指定延迟时间
    public void intervalTimeEndSchedule(int milliSecond,long delay,int number,OnIntervalTimeEndListener mListener){
        this.intervalMilliSecond = milliSecond;
        this.intervalTimeEndListener =mListener;
        this.intervaTime =number;
        // This mode always counts from 1, and any previously scheduled Timer is cancelled before a
        // new one starts.
        implementNumber=1;
        if(scheduleTimer!=null){
            scheduleTimer.cancel();
        }
        final Timer timer = new Timer();
        scheduleTimer = timer;
        // With a delay and a period, the task first runs after delay and then every
        // intervalMilliSecond on the Timer's own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick number is captured before the increment, so the posted Runnable reports
                // the right tick even if the Timer runs again before the Handler does. With
                // number=3 the ticks report 1, 2 and 3, and the Timer is cancelled on the third.
                final int current = implementNumber;
                timehandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (intervalTimeEndListener != null) {
                            intervalTimeEndListener.OnIntervalTimeEnd(current);
                        }
                    }
                });
                if(current==number){
                    timer.cancel();
                }
                implementNumber ++;
            }
        }, delay,intervalMilliSecond);
    }

    //设定定时执行次数
    public void setIntervaTime(int intervalTimes){
        this.intervaTime=intervalTimes;
    }
    //设定定时执行间隔
    public void setIntervalMilliSecond(int milliSecond){
        intervalMilliSecond =milliSecond;
    }

    /**
     * 一次性定时
     */
    public boolean doOnceTime(Context c, int milliSecond, String toa){

        // While a countdown is pending, shows the toast (when c is non-null and toa is non-empty)
        // and returns false. Otherwise it starts the countdown and returns true.
        if(inTime){
            if (c!=null&&toa.length()!=0) {
                mToastUtils.showToast(c, toa);
            }
            return !inTime;
        }else{
            inTime=true;
            timehandler.postDelayed(myTimer, milliSecond);
        }
        return inTime;
    }

    //定时执行暂停控制
    public void setIntervalPause(boolean pause){
        this.intervalPause =pause;
        // Resuming posts a new loop step. intervalTimer checks intervalPause itself, so pausing
        // needs no callback removal.
        if(!pause){
            timehandler.postDelayed(intervalTimer, intervalMilliSecond);
        }

    }

    /**
     * The one-shot listener is left untouched.
     */
    public void cancel(){
        if(scheduleTimer!=null){
            scheduleTimer.cancel();
        }
        if(myTimer!=null){
            timehandler.removeCallbacks(myTimer);
        }
        // Clearing inTime lets doOnceTime and doInTime start a new countdown.
        inTime=false;
        if(intervalTimer!=null){
            timehandler.removeCallbacks(intervalTimer);
        }
        intervalTimeEndListener=null;
        implementNumber=0;
        intervaTime=0;
    }

    /**
     * 先cancel，再与doTimeEnd 功能一样
     */
    public void doLastTimeEnd(int milliSecond,OnTimeEndListener mListener){
        this.mListener=mListener;
        // The listener is stored before cancel(), and cancel() keeps mListener. Any pending
        // countdown is dropped, so only the new one fires.
        cancel();
        timehandler.postDelayed(myTimer, milliSecond);
    }


    /**
     * 在定时中和点击时，调用本方法。
     *
     * @param c  上下文
     * @param milliSecond 定时时间
     * @param toa  开始定时时的Toast提示
     * @return  调用时是否处于定时中
     */
    public boolean doInTime(Context c,int milliSecond,String toa,Context context){
        // A call during a countdown clears inTime and returns true but leaves the posted myTimer
        // in place, so the listener still fires at the original time. The toast is shown only when
        // a countdown starts.
        if(inTime){
            inTime=false;
            return true;
        }else{
            inTime=true;
            timehandler.postDelayed(myTimer, milliSecond);
                mToastUtils.showToast(c, toa);

        }
        return false;
    }
    public interface OnTimeEndListener {
        void onTimeEnd();
    }

}
