// Stand-in for ijkplayer's IjkMediaPlayer (native, not served): a clock in place of a decoder, drawing nothing.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * Plays the source it is given as a clock: prepareAsync posts onPrepared on the main looper,
 * start() lets getCurrentPosition() run with SystemClock.uptimeMillis() (times the speed) up to
 * getDuration(), where the completion listener is called. The length is read from a local file
 * when MediaMetadataRetriever can; otherwise NOMINAL_DURATION is used.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    /** Length of a source whose length cannot be read here (an online id, an encrypted file). */
    public static final long NOMINAL_DURATION = 10 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;
    private float speed = 1f;
    private int width;
    private int height;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            duration = NOMINAL_DURATION;
            if (dataSource != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(dataSource);
                    long length = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    if (length > 0) {
                        duration = length;
                    }
                    width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception e) {
                    // Not readable here: what was read so far stays.
                }
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        }
    };

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public void setDataSource(String path) {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Unlike ijkplayer, which prepares on its own native thread, the posted step reads the source
     * with MediaMetadataRetriever on the main thread, so a slow source holds up the UI until that
     * read returns.
     */
    public void prepareAsync() {
        handler.removeCallbacks(prepare);
        handler.post(prepare);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (position >= duration) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        schedule();
    }

    public void pause() {
        anchor();
        playing = false;
        schedule();
    }

    public void stop() {
        pause();
        prepared = false;
        handler.removeCallbacks(prepare);
    }

    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        duration = position = 0;
        width = height = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
    }

    public void seekTo(long msec) {
        anchor();
        position = Math.max(0, Math.min(msec, duration));
        schedule();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void setSpeed(float speed) {
        if (speed > 0) {
            anchor();
            this.speed = speed;
            schedule();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return width;
    }

    public int getVideoHeight() {
        return height;
    }

    private void anchor() {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
    }

    private void schedule() {
        handler.removeCallbacks(end);
        if (playing) {
            handler.postDelayed(end, (long) Math.ceil((duration - position) / speed));
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    // Nothing is decoded, so there is no error, buffering, info or size change to report.
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    // Nothing is drawn or heard.
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setAudioStreamType(int streamType) {
    }

    /**
     * Nothing keeps the screen on here, while the real player turns keep-screen-on on for its
     * surface holder during playback.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Options are dropped, while the real player passes each one to the native layer for its
     * category.
     */
    public void setOption(int category, String name, long value) {
    }
}
