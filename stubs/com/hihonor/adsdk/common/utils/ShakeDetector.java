// Stand-in for the ads SDK's ShakeDetector (com.hihonor.adsdk.common.utils): listens to the
// accelerometer and reports a shake once the acceleration beyond gravity (m/s^2) stays above the ad's
// threshold for the ad's duration (ms). The angle and mode settings are kept; the SDK's other shake
// formulas are not reproduced.
package com.hihonor.adsdk.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.hihonor.adsdk.common.AppContextProvider;

public class ShakeDetector implements SensorEventListener {
    private static final double DEFAULT_ACC = 10.0;

    private double shakeAngle;

    private double shakeAcc;

    private double shakeDuration;

    private int shakeMode;

    private OnShakeListener listener;

    private SensorManager sensorManager;

    private boolean registered;

    private volatile boolean calculating;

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

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
        aboveSince = 0;
    }

    public void register() {
        if (registered) {
            return;
        }
        Context context = AppContextProvider.getInstance().getContext();
        if (context == null) {
            notifyError("no context");
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            if (listener != null) {
                listener.onShakeUnavailable();
            }
            return;
        }
        registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        if (!registered) {
            notifyError("registerListener failed");
        }
    }

    public void unregister() {
        if (registered && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        registered = false;
    }

    private void notifyError(String error) {
        if (listener != null) {
            listener.onShakeError(error);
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
        double acc = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        double limit = shakeAcc > 0 ? shakeAcc : DEFAULT_ACC;
        long now = SystemClock.elapsedRealtime();
        if (acc < limit) {
            aboveSince = 0;
            return;
        }
        if (aboveSince == 0) {
            aboveSince = now;
        }
        if (now - aboveSince >= shakeDuration) {
            aboveSince = 0;
            calculating = false;
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();

        void onShakeError(String error);

        void onShakeUnavailable();
    }
}
