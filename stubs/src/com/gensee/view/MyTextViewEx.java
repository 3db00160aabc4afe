// Stand-in for the Gensee live SDK's MyTextViewEx (live SDK not served, native): a TextView showing the rich text as given.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context) {
        super(context);
    }

    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String rich) {
        setText(rich);
    }
}
