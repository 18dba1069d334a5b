/*
 * Detects a twist of the device by adding up gyroscope rotation speed over time into per-axis
 * angles, and tells a listener once any axis passes its threshold. register() finds the gyroscope
 * through the SDK context and subscribes this object. onSensorChanged multiplies each rate by the
 * time since the previous sample, sums the result into angles, converts it to degrees and passes
 * absolute values to checkAngles. On a hit the listener is called, calculating is switched off and
 * the sums are cleared. unregister() drops the subscription so register() can run again.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Arrays;

import com.hihonor.adsdk.oversea.common.SdkContextHolder;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * 扭动终端检测.
 *
 */
public class TwistManager implements SensorEventListener {

    private static final String TAG = "TwistManager";

    /**
     * Turns nanosecond timestamp differences into seconds, e.g. 20,000,000 ns × 1e-9 = 0.02 s.
     */
    private static final float NANOS_TO_SECONDS = 1.0f / 1000000000.0f;

    /**
     * Signed rotation so far for x, y and z in radians, so turning one way and then back cancels
     * out.
     */
    private final float[] angles = new float[3];

    private TwistListener listener;

    private SensorManager sensorManager;

    /**
     * Zero means there is no previous sample, so the next event only records its time and adds no
     * rotation.
     */
    private long lastTimestamp;

    /**
     * While false, onSensorChanged drops every event. checkAngles clears it after a hit, and only
     * setCalculating(true) turns it back on.
     */
    private boolean calculating = true;

    // 扭动终端角度阈值（单轴）
    private double angleThresholdX = 35;
    private double angleThresholdY = 35;
    /**
     * Thresholds are in degrees and are compared against absolute values. 35° is about 0.61 rad of
     * summed rotation.
     */
    private double angleThresholdZ = 35;

    /**
     * 设置角速度回调.
     *
     * @param listener 回调.
     */
    public void setListener(TwistListener listener) {
        this.listener = listener;
    }

    /**
     * 设置扭动终端角度阈值.
     *
     * @param angleX x轴角度.
     * @param angleY y轴角度.
     * @param angleZ z轴角度.
     */
    public void setAngleThresholds(double angleX, double angleY, double angleZ) {
        Logger2.d(TAG,
                "setTwistAngle#angleX: %s, angleY: %s, angleZ: %s", angleX, angleY, angleZ);
        this.angleThresholdX = angleX;
        this.angleThresholdY = angleY;
        this.angleThresholdZ = angleZ;
    }

    /**
     * 设置是否需要计算角度值.
     *
     * @param startCalculating 开关.
     */
    public void setCalculating(boolean startCalculating) {
        this.calculating = startCalculating;
    }

    private void checkAngles(float x, float y, float z) {
        // Any single axis reaching its threshold is enough.
        if (x >= angleThresholdX || y >= angleThresholdY || z >= angleThresholdZ) {
            Logger2.d(TAG,
                    "Meet angle conditions, angleX: %s, angleY: %s, angleZ: %s", x, y, z);
            if (listener != null) {
                listener.onAngleExceeded();
            }
            // Stopping and clearing here makes one twist report only once.
            this.calculating = false;
            reset();
        }
    }

    private void reset() {
        Arrays.fill(angles, 0f);
        lastTimestamp = 0L;
    }

    /**
     * 注册传感器监听.
     */
    public void register() {
        // A non-null manager means the listener is already registered, which keeps it from being
        // added twice.
        if (sensorManager != null) {
            return;
        }
        // Start from zero so rotation from an earlier session does not count.
        reset();
        try {
            Context context = SdkContextHolder.getInstance().getContext();
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (sensor != null) {
                // 最大上报延迟（微秒）
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL, 2);
            } else {
                Logger2.e(TAG, "register#accelerometer is onUnavailable");
                // Cleared so that unregister() does nothing and a later register() can try again.
                sensorManager = null;
                if (listener != null) {
                    listener.onUnavailable();
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "register#error: " + e);
            // Same reset as above. Any failure, such as a null context, reaches the listener as
            // onError with the exception message, which may be null.
            sensorManager = null;
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
    }

    /**
     * 注销传感器监听.
     */
    public void unregister() {
        if (sensorManager != null) {
            Logger2.d(TAG, "unregister");
            // Clearing the manager afterwards lets register() subscribe again. calculating is not
            // touched here.
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Logger2.i(TAG, (Object) "onAccuracyChanged");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Checked first, so paused events also leave lastTimestamp unchanged.
        if (!calculating) {
            Logger2.i(TAG, (Object) "onSensorChanged#startCalculating is false");
            return;
        }
        if (event == null) {
            Logger2.e(TAG, "onSensorChanged#event is null");
            return;
        }
        if (event.sensor == null) {
            Logger2.e(TAG, "onSensorChanged#event.sensor is null");
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (lastTimestamp != 0) {
                // Example: samples 20 ms apart with x at 1.0 rad/s add 0.02 rad, about 1.15°. A
                // long pause between samples gives one large dT.
                final float dT = (event.timestamp - lastTimestamp) * NANOS_TO_SECONDS;
                // 计算得到x，y，z方向上的旋转角度，并且将弧度转换为角度
                angles[0] += event.values[0] * dT;
                angles[1] += event.values[1] * dT;
                angles[2] += event.values[2] * dT;
                float angleX = (float) Math.toDegrees(angles[0]);
                float angleY = (float) Math.toDegrees(angles[1]);
                float angleZ = (float) Math.toDegrees(angles[2]);

                // Absolute values let a twist in either direction count.
                checkAngles(Math.abs(angleX), Math.abs(angleY), Math.abs(angleZ));
            }
            // Stored after checkAngles, so after a hit this holds the event's time rather than the
            // zero written by reset().
            lastTimestamp = event.timestamp;
        }
    }

    /**
     * 扭动终端检测回调.
     */
    public interface TwistListener extends TwistCallback {
        /**
         * 冲感器错误.
         *
         * @param errorMessage 错误信息.
         */
        void onError(String errorMessage);

        /**
         * 达到角度阈值回调.
         */
        void onAngleExceeded();
    }
}
