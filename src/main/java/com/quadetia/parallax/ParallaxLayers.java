/*
 * Collects the layers of a parallax element while it is parsed and hands them to the renderer.
 * While started in control mode 0, it turns game-rotation-vector readings into pitch and roll
 * offsets from the first reading. Calls depend on order: init must precede parseElement for the
 * renderer to receive the layers, setControlMode(0) must precede start, and stop unregisters.
 * onChange runs after each rotation given to the renderer.
 */
package com.quadetia.parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

import unnamed.AbstractLogger;
import unnamed.LayerInfo;
import unnamed.ParallaxBaseRender;
import unnamed.XmlElementParser;

/**
 * What the two parallax views share: the layers of the element (each child with a src, in
 * order, one texture each) handed to the renderer, and in control mode 0 the device's tilt
 * (its game rotation vector, relative to the attitude when the view was shown) as the
 * renderer's rotation in degrees.
 */
final class ParallaxLayers implements SensorEventListener {
    private static final String TAG = "ParallaxLayers";

    private final EngineUtil engine;
    private final Runnable onChange;
    /**
     * layers and bitmaps stay index-aligned, and each layer's textureIndex is its position in
     * both.
     */
    final ArrayList<LayerInfo> layers = new ArrayList<>();
    final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private ParallaxBaseRender renderer;
    /**
     * -1 means no mode has been set, so start does nothing until setControlMode(0).
     */
    private int controlMode = -1;
    private SensorManager sensorManager;
    /**
     * Null until the first reading after start. start resets it, so each new showing takes a fresh
     * reference attitude.
     */
    private float[] startAngles;
    /**
     * Reused buffers for the 3x3 rotation matrix and the azimuth, pitch and roll, so no arrays are
     * allocated per event.
     */
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];

    ParallaxLayers(EngineUtil engine, Runnable onChange) {
        this.engine = engine;
        this.onChange = onChange;
    }

    void init(ParallaxBaseRender renderer) {
        this.renderer = renderer;
    }

    void setControlMode(int mode) {
        controlMode = mode;
    }

    boolean parseElement(XmlPullParser parser, String tagName, XmlElementParser owner) {
        try {
            // Every start tag, whatever its name, is handed to a new LayerInfo. Only those whose
            // parse returns true are kept.
            for (int ev = parser.next(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    LayerInfo layer = new LayerInfo(engine, owner);
                    if (layer.parseElement(parser, parser.getName())) {
                        layer.textureIndex = layers.size();
                        layers.add(layer);
                        bitmaps.add(layer.bitmap);
                    }
                } else if (ev == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                    // Without a renderer the layers are still collected but never handed over.
                    if (renderer != null) {
                        renderer.setLayerInfo(layers);
                        renderer.setBitmap(bitmaps);
                        renderer.setmCount(layers.size());
                    }
                    return true;
                }
            }
        } catch (Throwable e) {
            // On an error the method returns false, and layers parsed before the error stay in
            // both lists.
            AbstractLogger.getInstance().w(TAG, "parseElement: " + e.getMessage());
        }
        return false;
    }

    void start(Context context) {
        // A second start without a stop returns here and does not register the listener twice.
        if (controlMode != 0 || sensorManager != null) {
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR) : null;
        if (sensor == null) {
            // With no such sensor, the field is cleared so stop does nothing and a later start
            // tries again.
            sensorManager = null;
            return;
        }
        startAngles = null;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // getOrientation fills angles with azimuth, pitch and roll, all in radians.
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, angles);
        if (startAngles == null) {
            // Cloned because angles is overwritten on every event.
            startAngles = angles.clone();
        }
        // For example, a start pitch of 0.1 rad and a current pitch of 0.6 rad give about 28.6
        // degrees.
        float pitch = (float) Math.toDegrees(angles[1] - startAngles[1]);
        float roll = (float) Math.toDegrees(angles[2] - startAngles[2]);
        // Without a renderer, a reading still fixes startAngles, but onChange does not run.
        if (renderer != null) {
            renderer.setRotation(pitch, roll);
            onChange.run();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
