// Stand-in for the Weibo SDK (its old API is not served): only the members this app calls.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;
    public String imagePath;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
