package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.EnumSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * android.media.MediaPlayer with a playback speed and the player's state kept. The speed is set
 * before playback and applied when the player starts (Android 6.0 and later; older versions play
 * at normal speed). The callbacks can be replaced at any time; onPrepared also follows prepare().
 */
public class SpeedPlayer {

    private static final String TAG = "SpeedPlayer";

    public enum State {
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED, ERROR, END
    }

    /**
     * The states start() is allowed in.
     */
    public final EnumSet<State> validStatesForStart = EnumSet.of(State.PREPARED, State.STARTED, State.PAUSED,
            State.PLAYBACK_COMPLETED);

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private State state = State.IDLE;
    private float playbackSpeed = 1f;
    private Function0<Unit> onError;
    private Function0<Unit> onCompletion;
    private Function0<Unit> onPrepared;

    public SpeedPlayer(Context context) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            state = State.PREPARED;
            if (onPrepared != null) {
                onPrepared.invoke();
            }
        });
        player.setOnCompletionListener(mp -> {
            state = State.PLAYBACK_COMPLETED;
            if (onCompletion != null) {
                onCompletion.invoke();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            state = State.ERROR;
            if (onError != null) {
                onError.invoke();
            }
            // Handled here, so the platform does not report a completion as well.
            return true;
        });
    }

    public State getState() {
        return state;
    }

    /**
     * @return true, with a log line, when the player is not in one of validStates for method
     */
    public boolean errorInWrongStatePublic(EnumSet<State> validStates, String method) {
        if (validStates.contains(state)) {
            return false;
        }
        Log.e(TAG, method + " called in state " + state);
        return true;
    }

    public void onError(Function0<Unit> action) {
        onError = action;
    }

    public void onCompletion(Function0<Unit> action) {
        onCompletion = action;
    }

    public void onPrepared(Function0<Unit> action) {
        onPrepared = action;
    }

    /**
     * Needs an idle player: reset() first when another uri was set.
     */
    public void prepare(Uri uri) throws IOException {
        player.setDataSource(context, uri);
        state = State.INITIALIZED;
        player.prepare();
        state = State.PREPARED;
    }

    public void prepareAsync(Uri uri) throws IOException {
        player.setDataSource(context, uri);
        state = State.PREPARING;
        player.prepareAsync();
    }

    public void start() {
        player.start();
        state = State.STARTED;
        applySpeed();
    }

    public void pause() {
        player.pause();
        state = State.PAUSED;
    }

    public void reset() {
        player.reset();
        state = State.IDLE;
    }

    public void release() {
        player.release();
        state = State.END;
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (state == State.STARTED) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // Setting a speed also starts a paused player, so it is only set on a started one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        }
    }
}
