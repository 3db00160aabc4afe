/*
 * A settings screen that shows how much disk space cached videos, audio and handout PDFs use under
 * the selected storage root, deletes them by category or all at once, and switches the root
 * between mounted storages. onCreate binds views through initView, then initSizeData resolves the
 * root from SharedpreferencesUtil, creates the three cache folders under djsvideos/CC, and fills
 * the size labels and per-volume totals. One click listener routes taps to showDialogs or
 * showChangePathDialogs. A confirmed delete stops the matching download service, clears its
 * in-memory download list, deletes the files and Realm records, then reruns initSizeData; a new
 * path is saved by runnable() before sizes are recomputed.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadJiangyiInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryAudioBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryVideoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryVideoBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SystemSizeUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadAudioService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadJiangyiService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadVideoService;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileClearActivity extends BaseActivity {
    View clear_all_files;
    View back_tv;
    View back_iv;
    /**
     * Holds the last task posted by runnable(); it is only reset to null in onDestroy.
     */
    private Runnable runnable=null;

    TextView tollbar_title;
    TextView video_size_tv;
    TextView audio_size_tv;
    TextView pdf_size_tv;
    Button clear_all_vedios;
    Button clear_all_audios;
    Button clear_all_pdffiles;
    Button change_filepath;
    TextView cur_rootpath;
    TextView sys_size_tv;

    /**
     * Static copy of the activity context, set in onCreate and read by initSizeData and the delete
     * dialog; runnable() does nothing while it is null, which is the case after onDestroy.
     */
    private static Context context;
    /**
     * Static reference to the live instance, used by the delete dialog to show and dismiss the
     * progress dialog; onDestroy clears it only when it still points to the instance being
     * destroyed.
     */
    public static FileClearActivity fileClearActivity;
    /**
     * A single listener shared by every button, dispatching on the view id; the four clear buttons
     * pass their own id to showDialogs, where it selects which category is wiped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.back_iv || i == R.id.back_tv) {
                FileClearActivity.this.finish();

            } else if (i == R.id.clear_all_vedios) {
                showDialogs(v.getId());
            } else if (i == R.id.clear_all_audios) {
                showDialogs(v.getId());
            } else if (i == R.id.clear_all_pdffiles) {
                showDialogs(v.getId());
            } else if (i == R.id.clear_all_files) {
                showDialogs(v.getId());
            } else if (i == R.id.change_filepath) {
                showChangePathDialogs();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_clear);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        context=this;
        fileClearActivity=this;
        tollbar_title.setText("文件缓存管理");
        // The path button is only offered when at least two storages are reported; with one there
        // is nothing to switch to.
        if (SystemSizeUtils.getAvaliableStorages(this).size() < 2) {
            change_filepath.setVisibility(View.GONE);
        } else {
            change_filepath.setVisibility(View.VISIBLE);
        }
        // The stored value is a storage label followed by a path, so the first separator-split
        // segment is the label alone; for example "内置sd卡/storage/emulated/0/..." gives values[0] =
        // "内置sd卡". Without a separator the label keeps its layout text.
        String rootPathReal = SharedpreferencesUtil.getRootPathReal(this);
        String[] values = rootPathReal.split(File.separator);
        if (rootPathReal.contains(File.separator)) {
            cur_rootpath.setText("当前文件保存路径：" + values[0]);
        }
        // initSizeData runs synchronously on the main thread between showing and dismissing the
        // progress dialog.
        showProDialog();
        initSizeData();
        dismissProDialog();
    }

    /**
     * Must run before any field is used, since every view field is null until it is looked up here
     * and the listeners are attached.
     */
    private void initView() {
        clear_all_files=findViewById(R.id.clear_all_files);
        back_tv=findViewById(R.id.back_tv);
        back_iv=findViewById(R.id.back_iv);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        video_size_tv = (TextView) findViewById(R.id.video_size_tv);
        audio_size_tv = (TextView) findViewById(R.id.audio_size_tv);
        pdf_size_tv = (TextView) findViewById(R.id.pdf_size_tv);
        clear_all_vedios = (Button) findViewById(R.id.clear_all_vedios);
        clear_all_audios = (Button) findViewById(R.id.clear_all_audios);
        clear_all_pdffiles = (Button) findViewById(R.id.clear_all_pdffiles);
        change_filepath = (Button) findViewById(R.id.change_filepath);
        cur_rootpath = (TextView) findViewById(R.id.cur_rootpath);
        sys_size_tv = (TextView) findViewById(R.id.sys_size_tv);
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        clear_all_vedios.setOnClickListener(onClickListener);
        clear_all_audios.setOnClickListener(onClickListener);
        clear_all_pdffiles.setOnClickListener(onClickListener);
        clear_all_files.setOnClickListener(onClickListener);
        change_filepath.setOnClickListener(onClickListener);

    }
    /**
     * Chooses the cache root, makes sure the video, audio and PDF folders exist, writes their
     * sizes, enables each clear button only when its folder is non-empty, and lists total and free
     * space for every mounted storage.
     */
    public  void initSizeData(){
        List<SystemSizeUtils.StorageInfo>  stroagePaths=SystemSizeUtils.getAvaliableStorages(context);
        int length = stroagePaths.size();
        boolean isMoreMouted=false;
        // initSdCardPathInApp is only called when more than one storage is reported, ahead of the
        // getSdCardPath read below.
        if(length >1){
            isMoreMouted=true;
            CommonUtils.initSdCardPathInApp(getApplicationContext());
        }
        File file = null;
        // The SD card path is used only when the stored label has no "内置" marker, has the "外置"
        // marker, and more than one storage is present; every other case uses the stored root
        // path.
        if(!SharedpreferencesUtil.getRootPathReal(context).contains("内置")
                &&SharedpreferencesUtil.getRootPathReal(context).contains("外置")&&isMoreMouted){
            file = new File(SharedpreferencesUtil.getSdCardPath(this));
        }else{
            // only one storage mounted: fall back to the internal download directory
            if(!isMoreMouted){
                // With a single storage, the stored root is overwritten with "内置sd卡" plus the
                // app's own Downloads directory, so a previously chosen external path is replaced
                // before getRootPath is read.
                SharedpreferencesUtil.saveRootPath(context, "内置sd卡"
                        + context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
            }
            file = new File(SharedpreferencesUtil.getRootPath(this));
        }
        // The folders are created when absent so that the size lookup always has a directory to
        // measure, including right after a clear.
        File file2 = new File(file + "/djsvideos/CC/tempVideo/");
        if (!file2.exists() || !file2.isDirectory()) {
            file2.mkdirs();
        }
        video_size_tv.setText(CommonUtils.getAutoFileOrFilesSize(file2.getAbsolutePath(),getApplicationContext()));
        // The check compares the formatted text, so a button is disabled only when
        // getAutoFileOrFilesSize returns exactly "0B"; for example an empty tempVideo folder gives
        // "0B" and disables clear_all_vedios.
        clear_all_vedios.setEnabled(!video_size_tv.getText().equals("0B"));
        File file3 = new File(file + "/djsvideos/CC/tempAudio/");
        if (!file3.exists() || !file3.isDirectory()) {
            file3.mkdirs();
        }
        audio_size_tv.setText(CommonUtils.getAutoFileOrFilesSize(file3.getAbsolutePath(),getApplicationContext()));
        
        clear_all_audios.setEnabled(!audio_size_tv.getText().equals("0B"));
        File file4 = new File(file + "/djsvideos/CC/jiangyiPDF/");
        if (!file4.exists() || !file4.isDirectory()) {
            file4.mkdirs();
        }
        pdf_size_tv.setText(CommonUtils.getAutoFileOrFilesSize(file4.getAbsolutePath(),getApplicationContext()));
        clear_all_pdffiles.setEnabled(!pdf_size_tv.getText().equals("0B"));
        // The text is reset and then one line is appended per mounted storage, labelled external
        // when isRemoveable is set and internal otherwise; unmounted entries add nothing.
        sys_size_tv.setText("");
        for (int i = 0; i < stroagePaths.size(); i++) {
            if( stroagePaths.get(i).isMounted()){
                if(stroagePaths.get(i).isRemoveable){
                    sys_size_tv.append("外置sd卡："+ SystemSizeUtils.getInternalToatalSpace(this, stroagePaths.get(i).path)+
                            "       可用：" +SystemSizeUtils.getMemoryFree(this, stroagePaths.get(i).path)+"\n");
                }else{
                    sys_size_tv.append("内置sd卡："+SystemSizeUtils.getInternalToatalSpace(this, stroagePaths.get(i).path)+
                            "       可用：" +SystemSizeUtils.getMemoryFree(this, stroagePaths.get(i).path)+"\n");
                }

            }
        }
    }

    /**
     * Two steps: a confirmation dialog, then a list of mounted storages whose chosen entry is
     * handed to runnable().
     */
    private void showChangePathDialogs() {
        new SuperDialog.Builder(this)

                .setMessage("修改之后的新下载的文件位置将发生改变，已经下载完毕的文件位置不会变，你确定要修改么？")
                .setPositiveButton("修改", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // This text is restored in both the list's cancel handler and at the end
                        // of runnable(), including its error path.
                        change_filepath.setText("正在执行。。。");
                            List<SystemSizeUtils.StorageInfo> avaliableStorage = SystemSizeUtils.getAvaliableStorages(FileClearActivity.this);
                            // Unmounted entries are removed first, so itemts holds exactly one
                            // entry per remaining storage and a list position maps straight back
                            // to it.
                            List<SystemSizeUtils.StorageInfo> notMountOnes = new ArrayList<SystemSizeUtils.StorageInfo>();
                            for (SystemSizeUtils.StorageInfo avaliableStorage2 : avaliableStorage) {
                                if (!avaliableStorage2.isMounted()) {
                                    notMountOnes.add(avaliableStorage2);
                                }
                            }
                            avaliableStorage.removeAll(notMountOnes);
                            if (avaliableStorage != null) {
                                final String[] itemts = new String[avaliableStorage.size()];
                                for (int i = 0; i < avaliableStorage.size(); i++) {
                                    if (avaliableStorage.get(i).isMounted()) {
                                        // Each item is a label plus the volume path, for example
                                        // "外置sd卡" followed by the card path; runnable() checks
                                        // that prefix to decide how to store the choice.
                                        itemts[i] = (avaliableStorage.get(i).isRemoveable ? "外置sd卡" : "内置sd卡") + avaliableStorage.get(i).path;
                                    }
                                }
                                // Refreshes the current-path label from the stored value before
                                // the list is shown.
                                String rootPathReal = SharedpreferencesUtil.getRootPathReal(FileClearActivity.this);
                                String[] values = rootPathReal.split(File.separator);
                                if (rootPathReal.contains(File.separator)) {
                                    cur_rootpath.setText("当前文件保存路径：" + values[0]);
                                }
                                new SuperDialog.Builder(FileClearActivity.this)
                                        .setTitle("请选择要使用的路径")
                                        .setItems(itemts, new SuperDialog.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(final int position) {
                                                // The position indexes itemts, so the selected label
                                                // and path are passed on unchanged.
                                                runnable(itemts[position]);
                                            }
                                        })
                                        .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                                            @Override
                                            public void onClick(View v) {
                                                change_filepath.setText("修改所有文件保存位置");
                                            }
                                        })
                                        .setCancelable(true)

                                        .build();
                            }

                    }
                })
                .setNegativeButton("取消", null)
                .build();
    }

    /**
     * Posts the save to the UI thread: stores the new root, recomputes sizes, restores the button
     * text, dismisses the progress dialog and refreshes the path label. Any Throwable restores the
     * button text and prints its stack trace.
     */
    public void runnable(final String selPath) {
               runOnUiThread(runnable = new Runnable() {
                   
                        @Override
                        public void run() {
                            try {
                              if(context != null){
                            // The stored root becomes the chosen external card, or the app's own
                            // download directory for internal storage, and the sizes are then
                            // recomputed for it.
                            SharedpreferencesUtil.saveRootPath(context, selPath.startsWith("外置") ? selPath
                                    : "内置sd卡" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
                            // Must come after the save, because initSizeData reads the stored root
                            // to decide which folders to measure.
                            initSizeData();
                            change_filepath.setText("修改所有文件保存位置");
                            dismissProDialog();
                            String rootPathReal = SharedpreferencesUtil.getRootPathReal(FileClearActivity.this);
                            String[] values = rootPathReal.split(File.separator);
                            if (rootPathReal.contains(File.separator)) {
                                cur_rootpath.setText("当前文件保存路径：" + values[0]);
                            }
                              }
                       } catch (Throwable t) {// 捕获错误消息
                           change_filepath.setText("修改所有文件保存位置");
                            t.printStackTrace();
                                    }
                            
                                }
                      
                            });
                      
                    }

    /**
     * Confirms and performs a delete for the button id given. The id also picks the word inserted
     * in the message; clear_all_files falls through to default, so the message names no category.
     */
    public void showDialogs(final int ids){
        String msg="";
        switch (ids){
            case R.id.clear_all_pdffiles:
                msg="pdf";
                break;
            case R.id.clear_all_vedios:
                msg="视频";
                break;
            case R.id.clear_all_audios:
                msg="音频";
                break;
            default:break;
        }
        new SuperDialog.Builder(this)

                .setMessage("确定要删除所有"+msg+"文件以及文件夹么？\n删除后无法恢复")
                .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog is reached through the static instance, so it is
                        // skipped once that reference has been cleared.
                        if(fileClearActivity != null) {
                            fileClearActivity.showProDialog();
                        }

                        List<SystemSizeUtils.StorageInfo> stroagePaths = SystemSizeUtils.getAvaliableStorages(context);
                        int length = stroagePaths.size();
                        boolean isMoreMouted = false;
                        if (length > 1) {
                            isMoreMouted = true;
                        }
                        File file = null;
                            // The internal stored root is used when the label lacks "外置" or only
                            // one storage is present, after resetting it to the app Downloads
                            // directory in the single-storage case. Otherwise the SD card path is
                            // used, and the method dismisses the progress dialog and returns early
                            // if the label no longer has "外置".
                            if (!SharedpreferencesUtil.getRootPathReal(getApplicationContext()).contains("外置") || !isMoreMouted) {
                                if (!isMoreMouted) {
                                    SharedpreferencesUtil.saveRootPath(context, "内置sd卡"
                                            + context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
                                }
                                file = new File(SharedpreferencesUtil.getRootPath(FileClearActivity.this));

                          } else {
                                if (SharedpreferencesUtil.getRootPathReal(getApplicationContext()).contains("外置")) {
                                    file = new File(SharedpreferencesUtil.getSdCardPath(FileClearActivity.this));
                              }else{
                                    if(fileClearActivity != null){
                                        fileClearActivity.dismissProDialog();
                                    }
                                    return;
                                }
                            }

                        // Each category follows the same order: stop its download service and
                        // clear its in-memory download list before deleting files, then remove its
                        // Realm records.
                        switch (ids){
                            case R.id.clear_all_pdffiles:

                                stopService(new Intent(FileClearActivity.this, DownloadJiangyiService.class));
                                DownloadDataManager.getDownloadingJiangyiInfos().clear();
                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/jiangyiPDF/"));
                                }
                                // PDF records are removed through
                                // DownloadDataManager.executeAndClose, while the other categories
                                // use an asynchronous transaction on the default Realm instance.
                                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.delete(DownloadJiangyiInfo.class);
                                    }
                                }, null, null);
                                FileClearActivity.this.showToast("清除本地所有讲义pdf文件成功");
                                break;
                                case R.id.clear_all_vedios:
                                stopService(new Intent(FileClearActivity.this, DownloadVideoService.class));
                                DownloadDataManager.getDownloadingVideoInfos().clear();
                                if(file!=null){
                                  deleteFiles(new File(file+"/djsvideos/CC/tempVideo/"));
                                }
                                FileClearActivity.this.showToast("清除本地所有视频文件成功");
                                // executeTransactionAsync runs in the background, so this toast
                                // and the size refresh below do not wait for the records to be
                                // gone; the sizes shown come from disk, not from Realm.
                                Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                     @Override
                                     public void execute(Realm realm) {
                                           realm.delete(DownloadVideoInfo.class);
                                           // Clearing videos also drops both kinds of video
                                           // history records, not only the download entries.
                                           realm.delete(HistoryVideoBean.class);
                                           realm.delete(HistoryVideoBeanNew.class);
                                     }
                                 });
                                break;
                                case R.id.clear_all_audios:
                                stopService(new Intent(FileClearActivity.this, DownloadAudioService.class));
                                DownloadDataManager.getDownloadingAudioInfos().clear();
                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/tempAudio/"));
                                }

                                Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.delete(DownloadAudioInfo.class);
                                        realm.delete(HistoryAudioBean.class);
                                    }
                                });
                                // The culomnAudio subfolder is cleared in a separate call because
                                // deleteFiles only removes plain files directly inside the folder
                                // it is given.
                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/tempAudio/culomnAudio/"));
                                }
                                FileClearActivity.this.showToast("清除本地所有音频文件成功");
                                break;
                            // Combines all three categories: every download service is stopped and
                            // every list cleared first, then one transaction removes all six
                            // record types before the folders are emptied.
                            case R.id.clear_all_files:
                                stopService(new Intent(FileClearActivity.this, DownloadJiangyiService.class));
                                DownloadDataManager.getDownloadingJiangyiInfos().clear();
                                stopService(new Intent(FileClearActivity.this, DownloadVideoService.class));
                                DownloadDataManager.getDownloadingVideoInfos().clear();
                                stopService(new Intent(FileClearActivity.this, DownloadAudioService.class));
                                DownloadDataManager.getDownloadingAudioInfos().clear();
                                Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.delete(DownloadVideoInfo.class);
                                        realm.delete(HistoryVideoBean.class);
                                        realm.delete(HistoryVideoBeanNew.class);
                                        realm.delete(DownloadAudioInfo.class);
                                        realm.delete(HistoryAudioBean.class);
                                        realm.delete(DownloadJiangyiInfo.class);
                                    }
                                });
                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/tempVideo/"));
                                }
                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/tempAudio/"));
                                }
                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/tempAudio/culomnAudio/"));
                                }
                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/jiangyiPDF/"));
                                }

                                if(file!=null){
                                    deleteFiles(new File(file+"/djsvideos/CC/jiangyiPDF/"));
                                }
                                FileClearActivity.this.showToast("清除本地所有文件成功");
                                break;
                                default:break;

                        }
                        // Recomputes the folder sizes and button states; because deleteFiles
                        // recreates missing folders, the measured paths exist here.
                        FileClearActivity.this.initSizeData();
                        if(fileClearActivity != null){
                            fileClearActivity.dismissProDialog();
                        }
                        // Rebuilds the per-storage totals from the storage list read before the
                        // delete, in the same format initSizeData uses.
                        sys_size_tv.setText("");
                        for (int i = 0; i < stroagePaths.size(); i++) {
                            if( stroagePaths.get(i).isMounted()){

                                if(stroagePaths.get(i).isRemoveable){
                                    sys_size_tv.append("外置sd卡："+SystemSizeUtils.getInternalToatalSpace(FileClearActivity.this, stroagePaths.get(i).path)+
                                            "       可用：" + SystemSizeUtils.getMemoryFree(FileClearActivity.this, stroagePaths.get(i).path)+"\n");
                                }else{
                                    sys_size_tv.append("内置sd卡："+SystemSizeUtils.getInternalToatalSpace(FileClearActivity.this, stroagePaths.get(i).path)+
                                            "       可用：" + SystemSizeUtils.getMemoryFree(FileClearActivity.this, stroagePaths.get(i).path)+"\n");
                                }


                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .build();
    }

    // Deletes the plain files directly inside the directory; subdirectories are kept.
    private void deleteFiles(File fileorDir) {
        // A missing path is created rather than skipped, so later size reads find an empty
        // directory.
        if(!fileorDir.exists()){
            fileorDir.mkdirs();
        }else if (fileorDir.isDirectory()) {
              // listFiles returns null when the directory cannot be read, in which case nothing is
              // deleted.
              File[] files = fileorDir.listFiles();
              if (files != null) {
                   // 遍历目录下所有的文件
                  for (int i = 0; i < files.length; i++) {
                       if (files[i].isFile()) {
                           File be_to_delete=new File(files[i].getPath());
                           be_to_delete.delete();
                    }
                               }
                           }
              } else {
                  // The path exists but is not a directory: the file is removed and a directory is
                  // made in its place.
                  fileorDir.delete();
               fileorDir.mkdirs();
                 }

            }


    @Override
    protected void onDestroy() {
        // Drops the field's reference to the last posted task.
        if(runnable!=null){
            runnable=null;
        }
        // Clearing the static context makes any later runnable() call skip its work.
        if(context!=null){
            context=null;
        }
        // The comparison keeps a newer instance's reference intact if this one is destroyed after
        // another has started.
        if(fileClearActivity==this){
            fileClearActivity=null;
        }
        super.onDestroy();
    }
}
