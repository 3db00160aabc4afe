// Stand-in for the Polyv video SDK's IPolyvOnPlayPauseListener (SDK not served, native).
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {
    void onPlay();

    void onPause();

    void onCompletion();
}
