/*
 * Runs a foreground service that plays a list of local or streamed audio items through one
 * SpeedPlayer and saves listening progress to Realm. onStartCommand hands the intent to MyTask2,
 * which resets the player and the shared state and loads the new list. Bound clients then drive
 * playback through MyBinder: playOrPause runs MyTask, which pauses, resumes or prepares the item
 * on the same index. For a different index, MyTask saves history first and then prepares the new
 * item asynchronously. onPrepared seeks to the saved progress and starts, and onCompletion
 * advances with wrap-around. ProHander ticks every second to refresh curPosition and notify
 * listeners, while call-state changes pause and resume playback.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryAudioBean
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge.SpeedPlayer

import io.realm.Realm

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date

class MyAudioPlayService : Service() {
    companion object {
        /**
         * Channel id used for the foreground notification on both API branches of setForeground.
         */
        private const val ID = "channel_1"
        private const val NAME = "前台服务"
    }

    //停止音频播放
    private fun forStopListener() {
        // Takes no arguments, so listeners only learn that playback stopped, whether by pause,
        // completion or error.
        for (mStopListener in onStopListeners) {
            mStopListener.onStopListener()
        }
    }

    //开始音频播放
    private fun forStartListener() {
        for (mStartListener in onStartListeners) {
            // Passes whatever curTotalDuration holds at call time; onPrepared sets it just before
            // calling, while the resume path in MyTask reports the value kept from the last
            // prepare.
            mStartListener.onStartListener(currentPlayAudioIndex, curTotalDuration)
        }
    }

    /**
     * Assigned only in setForeground and used in onDestroy to cancel notification 1.
     */
    private lateinit var notificationManager: NotificationManager
    //总共播放时间
    private var curTotalDuration = 0
    //当前播放的时间点
    private var curPosition = 0
    //当前播放的标题
    private var curSelectItem = ""
    //当前播放列表
    private var currentAudioDatas = ArrayList<DownloadAudioInfo>()
    //当前播放的条目下标
    private var currentPlayAudioIndex = -1
    //MediaPlayer控制类
    private var mMediaPlayer: SpeedPlayer? = null
    //暴露给外部的主要控制类
    var mBinder: MyBinder = MyBinder()
    /**
     * Last play/pause task; playOrPause cancels it before starting a new one.
     */
    private var mTask: MyTask? = null
    /**
     * Last list-loading task; onStartCommand cancels it before loading a new intent.
     */
    private var mTask2: MyTask2? = null
    fun getBinder(): MyBinder {
        return mBinder
    }

    //时间改变,执行每秒钟一循环的轮循监听
    var onProgressChangedListener = ArrayList<ProgressChangedListener>()

    //--音频开始---的监听事件
    var onStartCommandListener = ArrayList<StartCommandListener>()
    //音频实际开始播放的监听事件
    var onStartListeners = ArrayList<StartListener>()
    //音频实际结束的监听事件
    var onStopListeners = ArrayList<StopListener>()
    /**
     * MyTask does its work only while this is false, and onPostExecute sets it back to false.
     */
    private var isPlayTaskIsRunning = false
    /**
     * Created with the no-argument constructor while the service is constructed, so ticks run on
     * that thread's looper.
     */
    private val proHandler = Handler()
    /**
     * The single tick runnable; every caller removes pending callbacks before posting it, so only
     * one tick chain runs at a time.
     */
    private val proRunnable = ProHander()
    override fun onCreate() {
        super.onCreate()
        try {
            mMediaPlayer = SpeedPlayer(applicationContext)
            // Restores the playback speed saved under the "audiospeed" key.
            mMediaPlayer?.setPlaybackSpeed(SharedpreferencesUtil.getSpeed(this, "audiospeed"))
            // On completion the finished item's position is saved, curPosition is cleared and the
            // index moves on: with 3 items, index 2 wraps to 0 and index 0 goes to 1, and a
            // one-item list repeats itself.
            mMediaPlayer!!.onCompletion {
                for (stopListener in onStopListeners) {
                    stopListener.onStopListener()
                }
                insertOrUpdateAudioPlayHistory(false)
                curPosition = 0
                //部分列表仅有1个 必然为本条循环
                if (currentAudioDatas.size == 1 || currentPlayAudioIndex == currentAudioDatas.size - 1) {
                    currentPlayAudioIndex = 0
                } else currentPlayAudioIndex++
                if (currentPlayAudioIndex >= currentAudioDatas.size) return@onCompletion
                // currentPlayAudioIndex already equals the new index here, so MyTask takes its
                // same-index branch rather than the save-then-switch path.
                mBinder.playOrPause(currentPlayAudioIndex)
            }
            // Runs after a prepare; restores the item's saved progress and rebuilds the four-level
            // title from its level names.
            mMediaPlayer!!.onPrepared { //预加载成功
                try {
                    //播放历史进度
                    curPosition = currentAudioDatas[currentPlayAudioIndex].progress
                    curSelectItem = currentAudioDatas[currentPlayAudioIndex].levelName1 + "-" +
                            currentAudioDatas[currentPlayAudioIndex].levelName2 + "-" +
                            currentAudioDatas[currentPlayAudioIndex].levelName3 + "-" +
                            currentAudioDatas[currentPlayAudioIndex].levelName4
                    // If the player reports that start is not valid in its current state, the
                    // handler returns without starting or ticking.
                    if (mMediaPlayer!!.errorInWrongStatePublic(mMediaPlayer!!.validStatesForStart, "start"))
                        return@onPrepared
                    //当前音频总时长
                    curTotalDuration = mMediaPlayer!!.getDuration()
                    //如果进度接近总时长,则从头播放
                    if (curPosition >= curTotalDuration - 2000) curPosition = 0
                    //从历史位置往前0.2秒开始播放
                    if (curPosition > 200) mMediaPlayer!!.seekTo(curPosition - 200)
                    else mMediaPlayer!!.seekTo(curPosition)
                    mMediaPlayer!!.start()
                    // Pending ticks are cleared before posting so a second prepare does not start
                    // a second tick chain.
                    proHandler.removeCallbacksAndMessages(null)
                    //计时
                    proHandler.post(proRunnable)
                    forStartListener()
                }catch (e: Exception){

                }
            }
            // Errors only notify stop listeners; the tick loop keeps running but does nothing
            // while the player is not playing.
            mMediaPlayer!!.onError {
                for (stopListener in onStopListeners) {
                    stopListener.onStopListener()
                }
            }
            // Call-state changes are routed to mPhoneStateListener; any failure here is caught,
            // and setForeground still runs because it is outside the try.
            val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setForeground()
    }

    private fun setForeground() {
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification
        // Android O and later need the notification channel to exist before the notification is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(channel)
            notification = Notification.Builder(this, ID)
                .setContentTitle("独角兽教育")
                .setContentText("正在使用中")
                .setSmallIcon(R.mipmap.icon_app)
                .build()
        } else {
            notification = NotificationCompat.Builder(this, ID)
                .setSmallIcon(R.mipmap.icon_app)
                .setContentTitle("独角兽教育")
                .setContentText("正在使用中")
                .build()
        }
        // Notification id 1 is the one onDestroy cancels.
        startForeground(1, notification)
    }

    /**
     * Each start command reloads the list from the intent in a fresh MyTask2, cancelling any
     * earlier loader.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (mTask2 != null) mTask2!!.cancel(true)
        mTask2 = MyTask2(this, intent)
        mTask2!!.execute()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns the same MyBinder instance that getBinder exposes.
     */
    override fun onBind(arg0: Intent): IBinder {
        return mBinder
    }

    /**
     * 更新播放历史,先更新再执行下一步
     *
     * @param index 下一个音频信息
     */
    fun insertOrUpdateAudioPlayHistoryAndStartNext(index: Int) {
        // Ticks stop first so curPosition stays fixed while the transaction reads it; unlike
        // insertOrUpdateAudioPlayHistory, this method reads the live fields rather than snapshots.
        proHandler.removeCallbacksAndMessages(null)
        val mRealm = Realm.getDefaultInstance()
        // The transaction runs on Realm's background thread; the trailing lambda runs only after a
        // successful commit and switches to the next item.
        mRealm.executeTransactionAsync(Realm.Transaction { bgRealm: Realm? ->
            if (curPosition > 0 && currentPlayAudioIndex < currentAudioDatas.size && currentPlayAudioIndex>=0) {
                try {
                    currentAudioDatas[currentPlayAudioIndex].progress =
                        curPosition
                    bgRealm!!.insertOrUpdate(
                        currentAudioDatas[if (currentPlayAudioIndex < currentAudioDatas.size) currentPlayAudioIndex else 0]
                    )
                } catch (e: Exception) {
                }
            }
            try {
                val audioBean = HistoryAudioBean()
                if (currentPlayAudioIndex < currentAudioDatas.size && currentPlayAudioIndex>=0) {
                    audioBean.audioId = currentAudioDatas[currentPlayAudioIndex].audioId
                    audioBean.title = currentAudioDatas[currentPlayAudioIndex].title
                    audioBean.levelName = currentAudioDatas[currentPlayAudioIndex].levelName1 + "-" +
                            currentAudioDatas[currentPlayAudioIndex].levelName2 + "-" +
                            currentAudioDatas[currentPlayAudioIndex].levelName3 + "-" +
                            currentAudioDatas[currentPlayAudioIndex].levelName4
                    audioBean.studyProcess = curPosition
                    // Percent is truncated, not rounded, to two decimals: 12345 of 60000 ms gives
                    // 20.575, which becomes "20.57". If both values are 0, 0/0 is NaN, so percent
                    // stays "0". If the duration is 0 and the position is positive, the position
                    // exceeds the duration, giving "100".
                    var percent = "0"
                    if (curPosition > curTotalDuration) {
                        percent = "100"
                    } else {
                        var scalePercent = "" + 100.0f * (curPosition.toFloat() / curTotalDuration)
                        try {
                            if (scalePercent.contains(".")) {
                                val split = scalePercent.split("[.]".toRegex())
                                if (split.size > 1) //保留小数点后2位
                                    scalePercent = if (split[1].length > 1) split[0]+"."+split[1].substring(0,2)
                                    else if (split[1].length > 0) split[0]+"."+split[1].substring(0,1)
                                    else split[0]+".00"
                            }
                            val scaleValue = scalePercent.toFloat()
                            // Values at or above 100 are clamped to 100.0, which gives the text
                            // "100.0".
                            val limitPercent = "" + if (scaleValue >= 100.0f) 100.0f else scaleValue
                            if (!limitPercent.toFloat().isNaN()) percent = limitPercent
                        }catch (e:Exception) {
                            e.printStackTrace()
                        }
                    }
                    audioBean.studyPercent = "$percent%"
                    audioBean.studyTime = Date()
                    bgRealm!!.insertOrUpdate(audioBean)
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }
        ) {
            // The realm is closed on commit, the player is reset and only then does the index
            // move, so the history above was written against the previous item.
            mRealm.close()
            if (mMediaPlayer != null) {
                try {
                    mMediaPlayer!!.reset()
                }catch (e: Exception) {
                }
                currentPlayAudioIndex = index
                var uri:Uri? =null
                // A local file path is preferred over the URL; if both are empty, uri stays null.
                if (!TextUtils.isEmpty(currentAudioDatas[currentPlayAudioIndex].audioPath)) uri = Uri.fromFile(
                    File(currentAudioDatas[currentPlayAudioIndex].audioPath)
                )
                else if (!TextUtils.isEmpty(currentAudioDatas[currentPlayAudioIndex].audioUrl)) uri = Uri.parse(
                    currentAudioDatas[currentPlayAudioIndex].audioUrl
                )
                try {
                    // Asynchronous prepare; seeking, starting and the start listeners happen later
                    // in onPrepared.
                    mMediaPlayer!!.prepareAsync(uri)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    fun insertOrUpdateAudioPlayHistory(isNeedResetAudioListAndReset: Boolean) {
        // Position, index and title are copied before the async transaction, so changes made while
        // it runs do not alter what is saved.
        val curp = curPosition
        val curIndex = currentPlayAudioIndex
        val curItem = curSelectItem
        val realm = Realm.getDefaultInstance()
        realm.executeTransactionAsync(Realm.Transaction { bgRealm: Realm? ->
            try {
                if (curp > 0 && curIndex < currentAudioDatas.size && curIndex>=0) {
                    try {
                        currentAudioDatas[curIndex].progress =
                            curp
                        bgRealm!!.insertOrUpdate(
                            currentAudioDatas[if (curIndex < currentAudioDatas.size) curIndex else 0]
                        )
                    } catch (e: Exception) {
                    }
                }
                val audioBean = HistoryAudioBean()
                if (curIndex < currentAudioDatas.size && curIndex>=0) {
                    audioBean.audioId = currentAudioDatas[curIndex].audioId
                    audioBean.title = currentAudioDatas[curIndex].title
                    // Uses the title snapshot, which playOrPause and onPrepared keep in the same
                    // four-level format.
                    audioBean.levelName = curItem
                    audioBean.studyProcess = curp
                    var percent = "0"
                    if (curp > curTotalDuration) {
                        percent = "100"
                    } else {
                        var scalePercent = "" + 100.0f * (curp.toFloat() / curTotalDuration)
                        try {
                            if (scalePercent.contains(".")) {
                                val split = scalePercent.split("[.]".toRegex())
                                if (split.size > 1) //保留小数点后2位
                                    scalePercent = if (split[1].length > 1) split[0]+"."+split[1].substring(0,2)
                                    else if (split[1].length > 0) split[0]+"."+split[1].substring(0,1)
                                    else split[0]+".00"
                            }
                            val scaleValue = scalePercent.toFloat()
                            val limitPercent = "" + if (scaleValue >= 100.0f) 100.0f else scaleValue
                            if (!limitPercent.toFloat().isNaN()) percent = limitPercent
                        }catch (e:Exception) {
                            e.printStackTrace()
                        }
                    }
                    audioBean.studyPercent = "$percent%"
                    audioBean.studyTime = Date()
                    bgRealm!!.insertOrUpdate(audioBean)
                }
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }
        ) {
            realm.close()
            // Clearing happens only after the commit; clearing earlier would leave curIndex out of
            // range and skip the history write.
            if (isNeedResetAudioListAndReset) mBinder.resetAndClear()
        }
    }

    /**
     * 不暴露控制方法
     * MyTask([index])
     *
     *  * 初始化当前index,此时playAudioIndex为-1
     *  * 视图需要播放的index也同样设置为此index,
     *  * playAudioIndex==index为控制位置相同为一类,相反为另一类
     */
    inner class MyTask(private var index: Int) : AsyncTask<Void?, Void?, String?>() {
        private val activityReference = WeakReference<Context>(applicationContext)
        /**
         * 0 means nothing follows, 1 means the same item was paused and its history is saved, and
         * 2 means a different item was requested and history is saved before switching.
         */
        private var typeTag = 0
        override fun doInBackground(vararg params: Void?): String {
            if (!isPlayTaskIsRunning) {
                if (mMediaPlayer == null) return ""
                // An out-of-range index is clamped to 0 before the empty-list check.
                if (index >= currentAudioDatas.size || index < 0) index = 0
                if (currentAudioDatas.size == 0) return ""
                // On the first play after a list load the index is still -1, so it adopts the
                // requested one and takes the same-index branch.
                if (currentPlayAudioIndex == -1) currentPlayAudioIndex = index
                if (currentPlayAudioIndex == index) {
                    //相同下标点击,播放或暂停
                    if (mMediaPlayer!!.isPlaying) { //当前播放为该条目则暂停
                        mMediaPlayer!!.pause()
                        proHandler.removeCallbacksAndMessages(null)
                        typeTag = 1
                        forStopListener()
                    } else { //停止状态初次播放
                        // A PREPARED or PAUSED player resumes in place without preparing again.
                        if (mMediaPlayer!!.getState() === SpeedPlayer.State.PREPARED || mMediaPlayer!!.getState() === SpeedPlayer.State.PAUSED) {
                            //重启
                            mMediaPlayer!!.start()
                            proHandler.post(proRunnable)
                            forStartListener()
                        } else {
                            var uri:Uri? =null
                            if (!TextUtils.isEmpty(
                                    currentAudioDatas[currentPlayAudioIndex].audioPath
                                )
                            ) uri = Uri.fromFile(
                                File(currentAudioDatas[currentPlayAudioIndex].audioPath)
                            )
                            else if (!TextUtils.isEmpty(
                                    currentAudioDatas[currentPlayAudioIndex].audioUrl
                                )
                            ) uri = Uri.parse(
                                currentAudioDatas[currentPlayAudioIndex].audioUrl
                            )
                            try {
                                // Here the prepare is synchronous and only runs when a local path
                                // or URL produced a uri.
                                if (uri!=null && !TextUtils.isEmpty(uri.toString())) mMediaPlayer!!.prepare(
                                    uri
                                )
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                } else { //不同时播放当前项,并设置类型
                    // The index is not changed here; insertOrUpdateAudioPlayHistoryAndStartNext
                    // changes it after the history for the current item is committed.
                    typeTag = 2
                    if (mMediaPlayer!!.isPlaying) { //暂停当前播放
                        mMediaPlayer!!.pause()
                        proHandler.removeCallbacksAndMessages(null)
                        forStopListener()
                    }
                }
            }
            return ""
        }

        /**
         * Runs on the main thread after doInBackground and dispatches on typeTag.
         */
        override fun onPostExecute(result: String?) {
            isPlayTaskIsRunning = false
            if (typeTag == 1)
                insertOrUpdateAudioPlayHistory(false)
            else if (typeTag == 2) insertOrUpdateAudioPlayHistoryAndStartNext(index)
        }
    }

    //播放列表
    inner class MyTask2(context: MyAudioPlayService, intent: Intent?) :
        AsyncTask<Void?, Void?, String>() {
        private val activityReference: WeakReference<MyAudioPlayService>
        val intent: Intent?
        override fun doInBackground(vararg params: Void?): String {
            try {
                mMediaPlayer!!.reset()
            proHandler.removeCallbacksAndMessages(null)
            currentPlayAudioIndex = -1
            curPosition = 0
            curTotalDuration = 0
            curSelectItem=""
            currentAudioDatas.clear()
            // The list arrives as a parcelable ArrayList extra named "listdata"; a null intent or
            // extra throws, and the exception is swallowed by the catch below.
            val listdata = intent!!.getParcelableArrayListExtra<DownloadAudioInfo>("listdata")
            currentAudioDatas.addAll(listdata)
            if (mMediaPlayer == null) {
                val activity = activityReference.get()
                val context = activity!!.applicationContext
                mMediaPlayer = SpeedPlayer(context)
            }
                mMediaPlayer!!.reset()
            // Start-command listeners are told only after the new list is in place, so they can
            // read audioDataList.
            for (startCommandListener in onStartCommandListener) {
                startCommandListener.onStartCommandListener()
            }
            // The tick chain starts even before anything plays; ticks do nothing until the player
            // is playing.
            proHandler.post(proRunnable)
        }catch (e:Exception) {
            }
            return "task finished"
        }

        init {
            activityReference = WeakReference(context)
            this.intent = intent
        }
    }

    //进行对外接口暴露的类
    inner class MyBinder : Binder() {
        /**
         * Set only by tryPause, so tryStart resumes only playback that tryPause paused, not a
         * pause made by the user.
         */
        private var isStopByTry = false

        //回收,释放
        fun resetAndClear() {
            // Pauses and returns to the empty, index -1 state, which makes isNeedStartService true
            // again.
            if (mMediaPlayer!!.isPlaying) mMediaPlayer!!.pause()
            currentAudioDatas.clear()
            curSelectItem=""
            currentPlayAudioIndex = -1
            curPosition = 0
            curTotalDuration = 0
        }
        /**
         * Title of the current item, or an empty string when no valid index is selected.
         */
        val curAudioString: String
            get() = if (currentPlayAudioIndex >= 0 && currentPlayAudioIndex < currentAudioDatas.size) currentAudioDatas[currentPlayAudioIndex].title else ""
        //获取总播放时间
        val curAudioTotalTime: Int
            get() = mMediaPlayer!!.getDuration()
        //获取播放下标
        val curAudioIndex: Int
            get() = currentPlayAudioIndex
        //是否需要开启服务
        val isNeedStartService: Boolean
            get() = currentAudioDatas.size == 0
        //暴露当前受控的数据列表
        val audioDataList: List<DownloadAudioInfo>
            get() = currentAudioDatas
        /**
         * 播放或暂停
         *
         * @param index
         * 播放点击的音频
         */
        fun playOrPause(index: Int) {
            // Out-of-range indexes are ignored, and so is any index while the list is empty.
            if (index >= 0 && index < currentAudioDatas.size) {
                if (mTask != null) {
                    mTask!!.cancel(true)
                }
                curSelectItem = currentAudioDatas[index].levelName1 + "-" +
                        currentAudioDatas[index].levelName2 + "-" +
                        currentAudioDatas[index].levelName3 + "-" +
                        currentAudioDatas[index].levelName4
                mTask = MyTask(index)
                mTask!!.execute()
            }
        }

        /**
         * Pass true to clear the list once the history write commits.
         */
        fun updateHistory(isNeedReset: Boolean) {
            insertOrUpdateAudioPlayHistory(isNeedReset)
        }

        //设置速度
        fun setSpeed(speed: Float) {
            // Applies only to the player; the preference read in onCreate is not updated here.
            mMediaPlayer!!.setPlaybackSpeed(speed)
        }

        //stopProHandler
        fun stopProHandler() {
            proHandler.removeCallbacksAndMessages(null)
        }

        /**
         * Clearing before posting keeps a single tick chain.
         */
        fun startProHandler() {
            proHandler.removeCallbacksAndMessages(null)
            proHandler.post(proRunnable)
        }

        //是否播放
        val isPlaying: Boolean
            get() = if (mMediaPlayer == null) false else mMediaPlayer!!.isPlaying()

        /**
         * Ticks are left running; they skip their work while the player is paused.
         */
        fun tryPause() {
            if (mMediaPlayer!!.isPlaying()) {
                mMediaPlayer!!.pause()
                isStopByTry = true
            }
        }

        /**
         * Acts only after a tryPause. If start is not valid in the player's state, the current
         * item is prepared again from its path or URL; otherwise it starts and restarts ticks. The
         * flag is cleared only when no exception escapes.
         */
        fun tryStart() {
            if (!mMediaPlayer!!.isPlaying() && isStopByTry) {
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer!!.getState()
                        mMediaPlayer!!.errorInWrongStatePublic(mMediaPlayer!!.validStatesForStart, "start")
                    }
                    if (mMediaPlayer!!.errorInWrongStatePublic(mMediaPlayer!!.validStatesForStart, "start")){
                        if (!TextUtils.isEmpty(
                                currentAudioDatas[currentPlayAudioIndex].audioPath
                            )
                        ) {
                            val uri = Uri.fromFile(
                                File(currentAudioDatas[currentPlayAudioIndex].audioPath)
                            )
                            mMediaPlayer!!.prepare(uri)
                        } else if (!TextUtils.isEmpty(
                                currentAudioDatas[currentPlayAudioIndex].audioUrl
                            )
                        ) {
                            val uri = Uri.parse(
                                currentAudioDatas[currentPlayAudioIndex].audioUrl
                            )
                            mMediaPlayer!!.prepare(uri)
                        }
                    } else {
                        mMediaPlayer!!.start()
                        proHandler.removeCallbacksAndMessages(null)
                        proHandler.post(proRunnable)
                    }
                    isStopByTry = false
                }catch (e: java.lang.Exception){

                }
            }
        }

        /**
         * 设置播放指定位置
         *
         * @param position
         * 0-1之间的一个进度值,需与具体时间转换
         */
        fun setSeekTo(position: Double) {
            // The fraction is turned into milliseconds: total 60000 ms and position 0.25 give
            // 15000. The seek only happens when the player's duration exceeds that target.
            if (mMediaPlayer != null && mMediaPlayer!!.getDuration() > (curTotalDuration * position).toInt()) {
                curPosition = (curTotalDuration * position).toInt()
                val seekToPosition = curPosition
                try {
                    mMediaPlayer!!.seekTo(curPosition)
                }catch (e:Exception) {
                    try {
                        // If seeking throws, the current item is sent through playOrPause and the
                        // seek is tried once more with the saved target.
                        mBinder.playOrPause(currentPlayAudioIndex)
                        mMediaPlayer!!.seekTo(seekToPosition)
                    } catch (e2:Exception) {

                    }
                }
            }
        }

        //上一个
        fun preAudio() {
            // Example with 4 items: index 2 goes to 1, while index 0 or -1 wraps to the last item,
            // 3.
            val index =
                if (currentPlayAudioIndex <= currentAudioDatas.size - 1 && currentPlayAudioIndex > 0) currentPlayAudioIndex - 1 else currentAudioDatas.size - 1
            playOrPause(index)
        }

        //下一个
        fun nextAudio() {
            // Example with 4 items: index 3 or -1 goes to 0, and any other index advances by one.
            playOrPause(if (currentPlayAudioIndex < currentAudioDatas.size - 1 && currentPlayAudioIndex >= 0) currentPlayAudioIndex + 1 else 0)
        }

        fun addOnStartCommandListener(startCommandListener: StartCommandListener?) {
            // Null listeners are ignored, but duplicates are not, so adding one twice gives two
            // callbacks.
            if (startCommandListener != null) onStartCommandListener.add(startCommandListener)
        }

        fun addOnStartListener(startListener: StartListener?) {
            if (startListener != null) onStartListeners.add(startListener)
        }

        fun addOnStopListener(stopListener: StopListener?) {
            if (stopListener != null) onStopListeners.add(stopListener)
        }

        fun addOnProgressChangedListener(progressChangedListener: ProgressChangedListener?) {
            if (progressChangedListener != null) onProgressChangedListener.add(
                progressChangedListener
            )
        }

        fun removeOnStartCommandListener(startCommandListener: StartCommandListener) {
            // ArrayList.remove drops only the first matching entry.
            onStartCommandListener.remove(startCommandListener)
        }

        fun removeOnStartListener(startListener: StartListener) {
            onStartListeners.remove(startListener)
        }

        fun removeOnStopListener(stopListener: StopListener) {
            onStopListeners.remove(stopListener)
        }

        fun removeOnProgressChangedListener(progressChangedListener: ProgressChangedListener) {
            onProgressChangedListener.remove(progressChangedListener)
        }

    }

    inner class ProHander : Runnable {
        /**
         * Each tick copies the player position into curPosition and into the current item's
         * progress, where history saves and onPrepared read it. Example: 30000 of 120000 ms gives
         * percent 0.25. Exceptions are swallowed so the chain survives.
         */
        override fun run() {
            try {
                if (mMediaPlayer!!.isPlaying) {
                    curPosition = mMediaPlayer!!.getCurrentPosition()
                    currentAudioDatas[currentPlayAudioIndex].progress = curPosition
                    val percent = curPosition.toDouble() / mMediaPlayer!!.getDuration()
                    for (progressChangedListener in onProgressChangedListener) {
                        progressChangedListener.onProgressChangedListener(
                            percent, curPosition
                        )
                    }
                }
            } catch (e: Exception) {

            }
            // Reposts itself every 1000 ms whether or not audio is playing; only
            // removeCallbacksAndMessages ends the loop.
            proHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Fired by MyTask2 after a new list has been loaded.
     */
    interface StartCommandListener {
        fun onStartCommandListener()
    }

    interface StartListener {
        /**
         * Receives the playing index and the total duration in milliseconds.
         */
        fun onStartListener(currentIndex: Int, totalDuration: Int)
    }

    interface StopListener {
        /**
         * Fired on pause, completion and player error.
         */
        fun onStopListener()
    }

    interface ProgressChangedListener {
        /**
         * Percent is a 0–1 fraction and position is in milliseconds.
         */
        fun onProgressChangedListener(percent: Double, position: Int)
    }


    override fun onDestroy() {
        // The foreground notification is removed and call-state updates are unregistered before
        // the player is released.
        stopForeground(true)
        notificationManager.cancel(1)
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        // The progress ticks end and the player is let go with the service.
        proHandler.removeCallbacksAndMessages(null)
        mMediaPlayer?.release()
        // Nulling the player makes isPlaying and the phone listener's null checks skip it
        // afterwards.
        mMediaPlayer = null
        super.onDestroy()
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val mPhoneStateListener: PhoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            when (state) {
                // When a call ends, playback resumes only if tryPause paused it.
                TelephonyManager.CALL_STATE_IDLE ->                     // 挂断
                    if (mMediaPlayer != null) {
                        mBinder.tryStart()
                    }
                // Ringing or an active call pauses playback and marks it for resuming.
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING ->                     // 通话
                    if (mMediaPlayer != null) {
                        mBinder.tryPause()
                    }
            }
        }
    }
}
