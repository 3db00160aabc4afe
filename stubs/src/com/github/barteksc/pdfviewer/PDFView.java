// Stand-in for the AndroidPdfViewer library (not served; the real one needs native pdfium): only
// the members this app calls. It counts the file's page objects (PdfRenderer needs native code that
// Robolectric lacks) and draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends View {
    /** A page object of the file (not the /Pages tree). */
    private static final java.util.regex.Pattern PAGE = java.util.regex.Pattern.compile("/Type\\s*/Page(?![s\\w])");

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Nothing is held after loading, so there is nothing to free. */
    public void recycle() {
    }

    /** Nothing is drawn, so there is nothing to zoom. */
    public void zoomTo(float zoom) {
    }

    /** Nothing is drawn, so there is nothing to scroll. */
    public void setPositionOffset(float progress) {
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        // Display options; nothing is drawn, so they have no effect.
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        /** The app passes null; PdfRenderer opens no password-protected files. */
        public Configurator password(String password) {
            return this;
        }

        /** Reports the page count (and the default page) or the error on the next main-loop turn. */
        public void load() {
            new Handler(Looper.getMainLooper()).post(() -> {
                int pages = 0;
                try {
                    String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
                    if (!text.startsWith("%PDF-"))
                        throw new java.io.IOException("not a PDF file");
                    for (java.util.regex.Matcher m = PAGE.matcher(text); m.find(); )
                        pages++;
                } catch (Exception e) {
                    if (onError != null) onError.onError(e);
                    return;
                }
                if (onLoad != null) onLoad.loadComplete(pages);
                if (onPageChange != null) onPageChange.onPageChanged(defaultPage, pages);
            });
        }
    }
}
