// Stand-in for the ads SDK's TwistDetector (com.hihonor.adsdk.common.utils): integrates the gyroscope
// and reports a twist once the phone has turned by the ad's angle (degrees) about any axis whose angle
// is set.
package com.hihonor.adsdk.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hihonor.adsdk.common.AppContextProvider;

public class TwistDetector implements SensorEventListener {
    private final double[] limits = new double[3];

    private final double[] turned = new double[3];

    private OnTwistListener listener;

    private SensorManager sensorManager;

    private boolean registered;

    private volatile boolean calculating;

    private long lastTimestamp;

    public void setAxisAngles(double x, double y, double z) {
        limits[0] = x;
        limits[1] = y;
        limits[2] = z;
    }

    public void setListener(OnTwistListener listener) {
        this.listener = listener;
    }

    public void setCalculating(boolean calculating) {
        this.calculating = calculating;
        turned[0] = 0;
        turned[1] = 0;
        turned[2] = 0;
        lastTimestamp = 0;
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
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor == null) {
            if (listener != null) {
                listener.onTwistUnavailable();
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
            listener.onTwistError(error);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!calculating || event.values == null || event.values.length < 3) {
            return;
        }
        if (lastTimestamp != 0) {
            double seconds = (event.timestamp - lastTimestamp) / 1_000_000_000d;
            for (int i = 0; i < 3; i++) {
                turned[i] += Math.toDegrees(event.values[i] * seconds);
                if (limits[i] > 0 && Math.abs(turned[i]) >= limits[i]) {
                    calculating = false;
                    if (listener != null) {
                        listener.onTwist();
                    }
                    return;
                }
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnTwistListener {
        void onTwist();

        void onTwistError(String error);

        void onTwistUnavailable();
    }
}
