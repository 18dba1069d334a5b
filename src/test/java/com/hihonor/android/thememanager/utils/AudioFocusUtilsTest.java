/*
 * Checks that AudioFocusUtils passes system audio focus changes to its registered listener. A
 * listener records each callback by name, and focus is requested. The test then fires a transient
 * loss followed by a full loss through the listener that Robolectric's AudioManager shadow
 * captured. Exactly "transient" then "lost" must arrive, in that order. The singleton's focus and
 * listener are cleared at the end.
 */
package com.hihonor.android.thememanager.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusUtilsTest {
    /**
     * A ringtone preview asks for the audio focus (RingToneActivity.playMusic); when another app
     * takes it for good, the page hears the loss (and stops the preview), a short loss only pauses.
     */
    @Test
    public void theSystemsFocusChangesReachThePreviewPage() {
        List<String> heard = new ArrayList<>();
        AudioFocusUtils.INSTANCE.setOnAudioFocusListener(new AudioFocusUtils.OnAudioFocusListener() {
            @Override
            public void onAudioFocusGain() {
                heard.add("gain");
            }

            @Override
            public void onAudioFocusLostTransient() {
                heard.add("transient");
            }

            @Override
            public void onAudioFocusLostTransientCanDuck() {
                heard.add("duck");
            }

            @Override
            public void onAudioFocusLost() {
                heard.add("lost");
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        AudioFocusUtils.INSTANCE.requestAudioFocus(context);
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The shadow keeps the listener that requestAudioFocus handed to AudioManager, so calling
        // it stands in for the system.
        AudioManager.OnAudioFocusChangeListener system = shadowOf(manager).getLastAudioFocusRequest().listener;
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        system.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(List.of("transient", "lost"), heard);
        // INSTANCE outlives this test, so releasing focus and clearing the listener stops this
        // list from receiving later callbacks.
        AudioFocusUtils.INSTANCE.releaseAudioFocus();
        AudioFocusUtils.INSTANCE.setOnAudioFocusListener(null);
    }
}
