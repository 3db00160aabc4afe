// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageShow {
    private static ImageShow instance;
    private final Context context;

    private ImageShow(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageShow getInstance(Context context) {
        if (instance == null) {
            instance = new ImageShow(context);
        }
        return instance;
    }

    /** Loads the local file when given, else the url, into the view; the two resources show while loading and on failure. */
    public void DisplayImage(int type, String localPath, String url, ImageView view, Bitmap defaultBitmap,
                             int loadingResId, int failedResId, Object listener) {
        Glide.with(context).load(localPath != null ? localPath : url).placeholder(loadingResId).error(failedResId).into(view);
    }
}
