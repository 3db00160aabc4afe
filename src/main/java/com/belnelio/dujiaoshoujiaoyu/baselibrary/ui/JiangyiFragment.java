/*
 * Shows a lecture PDF whose URL comes from the "jiangyiurl" argument. DowlodePDF downloads it on a
 * background thread into a local file named after the URL's last path segment, and skips the copy
 * when a non-empty file already exists or the device is offline. It then posts to a main-looper
 * handler, which calls loadPDF to render the file, or shows the tap-to-reload view when the
 * message carries no URL. The "from" argument chooses between recycling the view before loading
 * and zooming to 1.5 after it.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.MediaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 讲义
 */
public class JiangyiFragment extends BaseFragment {

    private PDFView pdfView;
    private TextView pdf_totalpage_tv;//上面显示的总的页数
    private TextView loading;
    private View page_ll;
    /**
     * Static, so it is shared by every instance; the reload taps set it and a finished load clears
     * it.
     */
    public static boolean isReDownload;//是否是重新下载的标志
    private Handler handler = null;
    private Handler handlerShowPage = null;
    private View no_tip = null;//点击重新操作

    private View pdf_reload = null;
    private SoftReference<TextView> pdf_curpage_tv;//上面显示的当前页

    /**
     * One-based number of the page on screen, reset to 0 at the start of each load.
     */
    private int myPage = 0;

    public JiangyiFragment() {
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_mediaplay_jiangyi);
        this.setArguments(args);
    }

    /**
     * Each newInstance replaces the bundle set by the constructor, so it has to put layoutId in
     * again next to the URL.
     */
    public static JiangyiFragment newInstance(String jiangyiurl) {
        JiangyiFragment fragment = new JiangyiFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_mediaplay_jiangyi);
        args.putString("jiangyiurl", jiangyiurl);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 带来源标记的实例
     *
     * @param jiangyiurl
     * @param from
     * @return
     */
    public static JiangyiFragment newInstance(String jiangyiurl, String from) {
        JiangyiFragment fragment = new JiangyiFragment();
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_mediaplay_jiangyi);
        args.putString("jiangyiurl", jiangyiurl);
        args.putString("from", from);

        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        pdfView = (PDFView) rootView.findViewById(R.id.pdfView);
        pdf_totalpage_tv = (TextView) rootView.findViewById(R.id.pdf_totalpage_tv);
        loading = (TextView) rootView.findViewById(R.id.loading);
        page_ll = rootView.findViewById(R.id.page_ll);
        pdf_reload = rootView.findViewById(R.id.pdf_reload);
        pdf_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button retries only when checkNet does not return -1, while tapping no_tip
                // below retries without that check.
                if (CommonUtils.checkNet(getContext()) != -1) {
                    isReDownload = true;
                    DowlodePDF(getArguments().getString("jiangyiurl", ""));
                }
            }
        });
        pdf_curpage_tv = new SoftReference<>((TextView) rootView.findViewById(R.id.pdf_curpage_tv));
        no_tip = rootView.findViewById(R.id.no_tip);
        no_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 点击重新加载PDF **/
                isReDownload = true;
                    DowlodePDF(getArguments().getString("jiangyiurl", ""));
            }
        });

        handlerShowPage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                handlerShowPage.removeCallbacksAndMessages(null);

            }
        };

        pdfView.setPositionOffset(1);

        // Bound to the main looper because the download thread must not touch views; the download
        // path reaches loadPDF only through this handler.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.getData returns an empty bundle rather than null, so a bare new
                // Message(), as posted on failure, gives "" and lands in this branch.
                if (msg.getData() == null || msg.getData().getString("jiangyiurl", "").equals("")) {
                    /** 点一下就可以重新加载 **/
                    no_tip.setVisibility(View.VISIBLE);
                    page_ll.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);

                } else {
                    // With a "from" tag the view is recycled before loading; without one, the
                    // document is zoomed to 1.5 once loading has started.
                    if (!TextUtils.isEmpty(getArguments().getString("from"))) {
                        pdfView.recycle();//先释放内存
                    }

                    loadPDF(msg.getData().getString("jiangyiurl", ""));
                    if (TextUtils.isEmpty(getArguments().getString("from"))) {

                        pdfView.zoomTo(1.5f);
                    }
                }

            }
        };
        /**获取讲义文件夹，没有则创建**/
        File pdfFileDir = new File(Environment.getExternalStorageDirectory() + "/djsvideos/CC/jiangyiPDF/");
        // Makes sure the lecture folder on external storage exists before the first download
        // starts.
        if (!pdfFileDir.exists() || !pdfFileDir.isDirectory()) {
            pdfFileDir.mkdirs();
        }
        /**下载PDF**/
        DowlodePDF(getArguments().getString("jiangyiurl", ""));

        return rootView;
    }


    /**
     * 加载PDF
     *
     * @param pdfUrl
     */
    public void loadPDF(String pdfUrl) {
        /**初始化默认当前页为0**/
        myPage = 0;

        pdf_totalpage_tv.setText("0");
        pdf_totalpage_tv.setText("0");
        // The local name is the URL's last "/" segment: "/upload/pdf/unit3.pdf" gives "unit3.pdf";
        // with a trailing slash the segment before it is used, because split drops trailing empty
        // strings.
        String JyName = pdfUrl.split("/")[pdfUrl.split("/").length - 1];
        File JyFile = MediaUtil.createPdfFileButDontCreateNewFile(getActivity(), JyName);
        // A missing file, for example after an offline start with nothing saved, skips rendering
        // and shows the reload tip.
        if (JyFile != null && JyFile.exists()) {

            try {
                pdfView.fromFile(JyFile)

                        .enableSwipe(true)

                        .swipeHorizontal(false)

                        .enableDoubletap(true)

                        .defaultPage(myPage)

                        .onLoad(new OnLoadCompleteListener() {

                            // Called once the document is parsed; nbPages fills the total counter
                            // and the page bar is shown.
                            @Override
                            public void loadComplete(int nbPages) {
                                loading.setVisibility(View.GONE);

                                isReDownload = false;
                                page_ll.setVisibility(View.VISIBLE);
                                no_tip.setVisibility(View.GONE);
                                pdf_totalpage_tv.setText(nbPages + "");
                            }

                        })

                        .onPageChange(new OnPageChangeListener() {

                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                handlerShowPage.removeCallbacksAndMessages(null);
                                handlerShowPage.sendEmptyMessageDelayed(0, 1 * 1000);

                                // PDFView reports zero-based pages, so page 0 is shown as 1.
                                myPage = page + 1;
                                // The soft reference may have been cleared, and in that case the
                                // counter is simply not updated.
                                if (pdf_curpage_tv != null && pdf_curpage_tv.get() != null)
                                    pdf_curpage_tv.get().setText(myPage + "");

                            }

                        })

                        .onError(new OnErrorListener() {
                            // On a render error the view is disabled and the reload tip shown; the
                            // next loadPDF enables it again right after calling load.
                            @Override
                            public void onError(Throwable t) {
                                loading.setVisibility(View.GONE);
                                page_ll.setVisibility(View.GONE);
                                no_tip.setVisibility(View.VISIBLE);

                                pdfView.setClickable(false);
                                pdfView.setEnabled(false);

                            }
                        })

                        /** 关闭注解渲染 **/
                        .enableAnnotationRendering(false)

                        .password(null)

                        .scrollHandle(null)

                        .enableAntialiasing(true)

                        .load();

                if (!pdfView.isEnabled()) {
                    pdfView.setEnabled(true);
                    pdfView.setClickable(true);
                }

            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // The loading label is hidden in every case, including when building or starting
                // the load throws.
                loading.setVisibility(View.GONE);
            }
        } else {
            /** 点一下就可以重新加载 **/
            loading.setVisibility(View.GONE);
            page_ll.setVisibility(View.GONE);
            no_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下载PDF
     */
    public void DowlodePDF(final String pdfUrl) {
        // Releases the previous document first, so a retry starts from an empty view.
        if (pdfView != null)
            pdfView.recycle();
        loading.setVisibility(View.VISIBLE);
        // An empty URL never starts a thread: the view is disabled and the reload tip shown
        // instead.
        if (pdfUrl.equals("")) {
            if (pdfView != null) {
                pdfView.setEnabled(false);
                pdfView.setClickable(false);
            }
            /** 点一下就可以重新加载 **/
            if (no_tip != null) {
                no_tip.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
            return;
        } else {
            if (no_tip != null)
                no_tip.setVisibility(View.GONE);
            if (pdfView != null) {
                pdfView.setEnabled(true);
                pdfView.setClickable(true);
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                File jyPDFfile = null;
                InputStream inputStream = null;
                HttpURLConnection conn = null;

                try {

                    String JyName = pdfUrl.split("/")[pdfUrl.split("/").length - 1];
                    jyPDFfile = MediaUtil.createPdfFileButDontCreateNewFile(getActivity(), JyName);
                    URL url = null;
                    // A relative path is prefixed with the lecture host, and a URL that already
                    // contains that host is used as given; both go through Constants.local.
                    if (!pdfUrl.contains("www.lecturehost.example"))
                        url = new URL(com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants.local("http://www.lecturehost.example" + pdfUrl));//拼出pdf的完整路径
                    else
                        url = new URL(com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants.local(pdfUrl));


                    // When offline nothing is fetched, but the URL is still posted, so a copy
                    // saved earlier is rendered if one exists.
                    if (CommonUtils.checkNet(getActivity()) != -1) {// 联网
                        conn = (HttpURLConnection) url.openConnection();

                        inputStream = conn.getInputStream();//PDF的输入流

                        // With no file to write to, an empty message is posted so the main thread
                        // shows the reload tip.
                        if (jyPDFfile == null) {
                            if (handler != null) {
                                handler.sendMessage(new Message());
                            }
                            return;
                        }

                        // An existing non-empty file is reused without copying, so only a missing
                        // or zero-length file is downloaded; the connection's stream has already
                        // been opened either way.
                        if (!jyPDFfile.exists() || jyPDFfile.length() == 0) {// 文件不存在,将网络下载的文件保存到本地
                            outputStream = new FileOutputStream(jyPDFfile);

                            // Copies in 4 KB chunks until read signals the end of the stream.
                            byte[] buf = new byte[1024 * 4];
                            int len = 0;

                            while ((len = inputStream.read(buf)) > 0) {
                                outputStream.write(buf, 0, len);
                            }
                            outputStream.flush();
                        }
                    }

                    if (handler != null) {
                        Message msg = new Message();
                        Bundle bd = new Bundle();
                        bd.putString("jiangyiurl", pdfUrl);
                        msg.setData(bd);
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }

                } catch (Exception e) {
                    // Any failure posts an empty message, which brings up the reload tip. It also
                    // deletes the file whenever a file object exists, so a partial download is not
                    // taken for a saved copy next time.
                    e.printStackTrace();
                    if (handler != null) {
                        Message msg = new Message();
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }

                    if (jyPDFfile != null)
                        jyPDFfile.delete();
                } finally {

                    // Each stream is closed in its own try, so a failure closing one does not skip
                    // the other.
                    try {
                        if (outputStream != null)
                            outputStream.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (inputStream != null)
                            inputStream.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }


}
