// Stand-in for the CC video SDK's DWIjkMediaPlayer (SDK not served, native): only the members this app calls.
package com.bokecc.sdk.mobile.play;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays on the IjkMediaPlayer clock. An offline path is the data source, and its length is read
 * from the file where possible. An online video id would be resolved to a stream by the CC
 * server, which is not reachable here: it has no data source and plays for the nominal length.
 */
public class DWIjkMediaPlayer extends IjkMediaPlayer {
    /** The quality value this app uses by default. */
    public static final int NORMAL_DEFINITION = 10;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        setDataSource(null);
    }

    public void setOfflineVideoPath(String path, Context context) {
        setDataSource(path);
    }

    // Only one quality, no DRM stream and no play error source exist here.
    public void setDefaultDefinition(Integer definition) {
    }

    public void setDRMServerPort(int port) {
    }

    public void setOnDreamWinErrorListener(OnDreamWinErrorListener listener) {
    }
}
