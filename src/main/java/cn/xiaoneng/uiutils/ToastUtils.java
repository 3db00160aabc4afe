/*
 * Shows a short system toast with the given text on the given context.
 */
package cn.xiaoneng.uiutils;

import android.content.Context;
import android.widget.Toast;

//提示
public class ToastUtils {
    public void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
