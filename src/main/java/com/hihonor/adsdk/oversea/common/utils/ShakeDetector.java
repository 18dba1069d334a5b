/*
 * Turns accelerometer readings into a single onShake call. registerSensor attaches this listener
 * to the default accelerometer, and setCalculating(true) arms the check. onSensorChanged then
 * times how long the acceleration beyond gravity stays at or above the limit. After a shake it
 * disarms itself, so the next shake needs setCalculating(true) again. Setup failures reach the
 * listener as onError or onUnavailable.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.hihonor.adsdk.oversea.base.HnAds;

/**
 * Listens to the accelerometer while registered and reports a shake once the acceleration beyond
 * gravity (m/s^2) stays above the ad's threshold for the ad's duration (ms), while calculating is
 * on. The angle and mode settings are kept with the ad's other shake settings.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * The limit in m/s^2 that applies while shakeAcc is 0 or negative.
     */
    private static final double DEFAULT_ACC = 10.0;

    private double shakeAngle;

    private double shakeAcc;

    private double shakeDuration;

    private int shakeMode;

    private ShakeListener listener;

    private SensorManager sensorManager;

    private boolean registered;

    /**
     * volatile so that a change made through setCalculating on another thread is seen by
     * onSensorChanged.
     */
    private volatile boolean calculating;

    /**
     * The elapsedRealtime in ms at which the current run above the limit began; 0 means no run is
     * in progress.
     */
    private long aboveSince;

    public void setShakeAngle(double shakeAngle) {
        this.shakeAngle = shakeAngle;
    }

    public void setShakeAcc(double shakeAcc) {
        this.shakeAcc = shakeAcc;
    }

    public void setShakeDuration(double shakeDuration) {
        this.shakeDuration = shakeDuration;
    }

    public void setShakeMode(int shakeMode) {
        this.shakeMode = shakeMode;
    }

    public void setShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
        // Clears any run in progress, so timing starts fresh after arming or disarming.
        aboveSince = 0;
    }

    public void registerSensor() {
        // A second call while registered is ignored, so the listener is never attached twice.
        if (registered) {
            return;
        }
        Context context = HnAds.get().getContext();
        if (context == null) {
            notifyError("no context");
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            if (listener != null) {
                listener.onUnavailable();
            }
            return;
        }
        // registerListener returns false when registration fails. registered then stays false, so
        // a later call tries again.
        registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        if (!registered) {
            notifyError("registerListener failed");
        }
    }

    public void unregisterSensor() {
        if (registered && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Cleared even when nothing was registered, leaving the detector ready for a new
        // registerSensor.
        registered = false;
    }

    private void notifyError(String error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!calculating || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A device at rest measures about 9.81 and gives acc near 0. A reading of (0, 0, 19.62)
        // gives acc 9.81, which is still under the default limit of 10.
        double acc = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        double limit = shakeAcc > 0 ? shakeAcc : DEFAULT_ACC;
        long now = SystemClock.elapsedRealtime();
        // A single reading below the limit ends the run, so the time above the limit must be
        // unbroken.
        if (acc < limit) {
            aboveSince = 0;
            return;
        }
        if (aboveSince == 0) {
            aboveSince = now;
        }
        // With shakeDuration 300, readings above the limit at 1000 ms and 1300 ms fire on the
        // second reading. A shakeDuration of 0 fires on the first reading above the limit.
        if (now - aboveSince >= shakeDuration) {
            aboveSince = 0;
            // Disarming here means one shake is reported only once, until the caller arms the
            // detector again.
            calculating = false;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeListener {
        void onShake();

        void onError(String errMessage);

        void onUnavailable();
    }
}
