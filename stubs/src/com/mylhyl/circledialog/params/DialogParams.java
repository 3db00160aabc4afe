// Stand-in for the CircleDialog library (not served): only the members this app calls.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class DialogParams {
    public int gravity = Gravity.CENTER;
    /** Fraction of the screen width, 0 to 1. */
    public float width = 0.9f;
    /** Corner radius in dp. */
    public int radius = 10;
    public boolean isDimEnabled = true;
    public float dimAmount = 0.5f;
    public boolean canceledOnTouchOutside = true;
}
