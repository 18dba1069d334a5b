package com.quadetia.opengl;

import com.dorbebex.vieweffect.glview.GLTextureView;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.widget.Scroller;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.CodeSwitchAdapter;
import unnamed.Camera2;
import unnamed.CommonUtils2;
import unnamed.Expression2;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleListener;
import unnamed.RenderConfig2;

/**
 * Renders a VrSphere through a Camera2 and turns the camera in three ways: touch drags, one
 * initial accelerometer reading, and then summed gyroscope rates. parseElement reads the src,
 * srcid and touchType attributes, and expression callbacks either swap the image or update
 * touchState. touchState gates the sensors (0 ignores them) and touch (1 refuses it). The
 * accelerometer is registered at construction and replaced by the gyroscope after its first used
 * reading. Listeners are dropped on pause and on detach, and the gyroscope is registered again on
 * resume. Each rotation passes the camera matrix to the sphere and requests a single frame.
 */
public class GLVRView extends GLTextureView implements LifecycleListener,
        SensorEventListener, Expression2.ExpressionListener {
    public final static String      TAG = "VR";
    
    /**
     * Running sum of raw gyroscope rates per axis, never reset or scaled by elapsed time.
     */
    private float[]                 gyroSum = new float[3];

    private Scroller scroller;
    private float touchDownX, touchDownY;
    /**
     * Zero until the first accelerometer reading has been applied; after that, later accelerometer
     * events are ignored.
     */
    private float accelTimestamp;
    private float lastPitch, lastYaw;
    private VrSphere vrObject;
    private Camera2 camera;
    private SensorManager sensorManager;
    private Context context;
    private EngineUtil engine;
    private String srcPath;
    protected float touchState = 0;

    public GLVRView(EngineUtil engine) {
        super(engine.context);
        this.context = engine.context;
        this.engine = engine;
        setEGLContextClientVersion(2);
        camera = new Camera2();
        camera.setLookAt(1, 0, 0);
        vrObject = new VrSphere(engine);
        scroller = new Scroller(context);
        engine.addStateChangeListener(new LifecycleCallbacks() {

            @Override
            public void onDestroy() {
                destroy();
            }

            @Override
            public void onPause() {
                // On pause every sensor is unregistered, and resume brings back only the
                // gyroscope.
                unregisterSensor();
            }

            @Override
            public void onResume() {
                registerGyroSensor();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
        RenderConfig2 renderer = new RenderConfig2();
        renderer.addGLObject(vrObject);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        sensorManager = (SensorManager) getContext().getSystemService(
                Context.SENSOR_SERVICE);
        registerAccelerSensor();
    }

    private void registerAccelerSensor() {
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    private void registerGyroSensor() {
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_GAME);

    }

    private void unregisterSensor() {
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public String getExpressionName(Expression2 expression, String propName) {
        return null;
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    @Override
    public boolean isTouched(float x, float y) {
        // When the engine's root label type is 1, the view never takes touches.
        if(engine.getRootLabelType() == 1)
            return false;
        return touchState != 1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onClick() {
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterSensor();
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onExpressionChange(String srcName, float newValue) {
        if(srcName == null)
            return;
        if(srcName.equals("srcid")) {
            // Example: src "pano.jpg" with value 2.7 gives "pano_2". appendSubstring then receives
            // that builder, the full path and the index of the last dot, and the result is loaded
            // relative to xmlPath.
            int index = this.srcPath.lastIndexOf('.');
            StringBuilder sb = new StringBuilder();
            sb.append(this.srcPath, 0, index).append('_')
                    .append((int)newValue);
            String template = CodeSwitchAdapter.appendSubstring(sb, srcPath, index);
            setVRImage(this.engine.xmlPath + template);
        } else if(srcName.equals("touchType")) {
            touchState = newValue;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // With touchState 0 all sensor input is ignored.
        if(touchState == 0)
            return;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER
                && accelTimestamp == 0) {
            float accel = event.values[0];
            float accel1 = event.values[1];
            // x acceleration is scaled by π/19.6, so 9.8 becomes -π/2 and 0 becomes 0.
            accel = -(accel * (float) Math.PI / 19.6f);
            if (event.values[2] < 0)
                accel1 = 19.6f - accel1;
            // Pitch is -(π/2 - y·π/19.6): y=9.8 gives 0 and y=0 gives -π/2.
            accel1 = -((float) Math.PI / 2 - accel1 * (float) Math.PI / 19.6f);
            rotate(accel, accel1);
            accelTimestamp = event.timestamp;
            // After this single absolute orientation, tracking switches to the gyroscope.
            unregisterSensor();
            registerGyroSensor();
        }

        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float[] angleChanges = gyroSum;
            angleChanges[0] += event.values[0];
            angleChanges[1] += event.values[1];
            angleChanges[2] += event.values[2];
            // The summed rate is turned into degrees and divided by 14400. A sum rising by 1 gives
            // about 0.00398, and after the ×6 below that is about 0.024 radians of pitch.
            float x = (float) Math.toDegrees(angleChanges[0])
                    / (120 * 120);
            float y = (float) Math.toDegrees(angleChanges[1])
                    / (120 * 120);
            // Only the change since the last event is applied, so the camera turns incrementally
            // rather than being reset.
            rotate(-(y - lastYaw) * 10, (x - lastPitch) * 6);
            lastPitch = x;
            lastYaw = y;
        }
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public void onTouchDown(float x, float y) {
        touchDownX = x;
        touchDownY = y;
    }

    @Override
    public void onTouchMove(float x, float y) {
        Scroller scroller = this.scroller;
        // A drag stops any running scroller animation.
        if (scroller != null && !scroller.isFinished())
            scroller.abortAnimation();
        float dx = x - touchDownX;
        float dy = y - touchDownY;
        // A jump of more than 100 px on either axis is discarded, but the anchor still moves to
        // the new point.
        if(Math.abs(dx) <= 100 && Math.abs(dy) <= 100) {
            // dx is divided by 500 and dy by 400, so with the 0.02 threshold, steps under 10 px
            // horizontally or 8 px vertically do nothing.
            dx /= 5 * 100f;
            dy /= 4 * 100f;
            final double limit = 0.02;
            if(Math.abs(dx) < limit)
                dx = 0;
            if(Math.abs(dy) < limit)
                dy = 0;
            rotate(-dx, dy);
        }
        touchDownX = x;
        touchDownY = y;
    }

    @Override
    public void onTouchUp(float x, float y) {
    }

    public boolean parseElement(XmlPullParser xml, String name) {
        try {
            this.srcPath = xml.getAttributeValue(null, "src");
            if(srcPath != null) {
                EngineUtil engine = this.engine;
                // A leading '@' makes the rest of the value a variable name, resolved through the
                // engine's variables.
                if(srcPath.charAt(0) == '@')
                    srcPath = engine.variables.getValue(srcPath.substring(1));
                String value = xml.getAttributeValue(null, "srcid");
                // With srcid present, the image is not loaded here; the Expression2 created for
                // srcid is given this view as its listener.
                if(value != null)
                    new Expression2(engine, "srcid", value, 0, this, false);
                else
                    setVRImage(engine.xmlPath + srcPath);
            }
            
            String touchType = xml.getAttributeValue(null, "touchType");
            // touchType is read even when absent, and its initial value becomes touchState.
            touchState = new Expression2(engine, "touchType", touchType, 0, this, false).getValue();
            return true;
        } catch (Exception e) {
            // Any failure is logged with the element name, and the method returns false.
            Log.e(TAG, "Failed to parse VR view element " + name, e);
        }
        return false;
    }

    public void rotate(float xRadian, float yRadian) {
        Camera2 camera = this.camera;
        // Unlike GL3DModelView, this rotate always moves the camera position.
        camera.rotatePosition(xRadian, yRadian);
        vrObject.rotate(camera.getCameraMatrix());
        requestRender();
    }

    public void setVRImage(String path) {
        // A path to a missing file leaves the current image and requests no frame.
        if(CommonUtils2.fileExists(path)) {
            vrObject.setVRImage(path);
            requestRender();
        }
    }
}
