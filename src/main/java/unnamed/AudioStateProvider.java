/*
 * Collects a snapshot of device and app audio state for a provider keyed 13. produce hands this
 * provider to a ComputeCallable on the scheduler and returns the resulting future. buildAudioState
 * reads the system AudioManager for mode, music activity, speakerphone, ringer mode and stream
 * volumes, and adds the app session's volume and mute flag.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Audio state provider.
 */
public final class AudioStateProvider implements FutureProvider {

    private final TaskExecutor scheduler;
    private final Context context;

    public AudioStateProvider(TaskExecutor scheduler, Context context) {
        this.scheduler = scheduler;
        this.context = context;
    }

    @Override
    public final ListenableFuture produce() {
        return scheduler.submit(new ComputeCallable(this));
    }

    final AudioState buildAudioState() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float appVolume = ServiceLocator4.getSessionState().getVolume();
        boolean appMuted = ServiceLocator4.getSessionState().isMuted();
        // Without an AudioManager, every device field is -1 or false and the last flag is true,
        // but the app volume and mute state are still reported.
        if (audioManager == null) {
            return new AudioState(-1, false, false, -1, -1, -1, -1, -1, appVolume, appMuted, true);
        } else {
            int mode = audioManager.getMode();
            boolean isMusicActive = audioManager.isMusicActive();
            boolean isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            ConfigKey configKey = ConfigKeys.COLLECT_VOLUME_RANGE;

            int i, i2;

            // The music volume range is read only when the COLLECT_VOLUME_RANGE setting is true;
            // otherwise both bounds are -1.
            if (((Boolean) ServiceRegistry.getThirdStore().get(configKey))) {
                i = ServiceLocator4.getTimeProvider().getMinVolume(audioManager);
                i2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } else {
                i = -1;
                i2 = -1;
            }
            int ringerMode = audioManager.getRingerMode();
            int streamVolume2 = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            return new AudioState(
                    mode, isMusicActive, isSpeakerphoneOn, streamVolume, i, i2, ringerMode,
                    streamVolume2, appVolume, appMuted, false);
        }
    }

    @Override
    public final int getKey() {
        return 13;
    }
}
