/*
 * Shows a two-column grid of course level groups that have downloaded handout records in Realm,
 * and lets the user open or delete each group. initData reads every DownloadVALevelName and keeps
 * those with at least one DownloadJiangyiInfo of status 400 matching all four level names. It
 * fills two parallel lists: display titles and level-name groups. MyAdapter binds the titles.
 * Tapping a tile collects that group's records and passes them to
 * JiangyiPreviewAndDownloadActivity, while the edit icon opens a dialog that deletes the group's
 * PDF files and records. All database work goes through one lazily opened Realm that onDestroy
 * closes, with results applied in async-transaction success callbacks.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mylhyl.superdialog.SuperDialog
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadJiangyiInfo
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R

import io.realm.Realm
import io.realm.RealmResults

import java.io.File

/**
 * Screen listing downloaded handout groups; it owns the Realm instance and the lists that the
 * nested adapter reads through its static context.
 */
class DownloadedJiangyiActivity : BaseActivity() {

    private var tollbar_title: TextView? = null
    private var back_tv: View? = null
    private var back_iv: View? = null
    private var rv_list: RecyclerView? = null
    private var data_null_ar: View? = null
    /**
     * Display titles of groups that have downloads; the adapter keeps a reference to this same
     * list object, so refilling it and calling notifyDataSetChanged updates the grid.
     */
    private var downloadedVideoLTitles = ArrayList<String>()
    /**
     * Level-name groups parallel to downloadedVideoLTitles: the entry at index i describes the
     * tile at grid position i, and the click and delete handlers look groups up by that position.
     */
    var downloadVALevelNames = ArrayList<DownloadVALevelName>()
    private var mAdapter: MyAdapter? = null
    private var realm: Realm? = null
    /**
     * This list and the three below it are cleared and refilled on each tile click, then sent as
     * intent extras to the preview screen.
     */
    val currentjiangyiDatas = ArrayList<DownloadJiangyiInfo>()
    var playVideoTitles = ArrayList<String>(0)
    var ids = ArrayList<String>(0)
    var playVideoJiangyiurls = ArrayList<String>(0)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downloaded_jiangyi)
        CommonUtils.setStatusBarFontIconDark(true, this)
        CommonUtils.setColor(this, CommonConfig.colorTitlebar)
        initView()
        initData()
    }

    /**
     * Besides closing the Realm, it clears the adapter's static context only while that context
     * still points at this instance, so a newer activity's reference is not wiped.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
        realm = null
        if (MyAdapter.context === this) MyAdapter.context = null
    }

    /**
     * Opens the default Realm on first use and reuses it until onDestroy sets the field back to
     * null.
     */
    private fun openedRealm(): Realm {
        if (realm == null) realm = Realm.getDefaultInstance()
        return realm!!
    }

    private fun initView() {
        tollbar_title = findViewById(R.id.tollbar_title)
        back_tv = findViewById(R.id.back_tv)
        back_iv = findViewById(R.id.back_iv)
        data_null_ar = findViewById(R.id.data_null_ar)
        rv_list = findViewById<View>(R.id.rv_list) as RecyclerView
        tollbar_title?.text = "已下载讲义"
        back_tv?.setOnClickListener(onClickListener)
        back_iv?.setOnClickListener(onClickListener)

        // Two columns per row.
        val gridLayoutManager = GridLayoutManager(this, 2)
        rv_list?.setLayoutManager(gridLayoutManager)
        // initAdapter runs before setAdapter so mAdapter is already non-null when it is attached.
        initAdapter()
        rv_list?.setAdapter(mAdapter)
    }
    /**
     * Reloads the groups; it is called from onCreate and again after a deletion succeeds.
     */
    fun initData() {
        // Clearing the lists and notifying first empties the grid at once while the async query is
        // still running.
        downloadVALevelNames.clear()
        downloadedVideoLTitles.clear()
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        }
        // The background transaction writes only into these local lists; the fields the adapter
        // reads are changed only in OnSuccess.
        val mtitlebeans = ArrayList<DownloadVALevelName>()
        val titles = ArrayList<String>()
        val levelNames = ArrayList<DownloadVALevelName>()
        openedRealm().executeTransactionAsync(
            { realm ->
                val realmDatas =
                    realm.where(DownloadVALevelName::class.java!!).findAll()
                // Copies every group via clone(); a clone that throws simply drops that group.
                for (i in 0 until realmDatas.size) {
                    try {
                        mtitlebeans.add(realmDatas[i]!!.clone())
                    } catch (e: Exception) {}
                }
                // Keeps a group only if at least one status-400 record matches all four of its
                // level names; for example, a group with two matching records is kept and one with
                // zero is skipped.
                for (i in 0 until mtitlebeans.size) {
                    val downloadedData = realm.where(DownloadJiangyiInfo::class.java!!)
                        .equalTo("status", 400)
                        .equalTo("levelName1", mtitlebeans[i].levelName1)
                        .equalTo("levelName2", mtitlebeans[i].levelName2)
                        .equalTo("levelName3", mtitlebeans[i].levelName3)
                        .equalTo("levelName4", mtitlebeans[i].levelName4)
                        .findAll()
                    val size = downloadedData.size
                    if (size > 0) {
                        // Adding the title and its group in the same iteration is what keeps index
                        // i of both result lists on the same group.
                        titles.add(mtitlebeans[i].getLevelName())
                        try {
                            levelNames.add(mtitlebeans[i].clone())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            },
            Realm.Transaction.OnSuccess {
                // Runs on the thread that started the transaction, swaps in the new results, then
                // refreshes the adapter.
                downloadedVideoLTitles.clear()
                downloadVALevelNames.clear()
                downloadedVideoLTitles.addAll(titles)
                downloadVALevelNames.addAll(levelNames)
                initAdapter()
                // With no groups, the list is hidden and the empty-data view is shown instead.
                if (downloadedVideoLTitles.size == 0) {
                    rv_list?.setVisibility(View.GONE)
                    data_null_ar?.setVisibility(View.VISIBLE)
                } else {
                    rv_list?.setVisibility(View.VISIBLE)
                    data_null_ar?.setVisibility(View.GONE)
                }
            }
        )
    }
    /**
     * Both back controls close the screen.
     */
    private val onClickListener = View.OnClickListener { view ->
        when(view.getId()){
            R.id.back_tv,R.id.back_iv-> finish()
        }
    }
    /**
     * Creates the adapter once over downloadedVideoLTitles; later calls only notify it, because
     * the adapter already shares that list.
     */
    private fun initAdapter() {
        if (mAdapter != null) {
            mAdapter!!.notifyDataSetChanged()
        } else {
            mAdapter = MyAdapter(downloadedVideoLTitles, this)
            mAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * Grid adapter for the group titles; its data list and context live in the companion object,
     * not in the instance.
     */
    private class MyAdapter : RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private val inflater: LayoutInflater

        /**
         * Stores the given list itself, not a copy, so later changes to the activity's list show
         * up after a notify.
         */
        constructor(myBeans: ArrayList<String>, mcontext: Context) {
            mBeans = myBeans
            context = mcontext
            inflater = LayoutInflater.from(mcontext)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view = inflater.inflate(R.layout.downloaded_gridlist_item, viewGroup, false)
            return ViewHolder(view)
        }

        /**
         * Titles are treated as four parts joined by "-". If all four parts are "null", every
         * field shows "未知". "A-B-null-null" shows only A and B and hides levels 3 and 4. "A-B-C-D"
         * shows all four.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            try {
                // This test must come first, because the all-null title also contains "-null-null"
                // and would otherwise fall into the next branch.
                if (mBeans[position].equals("null-null-null-null")) {
                    viewHolder.levelName1.text = "未知"
                    viewHolder.levelName2.text = "未知"
                    viewHolder.levelName3.text = "未知"
                    viewHolder.levelName4.text = "未知"
                    viewHolder.levelName3.visibility = View.VISIBLE
                    viewHolder.levelName4.visibility = View.VISIBLE
                } else if (mBeans[position].contains("-null-null")) {
                    // dropLastWhile removes trailing empty parts, so "A-B-" splits to [A, B]
                    // before indexing.
                    viewHolder.levelName1.text = mBeans[position].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                    viewHolder.levelName2.text = mBeans[position].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]

                    viewHolder.levelName3.visibility = View.GONE
                    viewHolder.levelName4.visibility = View.GONE
                } else {
                    // Assumes at least four parts; a shorter title throws here, and the
                    // surrounding catch leaves the holder partly bound.
                    viewHolder.levelName1.text = mBeans[position].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                    viewHolder.levelName2.text = mBeans[position].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]

                    viewHolder.levelName3.text = mBeans[position].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[2]
                    viewHolder.levelName4.text = mBeans[position].split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[3]

                    viewHolder.levelName3.visibility = View.VISIBLE
                    viewHolder.levelName4.visibility = View.VISIBLE
                }
                // A tap reloads that group's status-400 records in the background, then starts the
                // preview screen from the success callback.
                viewHolder.content.setOnClickListener {
                    val titles = ArrayList<String>()
                    val jiangyiurls = ArrayList<String>()
                    val idList = ArrayList<String>()
                    // Holds new DownloadJiangyiInfo objects copied field by field, so the
                    // parcelled list does not hold objects read from the transaction's Realm.
                    val datas = ArrayList<DownloadJiangyiInfo>()
                    (context as DownloadedJiangyiActivity).openedRealm().executeTransactionAsync(
                        { realm ->
                            val downloadedVideoLists =
                                realm.where(DownloadJiangyiInfo::class.java!!).
                                    equalTo("status", 400)
                                    .equalTo("levelName1",(context as DownloadedJiangyiActivity)?.downloadVALevelNames!!.get(position).levelName1)
                                    .equalTo("levelName2",(context as DownloadedJiangyiActivity)?.downloadVALevelNames!!.get(position).levelName2)
                                    .equalTo("levelName3",(context as DownloadedJiangyiActivity)?.downloadVALevelNames!!.get(position).levelName3)
                                    .equalTo("levelName4",(context as DownloadedJiangyiActivity)?.downloadVALevelNames!!.get(position).levelName4)
                                    .findAll()

                            // The query filters on the group stored at this tile's position in
                            // downloadVALevelNames, so that list must stay in step with the
                            // titles.
                            if (downloadedVideoLists!!.size > 0) {
                                for (i in downloadedVideoLists!!.indices) {
                                    titles.add(downloadedVideoLists.get(i).getTitle())
                                    jiangyiurls.add(downloadedVideoLists.get(i).getJiangyiurl())
                                    idList.add(downloadedVideoLists.get(i).id)
                                    val downloadCsDefinitionDetail =
                                        DownloadJiangyiInfo()
                                    downloadCsDefinitionDetail.jiangyiurl = downloadedVideoLists[i].getJiangyiurl()
                                    downloadCsDefinitionDetail.id = downloadedVideoLists[i].id
                                    downloadCsDefinitionDetail.title = downloadedVideoLists[i].getTitle()
                                    downloadCsDefinitionDetail.levelName1 = downloadedVideoLists[i].levelName1
                                    downloadCsDefinitionDetail.levelName2 = downloadedVideoLists[i].levelName2
                                    downloadCsDefinitionDetail.levelName3 = downloadedVideoLists[i].levelName3
                                    downloadCsDefinitionDetail.levelName4 = downloadedVideoLists[i].levelName4
                                    datas.add(downloadCsDefinitionDetail)
                                }
                            }
                        },
                        Realm.Transaction.OnSuccess {

                            (context as DownloadedJiangyiActivity)?.playVideoTitles!!.clear()
                            (context as DownloadedJiangyiActivity)?.playVideoJiangyiurls!!.clear()
                            (context as DownloadedJiangyiActivity)?.ids!!.clear()
                            (context as DownloadedJiangyiActivity)?.currentjiangyiDatas!!.clear()
                            (context as DownloadedJiangyiActivity)?.playVideoTitles!!.addAll(titles)
                            (context as DownloadedJiangyiActivity)?.playVideoJiangyiurls!!.addAll(jiangyiurls)
                            (context as DownloadedJiangyiActivity)?.ids!!.addAll(idList)
                            (context as DownloadedJiangyiActivity)?.currentjiangyiDatas!!.addAll(datas)
                            // The intent carries parallel lists of titles, handout URLs and ids,
                            // plus the copied records under "listdata".
                            val jiangyiIntent = Intent(context, JiangyiPreviewAndDownloadActivity::class.java)
                            jiangyiIntent.putExtra("titles", (context as DownloadedJiangyiActivity)?.playVideoTitles!!)
                            jiangyiIntent.putExtra("jiangyiurls", (context as DownloadedJiangyiActivity)?.playVideoJiangyiurls!!)
                            jiangyiIntent.putExtra("ids", (context as DownloadedJiangyiActivity)?.ids!!)
                            jiangyiIntent.putParcelableArrayListExtra("listdata", (context as DownloadedJiangyiActivity)?.currentjiangyiDatas!!)
                            // The activity is started only when the package manager resolves the
                            // intent to a matching activity.
                            val resolveInfo = context?.packageManager?.resolveActivity(jiangyiIntent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (resolveInfo != null) {
                                context?.startActivity(jiangyiIntent)
                            }
                        }
                    )
                }
            }catch (e:Exception){

            }
        }

        /**
         * Counts the shared static list, which is the activity's title list.
         */
        override fun getItemCount(): Int {
            return mBeans.size
        }

        /**
         * Item ids are just positions, so an id follows the slot and not the group.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Binds the tile views once; the edit icon is forced visible and the history label hidden
         * for this screen.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            lateinit var content: View
            lateinit var levelName1: TextView
            lateinit var levelName2: TextView
            lateinit var levelName3: TextView
            lateinit var levelName4: TextView
            lateinit var history_name: TextView
            lateinit var edit_iv: ImageView

            init {
                content = view.findViewById(R.id.content)
                levelName1 = view.findViewById(R.id.levelName1)
                levelName2 = view.findViewById(R.id.levelName2)
                levelName3 = view.findViewById(R.id.levelName3)
                levelName4 = view.findViewById(R.id.levelName4)
                edit_iv = view.findViewById(R.id.edit_iv)
                edit_iv.setVisibility(View.VISIBLE)
                history_name = view.findViewById(R.id.history_name)
                history_name.setVisibility(View.GONE)
                // Passes the holder's position at click time to the activity's delete dialog.
                edit_iv.setOnClickListener {
                    (context as DownloadedJiangyiActivity)?.showdeletDialog(position)
                }
            }
        }

        /**
         * Shared by every adapter instance; each new adapter overwrites both values, and the
         * activity clears context in onDestroy.
         */
        companion object {
            var context: Context? = null
            private var mBeans: ArrayList<String> = ArrayList<String>()
        }
    }
    /**
     * Builds a dialog whose single item, "全部删除", deletes every downloaded handout of the group at
     * selectIndex.
     */
    fun showdeletDialog(selectIndex: Int) {
        val deleteitems = ArrayList<String>()
        deleteitems.add("全部删除")
        val deletbuilder = SuperDialog.Builder(this).setCanceledOnTouchOutside(false)
            .setItems(
                deleteitems
                , resources.getColor(R.color.textcolor_blue)
                , -1
                , object : SuperDialog.OnItemClickListener {
                    // Position 0 is the only item; any other position does nothing.
                    override fun onItemClick(position: Int) {
                        when (position) {
                            0 -> //全部删除
                                if (downloadVALevelNames.size > 0) {
                                    openedRealm().executeTransactionAsync(
                                        { realm ->
                                           try{
                                               var todeletedata: RealmResults<DownloadJiangyiInfo?>? = null
                                               // An index past the end falls back to the last
                                               // group; with three groups, selectIndex 5 uses index
                                               // 2.
                                               todeletedata = if (selectIndex >= downloadVALevelNames.size) {
                                                   realm.where(DownloadJiangyiInfo::class.java!!).equalTo("status", 400)
                                                       .equalTo(
                                                           "levelName1",
                                                           downloadVALevelNames.get(downloadVALevelNames.size - 1).levelName1
                                                       )
                                                       .equalTo(
                                                           "levelName2",
                                                           downloadVALevelNames.get(downloadVALevelNames.size - 1).levelName2
                                                       )
                                                       .equalTo(
                                                           "levelName3",
                                                           downloadVALevelNames.get(downloadVALevelNames.size - 1).levelName3
                                                       )
                                                       .equalTo(
                                                           "levelName4",
                                                           downloadVALevelNames.get(downloadVALevelNames.size - 1).levelName4
                                                       )
                                                       .findAll()

                                               } else {
                                                   realm.where(DownloadJiangyiInfo::class.java!!).equalTo("status", 400)
                                                       .equalTo(
                                                           "levelName1",
                                                           downloadVALevelNames.get(selectIndex).levelName1
                                                       )
                                                       .equalTo(
                                                           "levelName2",
                                                           downloadVALevelNames.get(selectIndex).levelName2
                                                       )
                                                       .equalTo(
                                                           "levelName3",
                                                           downloadVALevelNames.get(selectIndex).levelName3
                                                       )
                                                       .equalTo(
                                                           "levelName4",
                                                           downloadVALevelNames.get(selectIndex).levelName4
                                                       )
                                                       .findAll()
                                               }
                                               // For each matching record, the PDF path is the root
                                               // path plus "/djsvideos/CC/jiangyiPDF" plus the
                                               // handout URL without its first eight characters;
                                               // the file is deleted if it exists.
                                               if (todeletedata != null) {
                                                   for (i in todeletedata!!.indices) {
                                                       val pdfpaths =
                                                           (SharedpreferencesUtil.getRootPath(this@DownloadedJiangyiActivity)
                                                               .toString() + "/djsvideos/CC/jiangyiPDF"
                                                                   + (todeletedata!![i]!!.getJiangyiurl()!!.substring(8)))
                                                       val originfile = File(pdfpaths)
                                                       if (originfile.exists()) originfile.delete()
                                                   }
                                                   // The records are removed after the file loop,
                                                   // because the paths are built from fields of those
                                                   // same records.
                                                   todeletedata!!.deleteAllFromRealm()
                                               }
                                           }catch (e:Exception){}
                                        },
                                        Realm.Transaction.OnSuccess {
                                            // On success, initData reloads the grid and the
                                            // empty-state view before the toast is shown.
                                            initData()
                                            showToast("删除成功")
                                        }
                                    )
                                }

                            else -> {
                            }
                        }
                    }
                }
            )
            .setNegativeButton("取消", null).setCancelable(true)
            .build()
    }
}
