/*
 * Shows the videos still downloading, using the static list
 * DownloadDataManager.downloadingVideoInfos that the adapter rows and the download service share.
 * onCreateView finds the views, wires the listeners, registers a local broadcast receiver, starts
 * and binds DownloadVideoService, and begins a 500 ms refresh loop. The binder received on
 * connection handles pause and resume, the per-item toggle, cancellation and deletion, and gets
 * the adapter as its progress listener. A long press offers single deletion or a multi-select mode
 * whose ticks are kept in each item's isChooes flag. onDestroy stops the loop, unregisters the
 * receiver and unbinds the service.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.adapter.DownloadVideoAdapter;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadVideoService;
import com.zhy.autolayout.AutoLinearLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DownloadingVideoFragment extends BaseFragment {

    /**
     * Returns null until onServiceConnected has run, and again after the service disconnects.
     */
    public DownloadVideoService.DownloadBinder getDownloadBinder() {
        return downloadBinder;
    }

    /**
     * Static, so the pause-all state outlives this fragment instance; initListener copies it back
     * onto the pause_start checkbox.
     */
    private static boolean isPausedAll = false;
    private CheckBox pause_start = null, is_chooseall_todel = null;
    private AutoLinearLayout del_choose_bottom_layout = null;
    private Button cancel_del = null, del_choose = null;
    private ListView downloading_video_list = null;
    /**
     * The same adapter instance is handed to the binder as its progress listener, so service
     * progress and list refreshes both reach these rows.
     */
    public DownloadVideoAdapter downloadVideoAdapter = null;
    private Intent serviceVideoDownload = null;
    private Realm realm = null;
    private DownloadVideoService.VedioDownloadBroadcastReceiver broadcastReceiver = null;
    /**
     * Set only by serviceConnection; the pause/start toggle checks it for null before using it.
     */
    private DownloadVideoService.DownloadBinder downloadBinder = null;


    /**
     * 下载服务ServiceConnection
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The IBinder from the bound service is cast to DownloadVideoService.DownloadBinder.
            downloadBinder = (DownloadVideoService.DownloadBinder) service;
            // Binding is asynchronous, so this is normally where the adapter actually gets
            // registered; in initService the binder is usually still null.
            downloadBinder.setUpdateProgressListener(downloadVideoAdapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    };

    /**
     * Stores the dling_video_fragment layout id in the arguments under the key "layoutId".
     */
    public static DownloadingVideoFragment newInstance() {
        DownloadingVideoFragment fragment = new DownloadingVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.dling_video_fragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dialog监听
     */
    public void showdeletDialog(int selectIndex) {
        // Menu order sets the switch below: position 0 deletes the pressed row, position 1 enters
        // multi-select mode.
        List<String> ms = new ArrayList<>();
        ms.add("删除当前条目");
        ms.add("多选删除");
        try {
            new SuperDialog.Builder(getActivity())
                    .setCanceledOnTouchOutside(false)
                    .setItems(ms, getResources().getColor(R.color.textcolor_blue), Color.WHITE, (SuperDialog.OnItemClickListener) position -> {
                        switch (position) {
                            case 0:
                                // selectIndex is the ListView position, which is the item's index
                                // in the shared list the adapter shows.
                                downloadBinder.deletCurDownAndStartnext(selectIndex);
                                downloadVideoAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                //"多选删除"
                                if (is_chooseall_todel.getVisibility() == View.GONE) {
                                    is_chooseall_todel.setVisibility(View.VISIBLE);
                                }
                                if (del_choose_bottom_layout.getVisibility() == View.GONE) {
                                    del_choose_bottom_layout.setVisibility(View.VISIBLE);
                                }
                                // This static flag makes every row of the adapter show its delete
                                // checkbox until cancel_del or an empty list clears it.
                                DownloadVideoAdapter.isShowDelCheckBox = true;
                                downloadVideoAdapter.notifyDataSetChanged();
                                break;
                        }
                    }).setNegativeButton("取消", null).setCancelable(true).build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms and then deletes every item whose isChooes flag is set.
     */
    public void showdeletShureDialog() {
        new SuperDialog.Builder(getActivity()).setMessage("确定要删除选中的下载任务吗？", Color.rgb(0x00, 0x7A, 0xFF))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确认", (SuperDialog.OnClickPositiveListener) v -> {
                    downloadBinder.stopKBSTimer1();
                    // The first pass only collects the ticked items, so nothing is removed while
                    // indexes are still being read.
                    List<DownloadVideoInfo> delitems = new ArrayList<>();
                    for (int i = 0; i < DownloadDataManager.downloadingVideoInfos.size(); i++) {
                        if (DownloadDataManager.downloadingVideoInfos.get(i).realmGet$isChooes()) {
                            delitems.add(DownloadDataManager.downloadingVideoInfos.get(i));
                        }
                    }
                    // Cancels by index while the list is unchanged, so each index still points at
                    // the item the service knows. Example: for [A, B, C] with A and C ticked,
                    // cancel(0) and cancel(2) run, then removeAll leaves [B].
                    for (int i = 0; i < DownloadDataManager.downloadingVideoInfos.size(); i++) {
                        if (delitems.contains(DownloadDataManager.downloadingVideoInfos.get(i))) {
                            downloadBinder.cancel(i);
                        }
                    }
                    DownloadDataManager.downloadingVideoInfos.removeAll(delitems);
                    // Runs after the removal so that the service picks its next item from the
                    // remaining list.
                    downloadBinder.tryToStart();
                    // With nothing left to choose, multi-select mode is left and its controls are
                    // hidden.
                    if (DownloadDataManager.downloadingVideoInfos.size() == 0) {
                        DownloadVideoAdapter.isShowDelCheckBox = false;
                        if (is_chooseall_todel.getVisibility() == View.VISIBLE) {
                            is_chooseall_todel.setVisibility(View.GONE);
                        }
                        if (del_choose_bottom_layout.getVisibility() == View.VISIBLE) {
                            del_choose_bottom_layout.setVisibility(View.GONE);
                        }
                    }
                    downloadVideoAdapter.notifyDataSetChanged();

                }).setNegativeButton("取消", null).setCancelable(true).build();
    }


    /**
     * Callbacks from the receiver registered in initBroadcastReceiver; pause-all and start-all
     * also update the static flag, and every callback refreshes the list.
     */
    private DownloadVideoService.VedioDownloadBroadcastReceiver.DownVedioBroadcastReceiverListener listener = new DownloadVideoService.VedioDownloadBroadcastReceiver.DownVedioBroadcastReceiverListener() {
        @Override
        public void onPauseAll() {
            isPausedAll = true;
            updateVideoList();

        }

        @Override
        public void onStartAll() {
            isPausedAll = false;
            updateVideoList();

        }

        @Override
        public void onFinishedOneVideoDownload(int indexOfTheClass, String videoid) {
            updateVideoList();

        }

        @Override
        public void onDelete() {
            updateVideoList();

        }

        @Override
        public void onAddDownloadData() {
            // Newly added downloads clear the paused state.
            isPausedAll = false;
            updateVideoList();

        }
    };


    private Handler handler = new Handler();
    /**
     * Counts the runs made while the list is null or empty, wrapping: it goes 1, 2, 3, 4, then is
     * reset to 0 when it exceeds 3 and becomes 1 again.
     */
    private int repeatTime = 0;
    private Runnable runnable = new Runnable() {
        public void run() {
            // Both branches refresh the list, so the rows are redrawn every 500 ms whether or not
            // downloads exist.
            if (DownloadDataManager.downloadingVideoInfos != null
                    && DownloadDataManager.downloadingVideoInfos.size() > 0) {
                updateVideoList();
            } else {
                if (repeatTime > 3) {
                    repeatTime = 0;
                }
                updateVideoList();
                repeatTime++;
            }
            // Reschedules itself, so the loop runs until onDestroy removes the callback.
            handler.postDelayed(this, 500);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Views are looked up before the listeners that use them, and the receiver and service are
        // set up after the adapter exists.
        initView();
        initListener();
        initBroadcastReceiver();
        initService();
        handler.postDelayed(runnable, 500);// 打开定时器，执行操作
        return rootView;
    }


    private void initView() {

        pause_start = rootView.findViewById(R.id.video_pause);
        del_choose_bottom_layout = rootView.findViewById(R.id.del_choose_bottom_layout);
        cancel_del = rootView.findViewById(R.id.cancel_del);
        del_choose = rootView.findViewById(R.id.del_choose);
        is_chooseall_todel = rootView.findViewById(R.id.is_chooseall_todel);
        downloading_video_list = rootView.findViewById(R.id.downloading_video_list);
        // The adapter gets the application context instead of the activity.
        downloadVideoAdapter = new DownloadVideoAdapter(getActivity().getApplicationContext());

        downloading_video_list.setAdapter(downloadVideoAdapter);
    }

    public void initListener() {
        // Leaves multi-select mode: hides its controls, turns off the row checkboxes and clears
        // every isChooes flag.
        cancel_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If select-all was checked, this fires its listener, which clears all flags too;
                // the loop below covers the case where it was already unchecked.
                is_chooseall_todel.setChecked(false);
                del_choose_bottom_layout.setVisibility(View.GONE);
                is_chooseall_todel.setVisibility(View.GONE);
                int allsize = DownloadDataManager.downloadingVideoInfos.size();
                DownloadVideoAdapter.isShowDelCheckBox = false;
                for (int i = 0; i < allsize; i++) {
                    DownloadDataManager.downloadingVideoInfos.get(i).realmSet$isChooes(false);
                }
                downloadVideoAdapter.notifyDataSetChanged();
            }
        });
        del_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdeletShureDialog();
            }
        });
        // Ticking or unticking select-all sets or clears isChooes on every item in the shared
        // list.
        is_chooseall_todel.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int allsize = DownloadDataManager.downloadingVideoInfos.size();
                if (isChecked) {
                    for (int i = 0; i < allsize; i++) {
                        DownloadDataManager.downloadingVideoInfos.get(i).realmSet$isChooes(true);//全选
                    }
                } else {
                    for (int i = 0; i < allsize; i++) {
                        DownloadDataManager.downloadingVideoInfos.get(i).realmSet$isChooes(false);
                    }
                }
                downloadVideoAdapter.notifyDataSetChanged();
            }
        });
        // Checked means everything is paused, so the label shows the action the next tap performs.
        pause_start.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isPausedAll = true;
                    if (downloadBinder != null) {
                        downloadBinder.pauseAll();
                    }
                    if (pause_start != null) {
                        pause_start.setText("全部开始");
                    }
                } else {
                    isPausedAll = false;
                    if (downloadBinder != null) {
                        downloadBinder.startAll();
                    }
                    if (pause_start != null) {
                        pause_start.setText("全部暂停");
                    }
                }
            }
        });
        downloading_video_list.setDividerHeight(0);
        downloading_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Toggles one item's download; anything thrown, such as a NullPointerException
                    // before the binder is bound, is ignored.
                    downloadBinder.pauseOrStartCurrentItem(position);
                } catch (Throwable e) {
                }
            }
        });
        downloading_video_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    showdeletDialog(position);
                } catch (Throwable e) {
                }
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
        // The listener is already attached, so this fires it when the value changes; while the
        // binder is still null only the label and flag are updated.
        pause_start.setChecked(isPausedAll);

    }

    /**
     * 广播关于下载的消息请求
     */
    public void initBroadcastReceiver() {
        // Unregisters an earlier receiver first so that repeated calls do not deliver each
        // broadcast twice.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new DownloadVideoService.VedioDownloadBroadcastReceiver();
        broadcastReceiver.setListener(listener); //接收后列表的操作回到这里处理
        //注册 LocalReceiver
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(DownloadVideoService.PAUSEALL_ACTION);
        localIntentFilter.addAction(DownloadVideoService.STARTALL_ACTION);
        localIntentFilter.addAction(DownloadVideoService.VIDEO_INDEX_IN_CHOOSELIST_EXTRANAME);
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(broadcastReceiver, localIntentFilter);
    }

    /**
     * 绑定服务DownloadVideoService，返回binder实例
     */
    public void initService() {
        // Starting the service as well as binding it keeps the service running after this fragment
        // unbinds.
        serviceVideoDownload = new Intent(getActivity(), DownloadVideoService.class);
        getActivity().startService(serviceVideoDownload);
        getActivity().bindService(serviceVideoDownload, serviceConnection, Service.BIND_AUTO_CREATE);
        // Binding has only been requested here; if the binder is not yet set, onServiceConnected
        // registers the adapter later.
        if (downloadBinder != null) {
            downloadBinder.setUpdateProgressListener(downloadVideoAdapter);
        }
    }

    /**
     * 刷新下载列表
     */
    public void updateVideoList() {
        // Guards calls from the loop or the receiver that arrive before the adapter exists.
        if (downloadVideoAdapter != null) {
            downloadVideoAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing the runnable ends the 500 ms loop; the handler is then dropped.
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (realm != null) {
            realm.close();
        }
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
        // Unbinds only when a bind was attempted; the started service itself is not stopped here.
        if (serviceVideoDownload != null) {
            getActivity().unbindService(serviceConnection);
        }
        super.onDestroy();

    }
}
