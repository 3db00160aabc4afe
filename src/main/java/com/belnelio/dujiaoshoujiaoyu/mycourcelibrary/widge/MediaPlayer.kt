/*
 * Declares what a player must offer: playback control and queries, a readable and settable speed,
 * three hooks that each take a no-argument function, and two prepare calls declared to throw
 * IOException.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge

import android.net.Uri

import java.io.IOException

/**
 * An audio player as AndroidPlayer offers it: playback controls, and callbacks given as functions.
 */
interface MediaPlayer {
    var playbackSpeed: Float

    fun seekTo(currentTimeMilliseconds: Int)
    fun pause()
    fun getDuration(): Int
    fun getCurrentPosition(): Int
    fun isPlaying(): Boolean
    fun setWakeMode(mode: Int)
    fun reset()
    fun setAudioStreamType(audioStream: Int)
    fun setVolume(volume: Float)
    fun release()
    fun start()
    fun audioSessionId(): Int

    fun onError(action: () -> Unit)
    fun onCompletion(action: () -> Unit)
    fun onPrepared(action: () -> Unit)

    @Throws(IOException::class)
    fun prepare(uri: Uri)

    @Throws(IOException::class)
    fun prepareAsync(uri: Uri)
}
