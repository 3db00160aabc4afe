// Stand-in for the Gensee live SDK's OnTaskRet (live SDK not served, native).
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
