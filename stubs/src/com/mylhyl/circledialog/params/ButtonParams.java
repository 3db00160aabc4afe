// Stand-in for the CircleDialog library (not served): only the members this app calls.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    /** 0 keeps the default. */
    public int backgroundColor;
    /** 0 keeps the default. */
    public int textColor;
}
