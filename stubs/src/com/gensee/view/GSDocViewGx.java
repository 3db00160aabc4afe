// Stand-in for the Gensee live SDK's GSDocViewGx (live SDK not served, native): a View that draws no document.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;

/** Reports single and double taps to its listener; there is no page to scale, drag or render. */
public class GSDocViewGx extends View implements IGSDocView {
    private OnDocViewEventListener listener;
    private final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return listener != null && listener.onSingleClicked(GSDocViewGx.this);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return listener != null && listener.onDoubleClicked(GSDocViewGx.this);
        }
    });

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.listener = listener;
    }

    public void showAdaptViewWidthAlignTop() {
    }

    public void setTouchforbidden(boolean forbidden) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }
}
