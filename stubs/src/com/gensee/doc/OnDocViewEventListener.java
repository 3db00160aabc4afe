// Stand-in for the Gensee live SDK's OnDocViewEventListener (live SDK not served, native).
package com.gensee.doc;

import com.gensee.pdu.IGSDocView;

public interface OnDocViewEventListener {
    boolean onDoubleClicked(IGSDocView docView);

    boolean onSingleClicked(IGSDocView docView);

    boolean onEndHDirection(IGSDocView docView, int x, int y);
}
