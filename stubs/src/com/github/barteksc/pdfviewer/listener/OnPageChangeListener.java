// Stand-in for the AndroidPdfViewer library (not served; the real one needs native pdfium): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
