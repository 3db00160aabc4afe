/*
 * Callback with three outcomes: success, cancellation, or failure with an error message.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.listener;

public interface OnResponseListener {
    void onSuccess();
    void onCancel();
    void onFail(String error);
}
