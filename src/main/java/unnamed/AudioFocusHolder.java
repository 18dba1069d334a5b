/*
 * Holds the listener, handler and audio attributes for one audio focus request, and builds the
 * platform AudioFocusRequest from them once, in the constructor. The request asks for
 * AUDIOFOCUS_GAIN, does not pause when ducked, and delivers focus changes to the listener on the
 * given handler. Equality and hashing use these three inputs and not the built request, so two
 * holders made from equal inputs compare equal.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Objects;

public final class AudioFocusHolder {

    private final AudioAttributesWrapper audioAttributes;

    private final AudioManager.OnAudioFocusChangeListener listener;

    @Nullable
    private final AudioFocusRequest focusRequest;

    private final Handler handler;

    AudioFocusHolder(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, Handler handler,
      AudioAttributesWrapper audioAttributesWrapper) {
        this.handler = handler;
        this.audioAttributes = audioAttributesWrapper;
        this.listener = onAudioFocusChangeListener;
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
          .setAudioAttributes(audioAttributesWrapper.unwrap())
          .setWillPauseWhenDucked(false)
          .setOnAudioFocusChangeListener(onAudioFocusChangeListener, handler)
          .build();
    }

    @RequiresApi(26)
    final AudioFocusRequest getAudioFocusRequest() {
        AudioFocusRequest audioFocusRequest = focusRequest;
        // Throws a NullPointerException here if the request is null, so callers never receive
        // null.
        audioFocusRequest.getClass();
        return audioFocusRequest;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusHolder)) {
            return false;
        }
        AudioFocusHolder otherAudioFocusHolder = (AudioFocusHolder) obj;

        otherAudioFocusHolder.getClass();
        return
          Objects.equals(listener, otherAudioFocusHolder.listener) &&
          Objects.equals(handler, otherAudioFocusHolder.handler)
          && Objects.equals(audioAttributes, otherAudioFocusHolder.audioAttributes);
    }

    @Override
    public final int hashCode() {
        // The constants 1 and false hash the same on every call, so the result varies only with
        // the three fields that equals compares, and equal holders get equal hash codes.
        Object[] objArr = new Object[5];
        objArr[0] = 1;
        objArr[1] = listener;
        objArr[2] = handler;
        objArr[3] = audioAttributes;
        objArr[4] = false;
        return Objects.hash(objArr);
    }

    public final AudioAttributesWrapper getAudioAttributes() {
        return audioAttributes;
    }

    public final AudioManager.OnAudioFocusChangeListener getListener() {
        return listener;
    }
}
