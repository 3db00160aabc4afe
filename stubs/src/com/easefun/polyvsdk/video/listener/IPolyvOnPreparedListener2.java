// Stand-in for the Polyv video SDK's IPolyvOnPreparedListener2 (SDK not served, native).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
