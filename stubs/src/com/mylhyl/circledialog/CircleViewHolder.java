// Stand-in for the CircleDialog library (not served): only the members this app calls.
package com.mylhyl.circledialog;

import android.view.View;

public class CircleViewHolder {
    private final View body;

    CircleViewHolder(View body) {
        this.body = body;
    }

    /** Looks the id up in the body view; null when the dialog has none. */
    public <T extends View> T findViewById(int id) {
        return body == null ? null : body.findViewById(id);
    }
}
