/*
 * Adapts the platform android.media.MediaPlayer to the app's MediaPlayer interface, mostly by
 * plain delegation. The platform listeners are attached once, at construction, and each one
 * invokes whatever callback is stored in its field when the event fires. Callbacks can therefore
 * be set or replaced at any time, and an event fired while its field is null is ignored.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge

import android.content.Context
import android.net.Uri

import java.io.IOException

class AndroidPlayer(private val context: Context) : MediaPlayer {
    private var onError: (() -> Unit)? = null
    private var onCompletion: (() -> Unit)? = null
    private var onPrepared: (() -> Unit)? = null

    private val player = android.media.MediaPlayer().apply {
        setOnErrorListener { _, _, _ ->
            onError?.invoke()
            // Returning false marks the error as unhandled, so the platform then also calls the
            // completion listener, and onCompletion runs after onError.
            false
        }

        setOnCompletionListener {
            onCompletion?.invoke()
        }

        setOnPreparedListener {
            onPrepared?.invoke()
        }
    }

    // The stored value is kept, but playback always reports normal speed.
    override var playbackSpeed: Float = 1f
        get() = 1f
        set(value) {
            field = value
        }


    override fun seekTo(currentTimeMilliseconds: Int) = player.seekTo(currentTimeMilliseconds)
    override fun pause() = player.pause()
    override fun getDuration() = player.duration
    override fun getCurrentPosition() = player.currentPosition
    override fun isPlaying() = player.isPlaying
    /**
     * The wake mode needs a Context, so the constructor's context is passed through.
     */
    override fun setWakeMode(mode: Int) = player.setWakeMode(context, mode)
    override fun reset() = player.reset()
    override fun setAudioStreamType(audioStream: Int) = player.setAudioStreamType(audioStream)
    /**
     * The same volume is applied to both the left and right channels.
     */
    override fun setVolume(volume: Float) = player.setVolume(volume, volume)
    override fun release() = player.release()
    override fun start() = player.start()
    override fun audioSessionId() = player.audioSessionId


    override fun onError(action: () -> Unit) {
        onError = action
    }

    override fun onCompletion(action: () -> Unit) {
        onCompletion = action
    }

    override fun onPrepared(action: () -> Unit) {
        onPrepared = action
    }


    @Throws(IOException::class)
    override fun prepare(uri: Uri) {
        // setDataSource is only valid in the Idle state, so a player that is reused for another
        // uri needs reset() first.
        player.setDataSource(context, uri)
        player.prepare()
    }

    @Throws(IOException::class)
    override fun prepareAsync(uri: Uri) {
        player.setDataSource(context, uri)
        // Returns at once; readiness is reported later through the onPrepared callback and failure
        // through onError.
        player.prepareAsync()
    }
}
