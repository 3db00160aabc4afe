// Stand-in for the CircleDialog library (not served): only the members this app calls.
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

public interface OnButtonClickListener {
    /** Returns true to close the dialog, false to keep it open. */
    boolean onClick(CircleViewHolder holder);
}
