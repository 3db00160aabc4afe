// Stand-in for the AndroidPdfViewer library (not served; the real one needs native pdfium): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
