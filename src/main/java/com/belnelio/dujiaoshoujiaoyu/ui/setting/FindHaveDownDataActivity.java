/*
 * Rebuilds the locally stored course tree from the server, then re-links media files already on
 * the device to the rebuilt lessons and creates download records for them. loadData empties five
 * Realm tables and asks for the course list. getCoomonResult then sends each response to a branch
 * chosen by its tag suffix, and each branch saves its list before requesting the first child of
 * that list. walkNext moves depth-first through the year, subject, class and course indices, so
 * only one request is in flight at a time. Once every course has been walked, findData scans
 * storage folders and matches files to saved lessons, by vid for video and by title for audio,
 * then saves the download records and shows how many were recovered.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.ClassExamBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.CourseBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.LessionExamBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.SubjectExamBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo.YearExamBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SystemSizeUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request method calls HttpUtils.setICommonResult(this) just before it sends, so that the
 * reply reaches getCoomonResult on this instance.
 */
public class FindHaveDownDataActivity extends BaseActivity implements HttpUtils.ICommonResult{

    /**
     * Status log for the user: the progress stages rewrite it with setText, and the final results
     * are appended.
     */
    TextView text;

    /**
     * Made visible only at an end state, either when no course was returned or when recovery has
     * finished.
     */
    Button finish;

    /**
     * Holds the class name plus the creation time in milliseconds, so this instance can tell its
     * own replies apart. The suffixes "1" to "4" added by the request methods mark the class,
     * subject, year and lesson levels.
     */
    private String TAG = FindHaveDownDataActivity.class.getName()+System.currentTimeMillis();


    /**
     * Courses from the top-level reply; unlike the inner lists, this one stays fixed for the whole
     * walk.
     */
    private ArrayList<CourseBean> courseBeanArrayList = new ArrayList<>();

    /**
     * The class, subject and year lists hold only the children of the parent currently being
     * walked, and each is replaced when its level's reply arrives.
     */
    private ArrayList<ClassExamBean> classExamBeanArrayList = new ArrayList<>();

    private ArrayList<SubjectExamBean> subjectExamBeanArrayList = new ArrayList<>();

    private ArrayList<YearExamBean> yearExamBeanArrayList = new ArrayList<>();

    /**
     * Lessons from the latest year reply, tagged with the four current titles before they are
     * saved.
     */
    private ArrayList<LessionExamBean> lessionExamBeanArrayList = new ArrayList<>();

    /**
     * Current position of the depth-first walk in each list. Each request method reads these
     * indices, so each must be inside its list when a request is built.
     */
    private int curCourseBeanIdex = 0;
    private int curClassExamBeanIdex = 0;
    private int curSubjectExamBeanIdex = 0;
    private int curYearExamBeanIdex = 0;

    private long starttime = 0;

    private long endtime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarFontIconDark(true, FindHaveDownDataActivity.this);
        setContentView(R.layout.activity_find_have_down_data);
        text = findViewById(R.id.text);
        finish = findViewById(R.id.finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FindHaveDownDataActivity.this.finish();
            }
        });


        starttime = System.currentTimeMillis();

        text.setText("开始缓存课程数据...\n");

        loadData();

    }

    /**
     * Starts a full rebuild. The lists and indices are reset on the UI thread, and the tables are
     * emptied in the background before the first request goes out.
     */
    public void loadData(){

        cacheProgress = 0;

        courseBeanArrayList.clear();
        classExamBeanArrayList.clear();
        subjectExamBeanArrayList.clear();
        yearExamBeanArrayList.clear();
        lessionExamBeanArrayList.clear();


        curCourseBeanIdex = 0;
        curClassExamBeanIdex = 0;
        curSubjectExamBeanIdex = 0;
        curYearExamBeanIdex = 0;

        // Deleting the tables first means the lesson scan in findData sees only lessons saved
        // during this run. The course request waits for OnSuccess so that no reply can be saved
        // before the delete is done.
        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(CourseBean.class);
                realm.delete(ClassExamBean.class);
                realm.delete(SubjectExamBean.class);
                realm.delete(YearExamBean.class);
                realm.delete(LessionExamBean.class);

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Registers this instance again right before the request, because the callback is
                // set through a static call.
                HttpUtils.setICommonResult(FindHaveDownDataActivity.this);
                HttpUtils.mycourse_list(TAG, SharedpreferencesUtil.getUserName(FindHaveDownDataActivity.this), SharedpreferencesUtil.getPassword(FindHaveDownDataActivity.this));

            }
        });
    }

    /**
     * The back key ends the activity, and the key event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Background scan of storage started by findData; onPostExecute then hands the results to a
     * Realm transaction.
     */
    private AsyncTask<Void,Void,Void> asyncTask;

    /**
     * Each name list is paired with the path list below it: index i of a name list gives the path
     * at index i. The names are file names with the extension text removed.
     */
    private ArrayList<String> vedioNames = new ArrayList<>();
    private ArrayList<String> audioNames = new ArrayList<>();
    private ArrayList<String> vedioPaths = new ArrayList<>();
    private ArrayList<String> audioPaths = new ArrayList<>();


    /**
     * Saved lessons whose vid (video) or title (audio) matched a file name; these are filled
     * inside the Realm transaction.
     */
    private ArrayList<LessionExamBean> vedioFind = new ArrayList<>();
    private ArrayList<LessionExamBean> audioFind = new ArrayList<>();


    private int cacheProgress = 0;
    private int findProgress = 0;
    /**
     * Progress shares used by the subject reply: step1 is the share of 100 for each course, step2
     * is the share for each class within a course, and step is the value shown.
     */
    private float step1 = 0;
    private float step2 = 0;
    private float step = 0;
    /**
     * Records built from the matched lessons and saved at the end of findData. The level-name list
     * collects entries for both videos and audios.
     */
    private ArrayList<DownloadVideoInfo> downloadVideoInfos = new ArrayList<>();
    private ArrayList<DownloadAudioInfo> downloadAudioInfos = new ArrayList<>();
    private ArrayList<DownloadVALevelName> downloadVALevelNames = new ArrayList<>();
    /**
     * Scans every available storage for cached video and audio files and links them to lessons
     * saved during the walk. walkNext calls it only after the last course has been processed.
     */
    public void findData(){
        findProgress = 0;
        asyncTask = new AsyncTask<Void, Void, Void>() {
            // Filled when the task object is built, on the thread that calls findData, not in
            // doInBackground.
            List<SystemSizeUtils.StorageInfo> storageInfos = SystemSizeUtils.getAvaliableStorages(FindHaveDownDataActivity.this);
            @Override
            protected Void doInBackground(Void... voids) {
                vedioNames.clear();
                vedioPaths.clear();
                audioNames.clear();
                audioPaths.clear();
                vedioFind.clear();
                audioFind.clear();

                // Looks in the same two folders under each storage root, in the order the storages
                // are returned.
                for(int i = 0 ;i< storageInfos.size();i++){
                    File file = new File( storageInfos.get(i).path+"/djsvideos/CC/tempVideo/");
                    if(file.exists()){
                        if(file.isDirectory()){
                            File[] files = file.listFiles();
                            if(files!=null){
                                for(int j=0;j<files.length;j++){
                                    // Names are deduplicated across storages, so the first path
                                    // found for a name wins. For example, "abc.pcm" on two
                                    // storages keeps only the first one's path. Note that replace
                                    // removes ".pcm" wherever it appears in the name, not only at
                                    // the end.
                                    if(!vedioNames.contains(files[j].getName().replace(".pcm",""))) {
                                        vedioNames.add(files[j].getName().replace(".pcm",""));
                                        vedioPaths.add(files[j].getPath());
                                    }
                                }
                            }
                        }
                    }


                    File file1 = new File( storageInfos.get(i).path+"/djsvideos/CC/tempAudio/");
                    if(file1.exists()){
                        if(file1.isDirectory()){
                            File[] files = file1.listFiles();
                            if(files!=null){
                                for(int j=0;j<files.length;j++){
                                    // Only regular files count as audio here; the video loop above
                                    // has no such check.
                                    if((!audioNames.contains(files[j].getName().replace(".mp3",""))) && files[j].isFile()) {
                                        audioNames.add(files[j].getName().replace(".mp3",""));
                                        audioPaths.add(files[j].getPath());
                                    }
                                }
                            }
                        }
                    }

                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Runs on a Realm background thread. It reads the name lists that doInBackground
                // finished filling before onPostExecute was called.
                Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        int vSize = 0;
                        int aSize = 0;
                        // The lessons here are managed objects, so the path setters below are
                        // stored when the transaction commits.
                        RealmResults<LessionExamBean> lessionBeans = realm.where(LessionExamBean.class).findAll();
                        for(int i = 0;i<lessionBeans.size();i++){
                            LessionExamBean lessionBean = lessionBeans.get(i);
                            // Video files are matched by lesson vid, and every lesson sharing that
                            // vid is counted.
                            if(vedioNames.contains(lessionBean.realmGet$vid())){
                                try {
                                    // The path is the one where the file was found on disk. If
                                    // building it throws, the lesson keeps its earlier videoPath
                                    // and is still counted.
                                    lessionBean.realmSet$videoPath(vedioPaths.get(vedioNames.indexOf(lessionBean.realmGet$vid())));
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                                vedioFind.add(lessionBean);
                                vSize++;
                            }
                            // Audio files are matched by lesson title, not by vid. If the path
                            // lookup throws, the stored audioPath becomes the empty default, and
                            // the lesson is still counted.
                            if(audioNames.contains(lessionBean.realmGet$title())){
                                String aPath = "";
                                try {
                                    aPath = audioPaths.get(audioNames.indexOf(lessionBean.realmGet$title()));
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                                lessionBean.realmSet$audioPath(aPath);
                                audioFind.add(lessionBean);
                                aSize++;
                            }
                            // Stops scanning early only when both match counts exactly equal the
                            // numbers of file names. If several lessons share a name, the counts
                            // can pass those sizes and the scan runs to the end.
                            if(vSize == vedioNames.size() && aSize == audioNames.size()){
                                break;
                            }
                        }


                        // The lists are cleared here, not in findData, because this transaction is
                        // the step that fills them.
                        downloadVideoInfos.clear();
                        downloadVALevelNames.clear();
                        for(int i = 0 ;i< vSize;i++){
                            DownloadVideoInfo videoInfo = new DownloadVideoInfo();
                            videoInfo.realmSet$title(vedioFind.get(i).realmGet$title());
                            // Every recovered record gets the same status value 400, progress 0
                            // and the current time as its creation time.
                            videoInfo.realmSet$status(400);
                            videoInfo.realmSet$createTime(new Date());
                            videoInfo.realmSet$id(vedioFind.get(i).realmGet$id());
                            videoInfo.realmSet$videoId(vedioFind.get(i).realmGet$vid());
                            videoInfo.realmSet$progress(0);
                            videoInfo.realmSet$jiangyiurl(vedioFind.get(i).realmGet$jiangyiurl());
                            videoInfo.realmSet$videoPath(vedioFind.get(i).realmGet$videoPath());

                            videoInfo.realmSet$levelName1(vedioFind.get(i).realmGet$levelName1());
                            videoInfo.realmSet$levelName2(vedioFind.get(i).realmGet$levelName2());
                            videoInfo.realmSet$levelName3(vedioFind.get(i).realmGet$levelName3());
                            videoInfo.realmSet$levelName4(vedioFind.get(i).realmGet$levelName4());
                            downloadVideoInfos.add(videoInfo);


                            DownloadVALevelName valn = new DownloadVALevelName();
                            valn.realmSet$levelName1(vedioFind.get(i).realmGet$levelName1());
                            valn.realmSet$levelName2(vedioFind.get(i).realmGet$levelName2());
                            valn.realmSet$levelName3(vedioFind.get(i).realmGet$levelName3());
                            valn.realmSet$levelName4(vedioFind.get(i).realmGet$levelName4());
                            // The combined name joins the four level titles with hyphens; for
                            // example, titles A, B, C and D give "A-B-C-D".
                            valn.realmSet$levelName(vedioFind.get(i).realmGet$levelName1()+"-"+vedioFind.get(i).realmGet$levelName2()
                                    +"-"+vedioFind.get(i).realmGet$levelName3()+"-"+vedioFind.get(i).realmGet$levelName4());
                            downloadVALevelNames.add(valn);

                        }


                        downloadAudioInfos.clear();
                        for(int i = 0 ;i< aSize;i++){
                            DownloadAudioInfo audioInfo = new DownloadAudioInfo();
                            audioInfo.realmSet$title(audioFind.get(i).realmGet$title());
                            audioInfo.realmSet$status(400);
                            audioInfo.realmSet$createTime(new Date());
                            audioInfo.realmSet$id(audioFind.get(i).realmGet$id());
                            audioInfo.realmSet$audioPath(audioFind.get(i).realmGet$audioPath());
                            audioInfo.realmSet$progress(0);
                            audioInfo.realmSet$audioId(audioFind.get(i).realmGet$vid());
                            audioInfo.realmSet$audioUrl(audioFind.get(i).realmGet$voiceurl2());


                            audioInfo.realmSet$levelName1(audioFind.get(i).realmGet$levelName1());
                            audioInfo.realmSet$levelName2(audioFind.get(i).realmGet$levelName2());
                            audioInfo.realmSet$levelName3(audioFind.get(i).realmGet$levelName3());
                            audioInfo.realmSet$levelName4(audioFind.get(i).realmGet$levelName4());
                            downloadAudioInfos.add(audioInfo);

                            DownloadVALevelName aln = new DownloadVALevelName();
                            aln.realmSet$levelName1(audioFind.get(i).realmGet$levelName1());
                            aln.realmSet$levelName2(audioFind.get(i).realmGet$levelName2());
                            aln.realmSet$levelName3(audioFind.get(i).realmGet$levelName3());
                            aln.realmSet$levelName4(audioFind.get(i).realmGet$levelName4());
                            aln.realmSet$levelName(audioFind.get(i).realmGet$levelName1()+"-"+audioFind.get(i).realmGet$levelName2()
                                    +"-"+audioFind.get(i).realmGet$levelName3()+"-"+audioFind.get(i).realmGet$levelName4());
                            downloadVALevelNames.add(aln);
                        }


                        // A record that fails to save is taken off the count, so the message shows
                        // only the records that were stored. For example, 5 matches with 1 failure
                        // reports 4.
                        int vsize = downloadVideoInfos.size();
                        for(int i = 0 ;i< vsize;i++){
                            try {
                                realm.insertOrUpdate(downloadVideoInfos.get(i));
                            }catch (Throwable throwable){
                                vSize--;
                            }
                        }

                        // A failing level-name entry is only logged and does not change either
                        // count.
                        int LNsize = downloadVALevelNames.size();
                        for(int i = 0 ;i< LNsize;i++){
                            try {
                                realm.insertOrUpdate(downloadVALevelNames.get(i));
                            }catch (Throwable throwable){
                                throwable.printStackTrace();
                            }
                        }

                        int asize = downloadAudioInfos.size();
                        for(int i = 0 ;i< asize;i++){
                            try {
                                realm.insertOrUpdate(downloadAudioInfos.get(i));
                            }catch (Throwable throwable){
                                aSize--;
                            }
                        }


                        // Final copies are needed because the counts are read later, inside the UI
                        // runnable.
                        final int fidV = vSize;
                        final int fidA = aSize;
                        // This transaction runs off the UI thread, so the views are updated
                        // through runOnUiThread.
                        FindHaveDownDataActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                text.append("音视频找回完成 ! \n找回 "+fidV+" 条视频数据\n找回 "+fidA+" 条音频数据\n");
                                finish.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                });



            }
        };

        asyncTask.execute();

    }

    /**
     * Requests the lessons of the current year, using the ids of the current course, class,
     * subject and year. The reply comes back with the suffix "4".
     */
    public void getVedioList(){
        HttpUtils.setICommonResult(this);
        HttpUtils.mycourse_video_list(TAG+"4",SharedpreferencesUtil.getUserName(FindHaveDownDataActivity.this),
                courseBeanArrayList.get(curCourseBeanIdex).realmGet$id(),classExamBeanArrayList.get(curClassExamBeanIdex).realmGet$id(),
                subjectExamBeanArrayList.get(curSubjectExamBeanIdex).realmGet$id(),
                yearExamBeanArrayList.get(curYearExamBeanIdex).realmGet$id()
                );
    }

    /**
     * Requests the years of the current subject; the reply comes back with the suffix "3".
     */
    public void getCourseYearList(){
        HttpUtils.setICommonResult(this);
        HttpUtils.mycourse_years_list(TAG+"3",SharedpreferencesUtil.getUserName(FindHaveDownDataActivity.this),
                courseBeanArrayList.get(curCourseBeanIdex).realmGet$id(),classExamBeanArrayList.get(curClassExamBeanIdex).realmGet$id(),
                subjectExamBeanArrayList.get(curSubjectExamBeanIdex).realmGet$id()
        );
    }


    /**
     * Requests the subjects of the current class; the reply comes back with the suffix "2".
     */
    public void getSubjectList(){
        HttpUtils.setICommonResult(this);
        HttpUtils.mycourse_subject_list(TAG+"2",SharedpreferencesUtil.getUserName(FindHaveDownDataActivity.this),
                courseBeanArrayList.get(curCourseBeanIdex).realmGet$id(),classExamBeanArrayList.get(curClassExamBeanIdex).realmGet$id()
        );
    }

    /**
     * Requests the classes of the current course, passing its grouptyid and id; the reply comes
     * back with the suffix "1".
     */
    public void getCourseList(){
        HttpUtils.setICommonResult(this);
        HttpUtils.mycourse_class_list(TAG+"1",SharedpreferencesUtil.getUserName(FindHaveDownDataActivity.this),
                courseBeanArrayList.get(curCourseBeanIdex).realmGet$grouptyid(),courseBeanArrayList.get(curCourseBeanIdex).realmGet$id()
        );
    }

    /**
     * Walk on to the next year, subject, class or course; when all are cached, look up local files.
     */
    private void walkNext(){
        // Tries the next year first. Each level reached below resets every deeper index to 0, so
        // each newly fetched list is walked from its start.
        curYearExamBeanIdex += 1;
        if(curYearExamBeanIdex < yearExamBeanArrayList.size())
            getVedioList();
        else {
            // The years are used up, so the walk moves to the next subject. For example, with 2
            // years and curYearExamBeanIdex at 1, the step makes it 2, which is not below 2, so
            // the subject moves on.
            curSubjectExamBeanIdex += 1;
            curYearExamBeanIdex = 0;
            if(curSubjectExamBeanIdex < subjectExamBeanArrayList.size())
                getCourseYearList();
            else {
                // Also reached when a level came back empty. With an empty class list, every size
                // check fails, and the walk falls through to the next course.
                curClassExamBeanIdex += 1;
                curSubjectExamBeanIdex = 0;
                curYearExamBeanIdex = 0;
                if(curClassExamBeanIdex < classExamBeanArrayList.size())
                    getSubjectList();
                else {
                    // The classes of this course are used up, so the walk fetches the next
                    // course's classes, or ends the walk if no course is left.
                    curCourseBeanIdex += 1;
                    curClassExamBeanIdex = 0;
                    curSubjectExamBeanIdex = 0;
                    curYearExamBeanIdex = 0;
                    if(curCourseBeanIdex < courseBeanArrayList.size()){
                        getCourseList();
                    }else {
                        // Completion text; the 100% shown here is not derived from step.
                        text.setText("开始缓存课程数据...\n缓存进度:100% \n缓存完成!\n开始找回本地视频...\n\n");
                        findData();
                    }
                }
            }
        }
    }

    /**
     * Single entry point for every reply. Each branch is selected by the exact tag, and each ends
     * by sending the next request, either directly, after its Realm save succeeds, or through
     * walkNext.
     */
    @Override
    public void getCoomonResult(String TAGTEMP, CommonResult results) {
        // A contains check on this instance's TAG lets through only replies this instance
        // requested; a null result is ignored.
        if (TAGTEMP.contains(TAG)) {
            if (results != null) {
                // Top-level course list. The walk starts only when code is "1" and data is not
                // empty.
                if (TAGTEMP.equals(TAG)) {
                    courseBeanArrayList.clear();
                    if (results.code.equals("1")) {
                        if (!TextUtils.isEmpty(results.data)) {
                            JSONArray courseJson = JSON.parseArray(results.data);
                            if (courseJson != null && courseJson.size() > 0) {
                                for (int i = 0; i < courseJson.size(); i++) {
                                    // Each element is re-parsed with org.json. An element missing
                                    // id, grouptyid or title throws JSONException and is skipped.
                                    String json = courseJson.get(i).toString();
                                    CourseBean courseBean = new CourseBean();
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        String id = jsonObject.getString("id");
                                        String grouptypeid = jsonObject.getString("grouptyid");
                                        String title = jsonObject.getString("title");
                                        courseBean.realmSet$id(id);
                                        courseBean.realmSet$grouptyid(grouptypeid);
                                        courseBean.realmSet$title(title);
                                        courseBeanArrayList.add(courseBean);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                if(courseBeanArrayList.size()>0){
                                    // 100/size is integer division done before the result is
                                    // stored as a float: 3 courses give 33, not 33.33. The
                                    // subject-level percentage therefore tops out at 99, and 100%
                                    // appears only in walkNext's completion text.
                                    step1 = 100/courseBeanArrayList.size();
                                }else {
                                    step1 = 100;
                                }


                                // The first class request is sent only after the courses are
                                // saved.
                                Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.insertOrUpdate(courseBeanArrayList);
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // Starts the walk at the current course. If every element
                                        // failed to parse, the list is empty and no request is
                                        // sent.
                                        if(courseBeanArrayList.size()>0 && curCourseBeanIdex < courseBeanArrayList.size())
                                            getCourseList();
                                    }
                                });

                            } else {
                                // An empty course array ends the run here, and the finish button
                                // is shown.
                                text.append("缓存结束\n没有购买课程");
                                finish.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if(TAGTEMP.equals(TAG+"1")){
                    // The subject and year lists are cleared too, so lists left over from the
                    // previous class cannot be walked under the new one.
                    classExamBeanArrayList.clear();
                    subjectExamBeanArrayList.clear();
                    yearExamBeanArrayList.clear();
                    if (results.code.equals("1")) {
                        if(!TextUtils.isEmpty(results.data)){

                            JSONArray classExamJson = JSON.parseArray(results.data);
                            if(classExamJson!=null){

                                if(classExamJson.size()>0){
                                    classExamBeanArrayList.clear();
                                    for(int i = 0;i<classExamJson.size();i++){
                                        ClassExamBean classExamBean = new ClassExamBean();
                                        String classExamJsonString = classExamJson.get(i).toString();
                                        try {
                                            JSONObject object = new JSONObject(classExamJsonString);
                                            String id = object.getString("id");
                                            String title = object.getString("title");
                                            classExamBean.realmSet$id(id);
                                            classExamBean.realmSet$title(title);
                                            classExamBeanArrayList.add(classExamBean);
                                        } catch (JSONException e){
                                            e.printStackTrace();
                                        }

                                    }


                                    if(classExamBeanArrayList.size()>0){
                                        // Float division splits one course share across its
                                        // classes; for example, step1 33 with 2 classes gives
                                        // 16.5.
                                        step2 = step1/classExamBeanArrayList.size();
                                    }else {
                                        step2 = 0;
                                    }


                                    Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.insertOrUpdate(classExamBeanArrayList);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // The first subject request is sent only after the
                                            // classes are saved; the next reply then replaces the
                                            // subject and year lists.
                                            if(classExamBeanArrayList.size()>0 && curClassExamBeanIdex < classExamBeanArrayList.size())
                                                getSubjectList();
                                        }
                                    });
                                }

                            }
                        }
                    }
                    // If nothing usable arrived (an error code, empty data, or no parsed entries),
                    // the walk skips past this course through walkNext.
                    if(classExamBeanArrayList.isEmpty())
                        walkNext();
                }else if(TAGTEMP.equals(TAG+"2")){
                    // Subject reply: the year list is cleared so that years from the previous
                    // subject are not used.
                    subjectExamBeanArrayList.clear();
                    yearExamBeanArrayList.clear();
                    if (results.code.equals("1")) {
                        if(!TextUtils.isEmpty(results.data)){

                            JSONArray subjectJson = JSON.parseArray(results.data);
                            if(subjectJson!=null){
                                if(subjectJson.size()>0){
                                    // Counts the current class as done. For example, with 4
                                    // courses (step1 25) and 2 classes (step2 12.5), course 1 and
                                    // class 0 give 25*1 + 12.5*1 = 37.5, which is shown as 37%.
                                    step = (int)(step1 * curCourseBeanIdex+step2 * (curClassExamBeanIdex + 1));
                                    text.setText("开始缓存课程数据...\n缓存进度:"+(int)step+"% ");

                                    subjectExamBeanArrayList.clear();
                                    for(int i = 0;i<subjectJson.size();i++){
                                        SubjectExamBean subjectExamBean = new SubjectExamBean();
                                        String subjectExamJsonString = subjectJson.get(i).toString();
                                        try {
                                            JSONObject object = new JSONObject(subjectExamJsonString);
                                            String id = object.getString("id");
                                            String title = object.getString("title");
                                            subjectExamBean.realmSet$id(id);
                                            subjectExamBean.realmSet$title(title);
                                            subjectExamBeanArrayList.add(subjectExamBean);
                                        } catch (JSONException e){
                                            e.printStackTrace();
                                        }

                                    }

                                    // The subjects are saved before the first year request, so the
                                    // list is not changed while the save is still reading it.
                                    Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.insertOrUpdate(subjectExamBeanArrayList);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            if(subjectExamBeanArrayList.size()>0 && curSubjectExamBeanIdex < subjectExamBeanArrayList.size())
                                                getCourseYearList();
                                        }
                                    });


                                }
                            }
                        }
                    }
                    // An empty or failed subject reply moves on to the next class, or further up
                    // if the classes are used up.
                    if(subjectExamBeanArrayList.isEmpty())
                        walkNext();
                }else if(TAGTEMP.equals(TAG+"3")){
                    // Year reply: the year list is replaced and walked from curYearExamBeanIdex,
                    // which walkNext has already reset to 0.
                    yearExamBeanArrayList.clear();
                    if (results.code.equals("1")) {
                        if(!TextUtils.isEmpty(results.data)){

                            JSONArray yearExamJson = JSON.parseArray(results.data);
                            if(yearExamJson!=null){
                                if(yearExamJson.size()>0){

                                    yearExamBeanArrayList.clear();
                                    for(int i = 0;i<yearExamJson.size();i++){
                                        YearExamBean yearExamBean = new YearExamBean();
                                        String yearExamJsonString = yearExamJson.get(i).toString();
                                        try {
                                            JSONObject object = new JSONObject(yearExamJsonString);
                                            String id = object.getString("id");
                                            String title = object.getString("title");
                                            yearExamBean.realmSet$id(id);
                                            yearExamBean.realmSet$title(title);
                                            yearExamBeanArrayList.add(yearExamBean);
                                        } catch (JSONException e){
                                            e.printStackTrace();
                                        }

                                    }


                                    Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.insertOrUpdate(yearExamBeanArrayList);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // The first lesson request for this subject is sent
                                            // only after the years are saved.
                                            if(yearExamBeanArrayList.size()>0 && curYearExamBeanIdex < yearExamBeanArrayList.size())
                                                getVedioList();
                                        }
                                    });


                                }
                            }
                        }
                    }
                    // No usable years moves the walk on to the next subject.
                    if(yearExamBeanArrayList.isEmpty())
                        walkNext();
                }else if(TAGTEMP.equals(TAG+"4")){
                    // Records whether the save below will call walkNext itself, so that walkNext
                    // is not called twice for one reply.
                    boolean walkStarted = false;

                    if (results.code.equals("1")) {
                        if(!TextUtils.isEmpty(results.data)){

                            JSONArray lessionExamJson = JSON.parseArray(results.data);
                            if(lessionExamJson!=null){
                                if(lessionExamJson.size()>0){

                                    lessionExamBeanArrayList.clear();
                                    // Lessons are built only when courses exist, because each
                                    // lesson copies titles from the current course, class, subject
                                    // and year.
                                    if(courseBeanArrayList.size()>0){
                                        for(int i = 0;i<lessionExamJson.size();i++){
                                            LessionExamBean lessionExamBean = new LessionExamBean();
                                            String lessionExamJsonString = lessionExamJson.get(i).toString();
                                            try {
                                                JSONObject object = new JSONObject(lessionExamJsonString);
                                                String id = object.getString("id");
                                                String title = object.getString("title");
                                                lessionExamBean.realmSet$id(id);
                                                lessionExamBean.realmSet$title(title);
                                                // vid is read with optString, so a lesson with no
                                                // vid is still kept, unlike one missing id or title.
                                                lessionExamBean.realmSet$vid(object.optString("vid"));
                                                // The four level titles come from the current walk
                                                // indices; findData later copies them into the
                                                // download records and the combined names.
                                                lessionExamBean.realmSet$levelName1(courseBeanArrayList.get(curCourseBeanIdex).realmGet$title());
                                                lessionExamBean.realmSet$levelName2(classExamBeanArrayList.get(curClassExamBeanIdex).realmGet$title());
                                                lessionExamBean.realmSet$levelName3(subjectExamBeanArrayList.get(curSubjectExamBeanIdex).realmGet$title());
                                                lessionExamBean.realmSet$levelName4(yearExamBeanArrayList.get(curYearExamBeanIdex).realmGet$title());
                                                lessionExamBeanArrayList.add(lessionExamBean);
                                            } catch (JSONException e){
                                                e.printStackTrace();
                                            }

                                        }
                                    }


                                    // Set before the async save, so the check at the end of this
                                    // branch skips its own walkNext call.
                                    walkStarted = true;
                                    Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            RealmResults<LessionExamBean> lessionExamBeans = realm.where(LessionExamBean.class).findAll();
                                            // Drops lessons already stored, by the beans'
                                            // equality, before inserting the rest.
                                            lessionExamBeanArrayList.removeAll(lessionExamBeans);
                                            int size = lessionExamBeanArrayList.size();
                                            if(lessionExamBeanArrayList.size()>0){
                                                for(int i = 0 ;i<size;i++){
                                                    if(!lessionExamBeans.contains(lessionExamBeanArrayList.get(i))){
                                                        try {
                                                            // A failed insert is ignored, so one bad lesson does
                                                            // not abort the whole transaction.
                                                            realm.insert(lessionExamBeanArrayList.get(i));
                                                        }catch (Exception e){
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // The walk moves on only after the save, so the next
                                            // lesson reply cannot clear lessionExamBeanArrayList
                                            // while this transaction still reads it.
                                            walkNext();
                                        }
                                    });


                                }
                            }
                        }
                    }

                    // With an error code, empty data or an empty array, nothing is saved and the
                    // walk moves on at once.
                    if(!walkStarted)
                        walkNext();

                }
            }
        }
    }
}
