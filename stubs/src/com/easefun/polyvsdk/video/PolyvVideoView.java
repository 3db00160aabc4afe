// Stand-in for the Polyv video SDK's PolyvVideoView (SDK not served, native): only the members this app calls.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGetCurrentPositionListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays on the IjkMediaPlayer clock and draws nothing. A local path's length is read from the
 * file where possible; a video id would be resolved by the Polyv server, which is not reachable
 * here, so it plays for the nominal length. Playback starts by itself once prepared, and the
 * position is reported every second while playing.
 */
public class PolyvVideoView extends View {
    private final IjkMediaPlayer player = new IjkMediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String vid;
    private long watched;
    private long watchStart = -1;
    private IPolyvOnPlayPauseListener playPauseListener;
    private IPolyvOnPreparedListener2 preparedListener;
    private IPolyvOnGetCurrentPositionListener positionListener;
    private IPolyvOnCompletionListener2 completionListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                if (positionListener != null) {
                    positionListener.onGet(vid, getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                start();
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                stopWatch();
                if (playPauseListener != null) {
                    playPauseListener.onCompletion();
                }
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    public void setVid(String vid) {
        open(vid, null);
    }

    public void setVideoPath(String path) {
        open(null, path);
    }

    private void open(String vid, String path) {
        stopPlayback();
        watched = 0;
        this.vid = vid;
        player.setDataSource(path);
        player.prepareAsync();
    }

    public void start() {
        if (player.isPlaying()) {
            return;
        }
        player.start();
        if (player.isPlaying()) {
            watchStart = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.post(tick);
            if (playPauseListener != null) {
                playPauseListener.onPlay();
            }
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            stopWatch();
            player.pause();
            handler.removeCallbacks(tick);
            if (playPauseListener != null) {
                playPauseListener.onPause();
            }
        }
    }

    public void stopPlayback() {
        stopWatch();
        player.reset();
        handler.removeCallbacks(tick);
    }

    public void destroy() {
        stopPlayback();
        player.release();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    /** Milliseconds played (real time) since the current video was set. */
    public int getWatchTimeDuration() {
        return (int) (watched + (watchStart >= 0 ? SystemClock.uptimeMillis() - watchStart : 0));
    }

    /** The local path being played; null for a video id, whose stream address is not known here. */
    public String getCurrentPlayPath() {
        return player.getDataSource();
    }

    private void stopWatch() {
        if (watchStart >= 0) {
            watched += SystemClock.uptimeMillis() - watchStart;
            watchStart = -1;
        }
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        playPauseListener = listener;
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        preparedListener = listener;
    }

    public void setOnGetCurrentPositionListener(IPolyvOnGetCurrentPositionListener listener) {
        positionListener = listener;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        completionListener = listener;
    }

    // Nothing buffers, and there is one play mode: these settings change nothing here.
    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setOpenPreload(boolean openPreload) {
    }

    public void setSeekType(int seekType) {
    }
}
