// Stand-in for the CircleDialog library (not served): only the members this app calls.
package com.mylhyl.circledialog.params;

import android.view.Gravity;

public class TitleParams {
    public int gravity = Gravity.CENTER;
    /** Height in dp; 0 wraps the text. */
    public int height;
    /** Left, top, right, bottom in dp. */
    public int[] padding = {10, 10, 10, 10};
    /** Text size in sp. */
    public int textSize = 18;
}
