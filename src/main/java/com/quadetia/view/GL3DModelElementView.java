/*
 * Shows a 3D model named in the element's XML and lets the user turn it by dragging. parseElement
 * resolves the model path (directly, from a variable, or through a srcid expression handled in
 * onExpressionChange), applies the camera position and the optional auto-rotation, and adds the
 * model view once the children parse. Touch and lifecycle events share one rotate handler:
 * touch-down and pause stop its ticks, and touch-up and resume restart them. The model view is
 * destroyed when the engine is destroyed.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.quadetia.engine.EngineUtil;
import com.quadetia.opengl.GL3DModelView;

import org.xmlpull.v1.XmlPullParser;

import unnamed.Expression2;
import unnamed.LifecycleCallbacks;

/**
 * 3D模型
 */
public class GL3DModelElementView extends ElementView {
    public static final String TAG = "GLModel";
    /**
     * Created in the constructor, so it already exists when parseElement and the listeners use it.
     */
    GL3DModelView modelView;
    /**
     * Horizontal turn per tick in radians, set by setAutoRotate from degrees and read by
     * AutoRotateHandler.
     */
    double autoRotateRadians;

    public GL3DModelElementView(EngineUtil engine) {
        super(engine);
        modelView = new GL3DModelView(this.engine.context, this.engine);
    }

    private String srcPath;
    /**
     * Stays -1 unless the XML sets cameraPos; a value of 0 also flips the horizontal drag
     * direction in onTouchEvent.
     */
    private float cameraPos = -1;

    @Override
    public void onExpressionChange(String attrName, float newValue) {
        if (attrName == null) {
            return;
        }
        if (attrName.equals("srcid")) {
            // Inserts the srcid number before the last dot (char code 46): src "car.obj" with
            // value 2 gives "car_2.obj", which is then joined to the XML folder.
            int index = srcPath.lastIndexOf(46);
            String modelPath = srcPath.substring(0, index) + "_" + (int) newValue
                    + srcPath.substring(index);
            modelPath = engine.xmlPath + modelPath;
            modelView.setModelPath(modelPath);
        } else {
            super.onExpressionChange(attrName, newValue);
        }
    }

    /**
     * Non-null only when auto-rotate is on, which is why the touch cases check for null.
     */
    private Handler rotateHandler;
    private float lastTouchX;
    private float lastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Stops auto-rotate ticks while a finger is down; touch-up restarts them.
                if(rotateHandler != null){
                    rotateHandler.removeMessages(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float delta_x = event.getX() - lastTouchX;
                float delta_y = event.getY() - lastTouchY;
                // 单次移动过大时不旋转
                if(Math.abs(delta_x) <= 100 && Math.abs(delta_y) <= 100) {
                    // Pixels map to rotation at 1/500 horizontally and 1/400 vertically, and a
                    // step below 0.02 is dropped, so a 30 px horizontal move turns 0.06 while a 5
                    // px move (0.01) turns nothing.
                    float d1 = delta_x/500;
                    float d2 = delta_y/400;
                    if(Math.abs(d1) < 0.02){
                        d1 = 0;
                    }
                    if(Math.abs(d2) < 0.02){
                        d2 = 0;
                    }
                    d1 = cameraPos == 0 ? -d1 : d1;
                    modelView.rotate(d1, d2);
                }
                // The last point is updated even after a step too large to rotate, so the next
                // move is measured from here.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if(rotateHandler != null) {
                    rotateHandler.sendEmptyMessageDelayed(0, 30);
                }
                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        String vPath;
        try {
            srcPath = vPath = xpp.getAttributeValue(null, "src");
        } catch (Exception e) {
            return false;
        }
        GL3DModelView modelView = this.modelView;
        try {
            if (vPath != null) {
                // 以@开头时从变量中取路径
                if (vPath.charAt(0) == '@') {
                    srcPath = engine.variables.getValue(srcPath.substring(1));
                }
                String srcid = xpp.getAttributeValue(null, "srcid");
                if (srcid != null) {
                    // With srcid, the model path is set later by onExpressionChange, with this
                    // view as the expression's listener, not here.
                    new Expression2(this.engine, "srcid", srcid, 0, this, false);
                } else {
                    modelView.setModelPath(engine.xmlPath + srcPath);
                }
            }
            String cameraPosStr = xpp.getAttributeValue(null, "cameraPos");
            if(cameraPosStr != null){
                cameraPos = Float.parseFloat(cameraPosStr);
            }
            // Called even without the attribute, passing the default -1.
            modelView.setCameraPos(cameraPos);
            String autoRotateAngle = xpp.getAttributeValue(null, "autoRotateAngle");
            if(autoRotateAngle != null){
                float a = Float.parseFloat(autoRotateAngle);
                // An angle of 0 means no auto-rotate, and no handler is created.
                if(a != 0){
                    setAutoRotate(a);
                }
            }
            if(rotateHandler == null){
                engine.addStateChangeListener(new LifecycleCallbacks() {
                    @Override
                    public void onDestroy() {
                        if (GL3DModelElementView.this.modelView != null) {
                            GL3DModelElementView.this.modelView.destroy();
                        }
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onResume() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }
                });
            }
            // The model view is attached only when the children parse.
            boolean success = parseChildren(endTag, xpp);
            if (success) {
                addView(modelView);
            }
            return success;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The handler and listener are created once; later calls only change the angle. Ticks do not
     * start here. They start only on resume or on touch up. modelView.destroy is registered in
     * this listener, or by parseElement when there is no auto-rotate.
     */
    public void setAutoRotate(float angle){
        // An angle of 3 degrees gives about 0.0524 radians per 30 ms tick.
        this.autoRotateRadians = Math.toRadians(angle);
        if(rotateHandler == null) {
            rotateHandler = new AutoRotateHandler(this, Looper.getMainLooper());
            engine. addStateChangeListener(new LifecycleCallbacks() {
                @Override
                public void onDestroy() {
                    if (modelView != null) {
                        modelView.destroy();
                    }
                }

                @Override
                public void onPause() {
                    rotateHandler.removeMessages(0);
                }

                @Override
                public void onResume() {
                    rotateHandler.sendEmptyMessageDelayed(0, 30);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }
            });
        }
    }
}
