/*
 * Shows the list of audio downloads in progress and gives the user controls to pause or resume
 * them and to delete them one at a time or several at once. The work itself is done by
 * DownloadAudioService, which this fragment both starts and binds to. The fragment acts on
 * downloads through the service's DownloadBinder and hears pause-all, start-all and finished
 * events through a local broadcast receiver. The rows come from the shared static list
 * DownloadDataManager.downloadingAudioInfos, and each row's isChooes flag marks it for
 * multi-delete. A Handler also refreshes the adapter every 500 ms while the fragment lives.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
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
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.adapter.DownloadAudioAdapter;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadAudioService;
import com.zhy.autolayout.AutoLinearLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DownloadingAudioFragment extends BaseFragment {
    /**
     * Static, so the paused state outlives any one fragment instance; initListener copies it into
     * the pause_start checkbox each time the view is built.
     */
    private static boolean isPausedAll = false;
    private CheckBox pause_start = null;
    private CheckBox is_chooseall_todel = null;
    private AutoLinearLayout del_choose_bottom_layout = null;
    private Button cancel_del = null;
    private Button del_choose = null;
    private ListView downloading_audio_list = null;
    public DownloadAudioAdapter downloadAudioAdapter = null;
    private Intent serviceAudioDownload = null;
    private Realm realm = null;
    private DownloadAudioService.AudioDownloadBroadcastReceiver broadcastReceiver = null;
    private DownloadAudioService.DownloadBinder downloadBinder = null;
    /**
     * Binding is asynchronous, so downloadBinder stays null until onServiceConnected runs; every
     * binder call in this class depends on that having happened.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadBinder = (DownloadAudioService.DownloadBinder) iBinder;
            // The adapter is registered as the progress listener, so the service's progress
            // updates go straight to the rows.
            downloadBinder.setUpdateProgressListener(downloadAudioAdapter);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            downloadBinder = null;
        }
    };

    /**
     * Each callback updates only the static flag and redraws the list; the pause_start checkbox is
     * not touched here.
     */
    private DownloadAudioService.AudioDownloadBroadcastReceiver.DownAudioBroadcastReceiverListener listener = new DownloadAudioService.AudioDownloadBroadcastReceiver.DownAudioBroadcastReceiverListener() {
        @Override
        public void onPauseAll() {
            isPausedAll = true;
            updateAudioList();
        }

        @Override
        public void onStartAll() {
            isPausedAll = false;
            updateAudioList();
        }

        @Override
        public void onFinishedOneAudioDownload(int indexOfTheClass, String audioid) {
            updateAudioList();
        }
    };

    /**
     * The layout resource is passed in the arguments under "layoutId" instead of through a
     * constructor.
     */
    public static DownloadingAudioFragment newInstance() {
        DownloadingAudioFragment changeColorFragment = new DownloadingAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.dling_audio_fragment);
        changeColorFragment.setArguments(bundle);
        return changeColorFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set by this super call, because initView reads it next.
        super.onCreateView(inflater, container, savedInstanceState);

        // Order matters: views must exist before listeners are attached. initService runs last, so
        // a new fragment still has a null binder while initListener runs.
        initView();
        initListener();
        initBroadcastReceiver();
        initService();
        // Starts the self-reposting refresh loop defined by runnable.
        handler.postDelayed(runnable, 500);//延时500ms
        return rootView;
    }

    /**
     * selectIndex is the long-pressed row position taken from the ListView; option 0 passes it to
     * the binder as is.
     */
    public void showdeletDialog(final int selectIndex) {
        List<String> data = new ArrayList<>();
        data.add("删除当前条目");
        data.add("多选删除");
        new SuperDialog.Builder(getActivity())
                .setCanceledOnTouchOutside(false)
                .setItems(data, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                downloadBinder.deletCurDownAndStartnext(selectIndex);
                                downloadAudioAdapter.notifyDataSetChanged();
                                break;
                            // Option 1 enters multi-select mode: the select-all box and bottom bar
                            // appear, and the adapter flag makes each row show its delete
                            // checkbox.
                            case 1:
                                if (is_chooseall_todel.getVisibility() == View.GONE) {
                                    is_chooseall_todel.setVisibility(View.VISIBLE);
                                }
                                if (del_choose_bottom_layout.getVisibility() == View.GONE) {
                                    del_choose_bottom_layout.setVisibility(View.VISIBLE);
                                }
                                downloadAudioAdapter.isShowDelCheckBox = true;
                                downloadAudioAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .build();
    }

    public void showdeletShureDialog() {
        new SuperDialog.Builder(getActivity())
                .setMessage("确定要删除选中的下载任务吗？", 0xFF007AFF)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确认", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen rows are collected before anything is removed, so the index
                        // loop never runs over a list that is shrinking. For example, with three
                        // rows where rows 0 and 2 are chosen, chosenInfos holds those two and one
                        // row is left.
                        List<DownloadAudioInfo> chosenInfos = new ArrayList<>();
                        for (int i = 0; i < DownloadDataManager.downloadingAudioInfos.size(); i++) {
                            if (DownloadDataManager.downloadingAudioInfos.get(i).realmGet$isChooes()) {
                                chosenInfos.add(DownloadDataManager.downloadingAudioInfos.get(i));
                            }
                        }
                        // The chosen downloads are cancelled in the service first, then dropped
                        // from the shared list, then tryToStart lets the binder resume the rest.
                        downloadBinder.cancel(chosenInfos);
                        DownloadDataManager.downloadingAudioInfos.removeAll(chosenInfos);
                        downloadBinder.tryToStart();
                        // Row checkboxes are hidden only when nothing is left; otherwise the user
                        // stays in delete mode.
                        if (DownloadDataManager.downloadingAudioInfos.size() == 0) {
                            downloadAudioAdapter.isShowDelCheckBox = false;
                        }
                        downloadAudioAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .build();
    }

    private void initView() {
        pause_start = rootView.findViewById(R.id.audio_pause);
        del_choose_bottom_layout = rootView.findViewById(R.id.del_choose_bottom_layout);
        cancel_del = rootView.findViewById(R.id.cancel_del);
        del_choose = rootView.findViewById(R.id.del_choose);
        is_chooseall_todel = rootView.findViewById(R.id.is_chooseall_todel);
        downloading_audio_list = rootView.findViewById(R.id.downloading_audio_list);
        downloadAudioAdapter = new DownloadAudioAdapter(getActivity());
        downloading_audio_list.setAdapter(downloadAudioAdapter);
    }

    public void initListener() {
        cancel_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking fires the select-all listener only if the box was checked; the
                // explicit loop below clears every flag either way.
                is_chooseall_todel.setChecked(false);
                del_choose_bottom_layout.setVisibility(View.GONE);
                is_chooseall_todel.setVisibility(View.GONE);
                int listsize = DownloadDataManager.downloadingAudioInfos.size();
                downloadAudioAdapter.isShowDelCheckBox = false;
                for (int i = 0; i < listsize; i++) {
                    DownloadDataManager.downloadingAudioInfos.get(i).realmSet$isChooes(false);
                }
                downloadAudioAdapter.notifyDataSetChanged();
            }
        });

        del_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdeletShureDialog();
            }
        });

        // Applies the box's new state to every download's isChooes flag, so select-all and
        // clear-all are a single pass over the shared list.
        is_chooseall_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int listsize = DownloadDataManager.downloadingAudioInfos.size();
                if (b) {
                    for (int i = 0; i < listsize; i++) {
                        DownloadDataManager.downloadingAudioInfos.get(i).realmSet$isChooes(true);
                    }
                } else {
                    for (int i = 0; i < listsize; i++) {
                        DownloadDataManager.downloadingAudioInfos.get(i).realmSet$isChooes(false);
                    }
                }
                downloadAudioAdapter.notifyDataSetChanged();
            }
        });

        // Checked means paused, and the label names the action a tap would do next. The null
        // checks cover taps made before the service has connected.
        pause_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isPausedAll = true;
                    if (downloadBinder != null)
                        downloadBinder.pauseAll();
                    if (pause_start != null)
                        pause_start.setText("全部开始");
                } else {
                    isPausedAll = false;
                    if (downloadBinder != null)
                        downloadBinder.startAll();
                    if (pause_start != null)
                        pause_start.setText("全部暂停");
                }
            }
        });

        downloading_audio_list.setDividerHeight(0);
        downloading_audio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Any Throwable is swallowed, including a NullPointerException when the binder is
                // not yet connected, so a tap at that point does nothing.
                try {
                    downloadBinder.pauseOrStartCurrentItem(index);
                } catch (Throwable ignored) {

                }
            }
        });

        downloading_audio_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    showdeletDialog(position);
                } catch (Throwable ignored) {

                }
                // Returning true consumes the long press, so no item click fires after it.
                return true;
            }
        });

        // If this changes the state, the listener above runs. On a fresh fragment the binder is
        // still null at this point, so only the label and flag are set.
        pause_start.setChecked(isPausedAll);
    }

    public void initBroadcastReceiver() {
        // Any earlier receiver is unregistered first, so calling this again does not leave two
        // receivers that each trigger a refresh.
        if (broadcastReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        broadcastReceiver = new DownloadAudioService.AudioDownloadBroadcastReceiver();
        broadcastReceiver.setListener(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadAudioService.PAUSEALL_ACTION);
        intentFilter.addAction(DownloadAudioService.STARTALL_ACTION);
        // This constant is registered as an action string, so broadcasts sent with it reach
        // onFinishedOneAudioDownload.
        intentFilter.addAction(DownloadAudioService.AUDIO_INDEX_IN_CHOOSELIST_EXTRANAME);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    public void initService() {
        serviceAudioDownload = new Intent(getActivity(), DownloadAudioService.class);
        // Starting the service as well as binding to it keeps it running after unbindService in
        // onDestroy, so downloads continue once the fragment is gone.
        getActivity().startService(serviceAudioDownload);
        getActivity().bindService(serviceAudioDownload, serviceConnection, Context.BIND_AUTO_CREATE);
        if (downloadBinder != null)
            downloadBinder.setUpdateProgressListener(downloadAudioAdapter);
    }

    public void updateAudioList() {
        // The lock is on the class object, so it is shared by every instance of this fragment.
        synchronized (DownloadingAudioFragment.class) {
            downloadAudioAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable before nulling handler stops the 500 ms loop; without that
        // step run would dereference a null handler.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (realm != null)
            realm.close();
        if (broadcastReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        // serviceAudioDownload is non-null only if initService ran, which is when bindService was
        // called and unbinding is valid.
        if (serviceAudioDownload != null) {
            getActivity().unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    private Handler handler = new Handler();
    private int repeatTime = 0;
    /**
     * Both branches refresh the list, so repeatTime does not affect what is drawn. It only counts
     * ticks that find the list empty or null: it goes 1, 2, 3, 4, then resets to 0 and increments
     * again to 1.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (DownloadDataManager.downloadingAudioInfos != null && DownloadDataManager.downloadingAudioInfos.size() > 0) {
                updateAudioList();
            } else {
                if (repeatTime > 3) {
                    repeatTime = 0;
                }
                updateAudioList();
                repeatTime++;
            }
            // Reposts itself every time, so the loop runs until onDestroy removes it.
            handler.postDelayed(runnable, 500);//延时500ms
        }
    };
}
