// Stand-in for the AndroidPdfViewer library (not served; the real one needs native pdfium): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
