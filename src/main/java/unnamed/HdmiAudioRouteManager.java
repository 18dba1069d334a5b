/*
 * Tracks the current audio output route and tells a listener when it changes. While registered, an
 * audio device callback and a receiver for the HDMI audio plug broadcast are attached, both
 * delivering on the manager's handler. A content observer is added too when a settings URI exists.
 * Capability or device changes rebuild the route with AudioRouteState.create. Changes reach the
 * listener only between register and unregister, and only when the new route differs from the last
 * one.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class HdmiAudioRouteManager {

    private final Context context;
    private final Handler handler;
    private final AudioRouteListener listener;

    private final AudioDeviceChangeListener audioDeviceCallback;

    /**
     * Registered for the HDMI audio plug action; the sticky intent returned on registration seeds
     * the first route.
     */
    private final BroadcastReceiver hdmiReceiver;

    /**
     * Null when AudioRouteState.getSettingUri returns null; register and unregister both check for
     * that.
     */
    @Nullable
    private final SettingsObserver settingsObserver;

    @Nullable
    private AudioAttributesWrapper capabilities;

    @Nullable
    private AudioDeviceInfo audioDevice;

    /**
     * Last route computed or reported; set in register and reset to null in unregister.
     */
    @Nullable
    private AudioRouteState currentRoute;

    /**
     * Gates listener notifications and makes repeated register or unregister calls no-ops.
     */
    private boolean registered;

    public HdmiAudioRouteManager(Context context, AudioRouteListener listener, AudioAttributesWrapper audioCaps, @Nullable AudioDeviceInfo externalAudioDevice) {
        // The application context is kept instead of the caller's, so the manager does not hold on
        // to a shorter-lived context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        capabilities = audioCaps;
        audioDevice = externalAudioDevice;
        // Device callbacks and broadcasts registered with this handler are delivered on the looper
        // from ArrayUtil2.getLooper.
        handler = new Handler(ArrayUtil2.getLooper(), null);

        audioDeviceCallback = new AudioDeviceChangeListener(this);
        hdmiReceiver = new DelegatingReceiver(this);

        Uri hdmiSettingUri = AudioRouteState.getSettingUri();
        settingsObserver = hdmiSettingUri != null ? new SettingsObserver(this, handler, this.context.getContentResolver(), hdmiSettingUri) : null;
    }

    private void updateRouteIfChanged(AudioRouteState route) {
        // Equal routes are suppressed; for example, two plug events that yield equal routes notify
        // once. While unregistered, nothing is stored or reported.
        if (registered && !route.equals(currentRoute)) {
            currentRoute = route;
            listener.onRouteChanged(route);
        }
    }

    /**
     * Returns the {@link Context}.
     */
    final Context getContext() {
        return context;
    }

    /**
     * Returns the current {@link AudioDeviceInfo}, or {@code null} if none is set.
     */
    final AudioDeviceInfo getAudioDevice() {
        return audioDevice;
    }

    /**
     * Clears the current audio device.
     * <p>
     * Does not notify any registered listener.
     */
    final void clearAudioDevice() {
        audioDevice = null;
    }

    /**
     * Returns the current {@link AudioAttributesWrapper}.
     */
    final AudioAttributesWrapper getCapabilities() {
        return capabilities;
    }

    /**
     * Updates the route, notifying the listener if it changed.
     */
    final void notifyRouteChanged(AudioRouteState route) {
        updateRouteIfChanged(route);
    }

    /**
     * Called when the audio route changes.
     *
     * @param route The new audio route.
     */
    public final void onAudioRouteChanged(AudioRouteState route) {
        updateRouteIfChanged(route);
    }

    /**
     * Called when the audio capabilities change.
     */
    public final void setCapabilities(AudioAttributesWrapper capabilities) {
        // Objects.equals treats two nulls as equal, so an unchanged value never rebuilds the
        // route.
        if (Objects.equals(capabilities, this.capabilities)) {
            return;
        }
        this.capabilities = capabilities;
        // The route is rebuilt even while unregistered, but updateRouteIfChanged then discards it.
        AudioRouteState route = AudioRouteState.create(context, capabilities, audioDevice);
        updateRouteIfChanged(route);
    }

    /**
     * Sets the audio device and updates the route.
     */
    public final void setAudioDevice(@Nullable AudioDeviceInfo audioDevice) {
        // Setting a device equal to the current one, including null over null, returns without
        // rebuilding the route.
        if (Objects.equals(audioDevice, this.audioDevice)) {
            return;
        }
        this.audioDevice = audioDevice;
        AudioRouteState route = AudioRouteState.create(context, capabilities, audioDevice);
        updateRouteIfChanged(route);
    }

    /**
     * Registers callbacks for monitoring audio route changes.
     *
     * @return The current audio route.
     */
    public final AudioRouteState register() {
        if (registered) {
            AudioRouteState currentRoute = this.currentRoute;
            // getClass() acts as a null check and throws NullPointerException if the route is
            // unset while registered.
            currentRoute.getClass();
            return currentRoute;
        }
        // The flag is set first, so route updates that arrive while the remaining registrations
        // run are not discarded.
        registered = true;
        if (settingsObserver != null) {
            settingsObserver.register();
        }
        AudioManager audioManager = AudioManagerProvider.getAudioManager(context);
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler);
        // registerReceiver returns the last sticky HDMI plug intent, or null if none was
        // broadcast; createFromIntent builds the initial route from it.
        Intent stickyIntent = context.registerReceiver(hdmiReceiver, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG"), null, handler);
        AudioRouteState audioRouteState = AudioRouteState.createFromIntent(context, stickyIntent, capabilities, audioDevice);
        // The initial route is stored and returned to the caller but not sent to the listener.
        currentRoute = audioRouteState;
        return audioRouteState;
    }

    /**
     * Unregisters callbacks for monitoring audio route changes.
     */
    public final void unregister() {
        if (!registered) {
            return;
        }

        // Dropping the route means the next register computes a fresh initial route instead of
        // comparing against a stale one.
        currentRoute = null;
        AudioManager audioManager = AudioManagerProvider.getAudioManager(context);
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
        context.unregisterReceiver(hdmiReceiver);
        if (settingsObserver != null) {
            settingsObserver.unregister();
        }
        registered = false;
    }
}
