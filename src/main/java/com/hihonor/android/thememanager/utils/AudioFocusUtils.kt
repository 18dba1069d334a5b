/*
 * Keeps one listener, the last audio manager and the last focus request shared by all callers.
 * requestAudioFocus builds a transient media request, stores it and returns whether it was
 * granted. releaseAudioFocus abandons that stored request. handleFocusChange turns a system focus
 * code into one listener callback, so the listener should be set before playback starts.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import unnamed.AudioFocusListener2

/**
 * Audio focus for ringtone previews: requested before playback, released when it ends, and each
 * focus change handed to the listener.
 */
object AudioFocusUtils {

    interface OnAudioFocusListener {
        fun onAudioFocusGain()

        fun onAudioFocusLostTransient()

        fun onAudioFocusLostTransientCanDuck()

        fun onAudioFocusLost()
    }

    private var listener: OnAudioFocusListener? = null
    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null

    private val focusChangeListener = AudioFocusListener2()

    /** A focus change of the system: the listener hears what it means for the preview. */
    @JvmStatic
    fun handleFocusChange(change: Int) {
        // Codes with no branch here, such as AUDIOFOCUS_GAIN_TRANSIENT, are dropped, and with no
        // listener set every change is ignored.
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> listener?.onAudioFocusGain()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> listener?.onAudioFocusLostTransient()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> listener?.onAudioFocusLostTransientCanDuck()
            AudioManager.AUDIOFOCUS_LOSS -> listener?.onAudioFocusLost()
        }
    }

    fun setOnAudioFocusListener(listener: OnAudioFocusListener?) {
        this.listener = listener
    }

    /** True when the focus was granted. */
    fun requestAudioFocus(context: Context): Boolean {
        val manager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Transient gain asks for focus only for a short playback; each request reuses the same
        // focusChangeListener instance.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()
        // Both are stored so releaseAudioFocus can abandon this exact request; a later request
        // overwrites them.
        audioManager = manager
        focusRequest = request
        // Any result other than granted gives false, but the request stays stored either way.
        return manager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    fun releaseAudioFocus() {
        // With no stored request (never requested, or already released) this returns at once, so
        // repeated releases do nothing.
        val request = focusRequest ?: return
        audioManager?.abandonAudioFocusRequest(request)
        focusRequest = null
    }
}
