// Stand-in for the Polyv video SDK's IPolyvOnGetCurrentPositionListener (SDK not served, native).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGetCurrentPositionListener {
    void onGet(String vid, int position);
}
