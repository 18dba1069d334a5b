/*
 * Keeps an HdmiAudioRouteManager's route state in step with audio device changes. On each add or
 * remove callback it rebuilds an AudioRouteState from the manager's context, capabilities and
 * current device and hands it to notifyRouteChanged. On removal, it first clears the manager's
 * device if that device is among the removed ones.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Objects;

/**
 * 设备变化监听器
 */
final class AudioDeviceChangeListener extends AudioDeviceCallback {

    /**
     * Manager that is read for each snapshot and notified of the result; the constructor rejects
     * null.
     */
    final HdmiAudioRouteManager owner;

    AudioDeviceChangeListener(HdmiAudioRouteManager manager) {

        Objects.requireNonNull(manager);
        this.owner = manager;
    }


    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        // The added devices are not inspected; the new state comes only from what the manager
        // already holds.
        HdmiAudioRouteManager manager = this.owner;
        AudioRouteState newState = AudioRouteState.of(manager.getContext(), manager.getCapabilities(), manager.getAudioDevice());
        manager.notifyRouteChanged(newState);
    }


    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        String emptyString = ArrayUtil2.emptyString;
        int i = 0;
        int length = removedDevices.length;
        while (true) {
            if (i >= length) {
                break;
            } else if (Objects.equals(removedDevices[i], this.owner.getAudioDevice())) {
                HdmiAudioRouteManager realManager = this.owner;

                // Cleared before the snapshot below, so the published state no longer names the
                // removed device.
                realManager.clearAudioDevice();
                break;
            }

            i++;
        }

        // Notifies on every removal, whether or not the current device was among the removed ones.
        HdmiAudioRouteManager manager3 = this.owner;
        AudioRouteState newState = AudioRouteState.of(manager3.getContext(), manager3.getCapabilities(), manager3.getAudioDevice());
        manager3.notifyRouteChanged(newState);
    }
}
