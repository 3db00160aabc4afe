// Stand-in for the Polyv video SDK's IPolyvOnCompletionListener2 (SDK not served, native).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
