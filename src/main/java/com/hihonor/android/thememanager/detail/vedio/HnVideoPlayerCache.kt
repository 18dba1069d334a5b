/*
 * Holds at most one shared MediaPlayer together with the callback of the caller using it.
 * getLocalPlayer gives each caller a new player after telling a different previous owner DESTROY
 * and freeing the old one, and destroy(listener) frees it only for the current owner.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.content.Context
import android.media.MediaPlayer
import unnamed.LogUtil2

class HnVideoPlayerCache private constructor(){
    private var player: MediaPlayer? = null
    var listener: ((playStatus: PlayStatus) -> Unit)? = null

    /**
     * 获取当前播放的播放器
     * @param listen 调用者的监听
     */
    fun getLocalPlayer(context: Context, listen: ((playStatus: PlayStatus) -> Unit)?): MediaPlayer {
        // When the same callback asks again, it gets no DESTROY, but its old player is still
        // released and replaced.
        if (listen != listener) {
            listener?.invoke(PlayStatus.DESTROY)
        }

        release()
        listener = listen
        player = MediaPlayer()
        return player as MediaPlayer
    }

    /**
     * 销毁缓存播放器
     * @param listener 调用者的监听
     */
    fun destroy(listener: ((playStatus: PlayStatus) -> Unit)?) {
        if (this.listener == listener) { // 是当前播放的播放器
            release()
        }
    }

    /**
     * 释放播放资源
     */
    fun release() {
        // Errors from pause, setSurface or stop are only logged, so release() and the cleared
        // owner still follow from any player state.
        player?.let { player ->
            try {
                player.pause()
                player.setSurface(null)
                player.stop()
            } catch (e: IllegalStateException) {
                LogUtil2.info(TAG, "stopPlayer skipped: ${e.message}")
            }
            player.release()
            this.player = null
            listener = null
            LogUtil2.info(TAG, "releasePlayer")

        }
    }

    companion object {
        const val TAG = "video-HnVideoPlayerCache"
        val instance: HnVideoPlayerCache
            get() = Holder.INSTANCE
    }

    /**
     * The single instance is created when Holder is first accessed.
     */
    private object Holder {
        val INSTANCE: HnVideoPlayerCache = HnVideoPlayerCache()
    }
}
