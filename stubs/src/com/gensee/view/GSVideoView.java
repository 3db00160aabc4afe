// Stand-in for the Gensee live SDK's GSVideoView (live SDK not served, native): a View that draws nothing.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // No video arrives, so there is no render mode to choose.
    public void renderDefault() {
    }
}
