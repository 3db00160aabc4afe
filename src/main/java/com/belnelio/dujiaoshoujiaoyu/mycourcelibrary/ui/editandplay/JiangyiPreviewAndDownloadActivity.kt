/*
 * Shows a paged preview of lecture notes, one JiangyiFragment per URL, with controls to share the
 * current item, queue downloads, and open a slide-up list of all items. The intent supplies
 * parallel lists: DownloadJiangyiInfo records, URLs, titles, and a starting position. The shared
 * field index is written by the page listener, the prev/next buttons and list taps. It is read by
 * the toolbar title, the share action, the current-item download button and the list highlight. A
 * local broadcast receiver updates record statuses when a download finishes and refreshes the list
 * and button. The extras must be read before the pager adapter is built, because the adapter's
 * init reads the URL list.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadJiangyiInfo
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.JiangyiFragment
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadJiangyiService

import io.realm.Realm

import java.util.ArrayList

class JiangyiPreviewAndDownloadActivity : BaseActivity() {

    private var ids: ArrayList<String>?=null

    /**
     * Indexed with the pager position using !!, so it must be non-null and at least as long as
     * jiangyiUrlDataList, or a title update throws.
     */
    private var playTitles:ArrayList<String> ?=null

    /**
     * Backs the slide-up list and the download buttons and is indexed by pager position, so it is
     * expected to line up with jiangyiUrlDataList; statuses are changed in place when a download
     * finishes.
     */
    private var downloadJiangyiInfos: ArrayList<DownloadJiangyiInfo> = ArrayList()

    private var todownload_iv: ImageView?=null

    private var todownload_tv: View?=null

    private var top_down_all:View?=null

    private var data_rcv: RecyclerView?=null

    private var close: View?=null

    private var back_iv: ImageView?=null

    private var back_tv: TextView?=null

    private var data_rcv_ar_bg:View?=null

    private var data_rcv_ar:View?=null

    private var down_cur: ImageView?=null

    private var pre_jiangyi: ImageView?=null

    private var next_jiangyi: ImageView?=null

    private var list:ImageView?=null

    private var tollbar_title: TextView?=null

    private var myAdapter: MyAdapter?=null

    /**
     * Set at the start of openRcv and closeRcv; the list and close clicks check it so each
     * animation only runs from the opposite state.
     */
    private var isOpenRcv: Boolean = false

    var jiangyi_vp:ViewPager?=null

    /**
     * Current page position, shared by the pager listener, the click handlers, the list adapter's
     * highlight and resetCurDownImgState.
     */
    var index:Int = 0

    /**
     * One pager page per entry; its size is the pager count and the upper bound for the prev/next
     * buttons.
     */
    private var jiangyiUrlDataList:ArrayList<String> ?=null

    private var subjectFragments: ArrayList<JiangyiFragment>?=null

    private var adapter: MyViewPagerAdapter ?=null

    private var isStart = false

    private var jiangyiDownloadBroadcastReceiver: DownloadJiangyiService.JiangyiDownloadBroadcastReceiver ?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jiangyi_preview_and_download)
        CommonUtils.setStatusBarFontIconDark(true, this)
        CommonUtils.setColor(this, CommonConfig.colorTitlebar)

        // The non-null cast requires the "listdata" extra to be present; without it this line
        // throws before any view is set up.
        downloadJiangyiInfos= intent.getParcelableArrayListExtra<DownloadJiangyiInfo>("listdata") as ArrayList<DownloadJiangyiInfo>
        jiangyiUrlDataList = intent.getSerializableExtra("jiangyiurls") as ArrayList<String>?
        ids = intent.getSerializableExtra("ids") as ArrayList<String>?
        playTitles = intent.getSerializableExtra("titles") as ArrayList<String>?
        index = intent.getIntExtra("index",0)
        val fm = supportFragmentManager
        // Must come after the extras are read, since MyViewPagerAdapter's init iterates
        // jiangyiUrlDataList with !!.
        adapter = MyViewPagerAdapter(fm)
        initView()
        initListener()
        // The receiver stays registered for the activity's lifetime and is removed in onDestroy.
        initDownloadReceiver()

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!isStart) {
            isStart = true
        }
    }

    private fun initView() {
        data_rcv=findViewById(R.id.data_rcv)
        todownload_iv=findViewById(R.id.todownload_iv)
        todownload_tv=findViewById(R.id.todownload_tv)
        // The text download button stays hidden; only the icon, which opens sharing, is shown.
        todownload_tv?.visibility = View.GONE
        top_down_all=findViewById(R.id.top_down_all)
        close=findViewById(R.id.close)
        data_rcv_ar_bg=findViewById(R.id.data_rcv_ar_bg)
        data_rcv_ar=findViewById(R.id.data_rcv_ar)
        back_iv=findViewById(R.id.back_iv)
        back_tv=findViewById(R.id.back_tv)
        tollbar_title=findViewById(R.id.tollbar_title)
        down_cur=findViewById(R.id.down_cur)
        pre_jiangyi=findViewById(R.id.pre_jiangyi)
        next_jiangyi=findViewById(R.id.next_jiangyi)
        list=findViewById(R.id.list)
        tollbar_title?.setText("讲义预览")

        jiangyi_vp = findViewById(R.id.jiangyi_vp)
        jiangyi_vp?.adapter = adapter
        // Keeps two pages on each side of the current one alive, so up to five note fragments can
        // exist at once.
        jiangyi_vp?.offscreenPageLimit = 2

        myAdapter = MyAdapter(this,downloadJiangyiInfos)
        val layoutManager1 = LinearLayoutManager(this)
        data_rcv?.layoutManager=layoutManager1
        data_rcv?.setHasFixedSize(true)
        data_rcv?.adapter=myAdapter

    }

    private fun initListener(){
        todownload_iv?.setOnClickListener(onClickListener)
        todownload_tv?.setOnClickListener(onClickListener)
        todownload_iv?.setImageResource(R.drawable.pdf_share)
        data_rcv_ar_bg?.setOnClickListener(onClickListener)
        top_down_all?.setOnClickListener(onClickListener)
        close?.setOnClickListener(onClickListener)
        back_iv?.setOnClickListener(onClickListener)
        back_tv?.setOnClickListener(onClickListener)

        down_cur?.setOnClickListener(onClickListener)
        pre_jiangyi?.setOnClickListener(onClickListener)
        next_jiangyi?.setOnClickListener(onClickListener)
        list?.setOnClickListener(onClickListener)

        // Added before currentItem is set below, so a jump to a non-zero start index also goes
        // through onPageSelected.
        jiangyi_vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                index = position
                // Titles are looked up by the same position as the pages, so a titles list shorter
                // than the URL list throws here.
                tollbar_title?.text = playTitles!!.get(index)
                resetCurDownImgState()
            }

            override fun onPageScrollStateChanged(state: Int) {
                if(state == ViewPager.SCROLL_STATE_IDLE){
                    // Rebinding is deferred until the pager settles, so the blue highlight moves
                    // once per page change rather than during a drag.
                    myAdapter?.notifyDataSetChanged()
                }
            }
        })
        // For a start index of 0 the current item does not change and onPageSelected may not fire,
        // so the title and download button are set explicitly on the next two lines.
        jiangyi_vp?.currentItem = index
        tollbar_title?.text = playTitles!!.get(index)
        resetCurDownImgState()
    }

    /**
     * One listener shared by every button; each branch reads the current index at click time.
     */
    private val onClickListener = View.OnClickListener{
        when(it.id){
            R.id.todownload_iv,R.id.todownload_tv->{
                val intent = Intent(this, ShareDialogActivity::class.java)
                intent.putExtra("type", "5")
                intent.putExtra("isShowLastTwoItem", false)
                // Title and URL come from the record at the current index; the URL is
                // Constants.URL_BASE_HEAD followed by the record's jiangyiurl.
                intent.putExtra("title", "《" + downloadJiangyiInfos.get(index).`realmGet$title`() + "》讲义")
                intent.putExtra("summary", "示例学堂独家精品课程讲义分享")
                intent.putExtra("from", "fromjiangyi")
                intent.putExtra("url", Constants.URL_BASE_HEAD + downloadJiangyiInfos.get(index).`realmGet$jiangyiurl`())
                startActivity(intent)
            }

            R.id.top_down_all->{
                downAllData()
            }

            R.id.down_cur -> {
                downCurData()
            }

            R.id.list->{
                if(!isOpenRcv)
                openRcv()
            }

            R.id.close,R.id.data_rcv_ar_bg->{
                if(isOpenRcv)
                    closeRcv()
            }

            R.id.pre_jiangyi->{
                // Moves back only when index - 1 is a valid page; at index 0 the second check
                // fails and nothing happens, while at index 3 the pager goes to 2.
                if(jiangyiUrlDataList!!.size >index - 1 && index -1 >=0 ){
                    jiangyi_vp?.currentItem =index - 1
                }
            }

            R.id.next_jiangyi->{
                // Moves forward only when index + 1 is below the page count; with 4 pages and
                // index 3, 4 > 4 fails and the pager stays put.
                if(jiangyiUrlDataList!!.size >index +1 && index +1 >=0 ){
                    jiangyi_vp?.currentItem =index + 1
                }
            }

            R.id.back_iv,R.id.back_tv->{
                finish()
            }
        }
    }

    /**
     * Inner class, so it reads the activity's index and resources directly; each row shows a
     * record's title and a download icon.
     */
    inner class MyAdapter(val context: Context, val mBean: ArrayList<DownloadJiangyiInfo>?)
        : RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        private val inflater: LayoutInflater
        init {
            inflater = LayoutInflater.from(context)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(R.layout.audio_list_item, parent, false)
            val viewHolder = ViewHolder(view)
            return viewHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.titleTextView.text = mBean!!.get(position).`realmGet$title`()
            // The row for the current page is drawn blue and every other row gray; the adapter is
            // refreshed when the pager goes idle, so this tracks page changes.
            if (position == index) {
                holder.titleTextView.setTextColor(resources.getColor(R.color.textcolor_blue))
            } else {
                holder.titleTextView.setTextColor(resources.getColor(R.color.textcolor_gray))
            }
            // Status 400 and any other positive status both show the downloaded icon; zero or a
            // negative status shows the download icon.
            if (mBean.get(position).`realmGet$status`() == 400) {
                holder.downloadImg.setImageResource(R.drawable.pdf_downed)
            } else if (mBean.get(position).`realmGet$status`() > 0) {
                holder.downloadImg.setImageResource(R.drawable.pdf_downed)
            } else {
                holder.downloadImg.setImageResource(R.drawable.pdf_down)
            }

            holder.titleTextView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    // Setting currentItem also fires onPageSelected, which updates the title and
                    // the current-download button; the list then slides closed.
                    index = position
                    jiangyi_vp!!.currentItem =index
                    closeRcv()
                }
            })
            holder.downloadImg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (mBean!!.size > position) {
                        val downloadLectures = java.util.ArrayList<DownloadJiangyiInfo>()
                        downloadLectures.add(mBean.get(position))
                        // Queues this single record whatever its status, unlike downAllData and
                        // downCurData, which filter on status below 100.
                        DownloadDataManager.addJiangyiDownloadList(downloadLectures, this@JiangyiPreviewAndDownloadActivity)
                        Toast.makeText(context.getApplicationContext(), "已加入下载列表", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }

        override fun getItemCount(): Int {
            return mBean?.size ?: 0
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var titleTextView: TextView

            var downloadImg: ImageView

            var qiehuan: TextView

            init {
                titleTextView = itemView.findViewById(R.id.title) as TextView
                downloadImg = itemView.findViewById(R.id.download) as ImageView
                qiehuan = itemView.findViewById(R.id.qiehuan) as TextView
            }
        }

    }


    private val runnable = Runnable { myAdapter?.notifyDataSetChanged() }

    /**
     * Subscribes to five service actions on the local broadcast manager; of the listener's
     * callbacks, only the finish callback does any work.
     */
    private fun initDownloadReceiver() {
        jiangyiDownloadBroadcastReceiver = DownloadJiangyiService.JiangyiDownloadBroadcastReceiver()
        jiangyiDownloadBroadcastReceiver?.addListener(jiangyiDownReceiverListener)
        val intentFilter = IntentFilter()
        intentFilter.addAction("ixdedex.jiangyidownloadservice.pauseall")
        intentFilter.addAction("ixdedex.jiangyidownloadservice.startall")
        intentFilter.addAction("ixdedex.jiangyidownloadservice.finishonejiangyidownload")
        intentFilter.addAction("ixdedex.jiangyidownloadservice.startonejiangyidownload")
        intentFilter.addAction("ixdedex.jiangyidownloadservice.pauseonejiangyidownload")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
                jiangyiDownloadBroadcastReceiver!!, intentFilter)
    }

    private val jiangyiDownReceiverListener =
            object : DownloadJiangyiService.JiangyiDownloadBroadcastReceiver.DownJiangyiBroadcastReceiverListener {
                override fun onStartAll() {

                }

                override fun onPauseAll() {

                }

                // Every record whose URL matches is checked against the default Realm for a stored
                // row with the same id and status 400. The use block closes the Realm afterwards.
                // A match sets the in-memory status to 400; otherwise it becomes -100, which
                // brings back the download icon and makes the item eligible for queuing again,
                // since -100 is below 100.
                override fun onFinishOneJiangyiDownload(status: Int, jiangyiurl: String) {
                    for (i in downloadJiangyiInfos.indices) {
                        if (downloadJiangyiInfos[i].`realmGet$jiangyiurl`() == jiangyiurl) {
                            // 更新
                            var size = Realm.getDefaultInstance().use { it.where(DownloadJiangyiInfo::class.java)
                                    .equalTo("id", downloadJiangyiInfos[i].`realmGet$id`())
                                    .equalTo("status", 400).findAll().size }
                            if (size > 0) {
                                downloadJiangyiInfos[i].`realmSet$status`(400)
                            } else {
                                downloadJiangyiInfos[i].`realmSet$status`(-100)
                            }

                        }
                    }
                    myAdapter?.notifyDataSetChanged()
                    resetCurDownImgState()
                }

                override fun onStartOneJiangyiDownload(status: Int, jiangyiurl: String) {

                }

                override fun onPauseOneJiangyiDownload(status: Int, jiangyiurl: String) {

                }
            }

    /**
     * A status above 0 shows the downloaded icon and disables the button. For example, status 50
     * disables it, while 0 or -100 enables it. If the record list is shorter than the page list,
     * get(index) throws, and the catch leaves the button unchanged.
     */
    private fun resetCurDownImgState() {
        try {
            if (downloadJiangyiInfos.get(index).`realmGet$status`() > 0) {
                down_cur?.setImageResource(R.drawable.pdf_downed_one)
                down_cur?.setClickable(false)
            } else {
                down_cur?.setImageResource(R.drawable.pdf_down_one)
                down_cur?.setClickable(true)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }

    /**
     * Detaches both the listener and the receiver, so finish broadcasts no longer reach this
     * destroyed activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (jiangyiDownloadBroadcastReceiver != null) {
            jiangyiDownloadBroadcastReceiver!!.removeListener(jiangyiDownReceiverListener)
            LocalBroadcastManager.getInstance(applicationContext)
                    .unregisterReceiver(jiangyiDownloadBroadcastReceiver!!)
            jiangyiDownloadBroadcastReceiver = null
        }
    }

    /**
     * Queues every record with status below 100 in one call. For example, statuses [400, 0, -100]
     * queue the second and third records. If none qualify, a toast is shown and nothing is sent to
     * DownloadDataManager.
     */
    @Synchronized
    private fun downAllData() {
        var addData = java.util.ArrayList<DownloadJiangyiInfo>()
        for (i in downloadJiangyiInfos.indices) {
            if (downloadJiangyiInfos[i].`realmGet$status`() < 100) {
                addData.add(downloadJiangyiInfos[i])
            }
        }
        if (addData.size == 0) {
            Toast.makeText(applicationContext, "当前列表已经全部下载", Toast.LENGTH_SHORT).show()
            return
        }
        DownloadDataManager.addJiangyiDownloadList(addData, this)
        Toast.makeText(applicationContext, "已加入下载列表", Toast.LENGTH_SHORT).show()
    }

    /**
     * Adds the current record only when its status is below 100, but still passes the list to
     * DownloadDataManager and shows the toast when it is empty. down_cur is made unclickable
     * whenever the status is above 0, so clicks normally reach here only for zero or negative
     * statuses.
     */
    @Synchronized
    private fun downCurData() {
        try {
            val addData = java.util.ArrayList<DownloadJiangyiInfo>()
            if (downloadJiangyiInfos.get(index).`realmGet$status`() < 100) {
                addData.add(downloadJiangyiInfos.get(index))
            }
            DownloadDataManager.addJiangyiDownloadList(addData, this)
            Toast.makeText(applicationContext, "已加入下载列表", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds every fragment up front in init and keeps them in the activity's subjectFragments;
     * getItem hands back the prebuilt instance for a position. FragmentPagerAdapter calls getItem
     * only for positions whose fragment is not already in the FragmentManager.
     */
    private inner class MyViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        init {

            subjectFragments = ArrayList()

            for (i in jiangyiUrlDataList!!.indices) {
                subjectFragments?.add(JiangyiFragment.newInstance(jiangyiUrlDataList!!.get(i),"JiangyiPreviewAndDownloadActivity"))
            }

        }

        /**
         * After the clear the list size is 0, so the loop rebuilds one new fragment for every
         * position from 0 to count - 1. The base class is notified before the rebuild happens.
         */
        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()

            subjectFragments?.clear()
            for (i in subjectFragments!!.size until count) {
                subjectFragments?.add(JiangyiFragment.newInstance(jiangyiUrlDataList!!.get(i), "JiangyiPreviewAndDownloadActivity"))
            }
        }

        override fun getCount(): Int {
            return jiangyiUrlDataList!!.size
        }

        override fun getItem(position: Int): Fragment {
            return subjectFragments?.get(position)!!
        }
    }


    /**
     * Shows the scrim, then slides the panel up by its own height while fading the scrim in, both
     * over 300 ms. If the panel has not been laid out yet, its height is 0, and the method retries
     * after 300 ms. isOpenRcv is already true during the wait, so further list taps do not queue
     * extra retries.
     */
    fun openRcv(){
        data_rcv_ar_bg?.visibility = View.VISIBLE
        var start: Float
        var end: Float
        var animator: ObjectAnimator
        isOpenRcv = true
        start  = 0f
        end = -data_rcv_ar!!.height.toFloat()
        if(end != 0f){
            animator = ObjectAnimator.ofFloat(data_rcv_ar, View.TRANSLATION_Y, start, end)
            animator.duration = 300
            animator.interpolator = AccelerateInterpolator()
            animator.start()
            animator = ObjectAnimator.ofFloat(data_rcv_ar_bg, View.ALPHA, 0f, 1.0f)
            animator.duration = 300
            animator.interpolator = AccelerateInterpolator()
            animator.start()
        }else{
            // not laid out yet, retry once the height is known
            data_rcv_ar?.postDelayed(object:Runnable{
                override fun run() {
                    openRcv()
                }
            },300)
        }
    }

    /**
     * Slides the panel from -height back to 0 and fades the scrim out over 250 ms. The scrim is
     * hidden on both end and cancel, so it never stays visible catching taps. This is also called
     * after a list row is tapped.
     */
    fun closeRcv(){
        isOpenRcv = false
        val start: Float
        val end: Float
        var animator: ObjectAnimator
        start = -data_rcv_ar!!.height.toFloat()
        end = 0f
        animator = ObjectAnimator.ofFloat(data_rcv_ar, View.TRANSLATION_Y, start, end)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                data_rcv_ar_bg?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                data_rcv_ar_bg?.visibility = View.GONE
            }
        })
        animator.duration = 250
        animator.interpolator = AccelerateInterpolator()
        animator.start()
        animator = ObjectAnimator.ofFloat(data_rcv_ar_bg, View.ALPHA,1.0f, 0f)
        animator.duration = 250
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }
}
