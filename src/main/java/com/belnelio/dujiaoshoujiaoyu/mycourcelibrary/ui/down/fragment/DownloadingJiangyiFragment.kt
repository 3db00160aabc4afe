/*
 * Shows the downloads of "jiangyi" items that are still in progress and keeps that list current
 * from DownloadJiangyiService. The layout id travels through the arguments set in newInstance and
 * is read back in onCreate. onCreateView builds the ListView and adapter in initView, starts and
 * binds the service, and then registers a local broadcast receiver whose listener is that adapter,
 * so the service's broadcasts reach the list rows. The receiver field and isJiangyiServiceBound
 * hold what onDestroy needs in order to unregister the receiver and unbind.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.adapter.DownloadJiangyiAdapter
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadJiangyiService

class DownloadingJiangyiFragment : BaseFragment() {

    private var downloading_jiangyi_list: ListView? = null
    private var downloadJiangyiAdapter: DownloadJiangyiAdapter? = null

    private var downloadJiangyiBinder: DownloadJiangyiService.DownloadBinder? = null
    /**
     * A new receiver is created on each onCreateView, and the previous one is unregistered first,
     * so at most one is registered at a time; onDestroy sets this field back to null.
     */
    private var downloadJiangyiServiceReiver: DownloadJiangyiService.JiangyiDownloadBroadcastReceiver? = null


    private var listener: OnFragmentInteractionListener? = null
    /**
     * Read from the "layoutId" argument; it stays 0 when no arguments are set.
     */
    private var layout_id: Int = 0


    /**
     * Set only after bindService is called and cleared only after unbindService, so a second
     * onCreateView doesn't bind again and onDestroy unbinds only what was bound.
     */
    private var isJiangyiServiceBound: Boolean = false

    /**
     * The binder is non-null only between connect and disconnect. onDestroy uses
     * isJiangyiServiceBound to decide whether to unbind.
     */
    private val jiangyiDownloadServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // The cast relies on the service's onBind returning its own DownloadBinder.
            downloadJiangyiBinder =
                    iBinder as DownloadJiangyiService.DownloadBinder
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            downloadJiangyiBinder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            layout_id = it.getInt("layoutId")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // This must run before the receiver setup below, because the adapter it creates becomes
        // the receiver's listener.
        initView()

        var intent: Intent = Intent(activity, DownloadJiangyiService::class.java)
        // Starting the service as well as binding it keeps the service alive after this fragment
        // unbinds, until the service is stopped.
        context?.startService(intent)
        if (!isJiangyiServiceBound) {
            context?.let {
                it.bindService(
                        intent,
                        jiangyiDownloadServiceConnection,
                        Context.BIND_AUTO_CREATE
                )
                isJiangyiServiceBound = true
            }
        }

        // If the view is recreated, the old receiver is dropped here so that broadcasts aren't
        // delivered to two receivers.
        downloadJiangyiServiceReiver?.let { oldReceiver ->
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(oldReceiver) }
        }
        downloadJiangyiServiceReiver = DownloadJiangyiService.JiangyiDownloadBroadcastReceiver()
        // The adapter must implement the listener interface, or this cast throws.
        downloadJiangyiServiceReiver?.addListener(downloadJiangyiAdapter as DownloadJiangyiService.JiangyiDownloadBroadcastReceiver.DownJiangyiBroadcastReceiverListener)

        // The receiver hears only these five actions, so any new service action has to be added
        // here.
        val intentFilter = IntentFilter()
        intentFilter.addAction("ixdedex.jiangyidownloadservice.pauseall");
        intentFilter.addAction("ixdedex.jiangyidownloadservice.startall");
        intentFilter.addAction("ixdedex.jiangyidownloadservice.finishonejiangyidownload");
        intentFilter.addAction("ixdedex.jiangyidownloadservice.pauseonejiangyidownload");
        intentFilter.addAction("ixdedex.jiangyidownloadservice.startonejiangyidownload");

        // Registration is local to this app's process; with no context, the receiver is created
        // but never registered.
        context?.let {
            var localBroadcastManager: LocalBroadcastManager =
                    LocalBroadcastManager.getInstance(it)
            localBroadcastManager.registerReceiver(
                    downloadJiangyiServiceReiver!!,
                    intentFilter
            )
        }

        return rootView
    }

    private fun initView() {
        // With no root view there is nothing to find, and the adapter stays null.
        if (rootView == null) {
            return
        }

        downloading_jiangyi_list = rootView.findViewById(R.id.downloading_jiangyi_list)

        downloadJiangyiAdapter = DownloadJiangyiAdapter(context)
        downloading_jiangyi_list?.adapter = downloadJiangyiAdapter

    }

    /**
     * Forwards to the host only if the host implemented OnFragmentInteractionListener in onAttach.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Teardown runs in this order: detach the adapter, unregister the receiver, drop the
        // reference, then unbind.
        if (downloadJiangyiServiceReiver != null) {
            if (listener != null) {
                downloadJiangyiServiceReiver?.removeListener(downloadJiangyiAdapter as DownloadJiangyiService.JiangyiDownloadBroadcastReceiver.DownJiangyiBroadcastReceiverListener)
            }

            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadJiangyiServiceReiver!!) }

            downloadJiangyiServiceReiver=null
        }

        if(isJiangyiServiceBound){
            // The service keeps running after unbinding because it was also started with
            // startService.
            context?.unbindService(jiangyiDownloadServiceConnection)
            isJiangyiServiceBound = false
        }
    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance(): DownloadingJiangyiFragment {
            // Stores the layout id that onCreate reads back under the same key.
            return DownloadingJiangyiFragment().apply {
                arguments = Bundle().apply {
                    putInt("layoutId", R.layout.fragment_downloading_jiangyi)
                }
            }
        }
    }
}
