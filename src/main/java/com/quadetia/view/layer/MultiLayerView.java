/*
 * Hosts a stack of animated image layers that are drawn with OpenGL into a texture view and seen
 * through a movable virtual camera. parseElement reads the view's attributes into expressions,
 * then parserChild collects the child Layer frames, hands them to the renderer and starts the GL
 * thread. Expression callbacks and touch drags update mode flags and angles held in the outer
 * view, and LayerRenderImpl reads them on every frame. A main-looper RenderHandler advances layer
 * animations while the GL thread draws them. The lifecycle methods switch both on and off, and
 * onStop tears everything down.
 */
package com.quadetia.view.layer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AnimationLayer2;
import unnamed.Expression2;
import unnamed.FloatUtils;
import unnamed.Layer;
import unnamed.AbstractLogger;
import unnamed.MatrixStack;
import unnamed.StringExpression;

public class MultiLayerView extends BaseTextureView<MultiLayerView.LayerRenderImpl, LayerGlThread> implements StringExpression.ExpressionListener, Expression2.ExpressionListener {

    public static final String TAG = "MultiLayer";
    /**
     * Raw list of the layer frames gathered while parsing. init creates it, the renderer receives
     * a copy, and destroy sets it to null.
     */
    private ArrayList layers;

    /**
     * True while animation is stopped. init sets it so that the first onStart or onResume starts
     * the renderer, and the lifecycle methods act only when this state changes.
     */
    private boolean paused2;

    @Override
    public LayerGlThread initGlThread(LayerRenderImpl renderer) {
        return new LayerGlThread(renderer);
    }

    @Override
    public LayerRenderImpl initGlRender() {
        return new LayerRenderImpl();
    }

    public MultiLayerView(EngineUtil engineUtil) {
        super(engineUtil);
    }

    private float lastTouchX;
    private float lastTouchY;
    private boolean gravityEnabled;
    private boolean touchEnabled;
    private boolean translateEnabled;

    /**
     * Camera angles moved by touch drags and clamped to the min/max pairs parsed from the
     * pitchAngle and sidesAngle attributes.
     */
    private float sidesAngle;
    private float pitchAngle;
    private float pitchAngleMax;
    private float pitchAngleMin;
    private float sidesAngleMax;
    private float sidesAngleMin;

    /**
     * Reads the events that follow the MultiLayer start tag and turns each Layer start tag into a
     * Layer, keeping its frame when it has one. When it meets a tag named MultiLayer, it passes a
     * non-empty list to the renderer, starts the GL thread with the intercept flag set and returns
     * true. Reaching the end of the document, or any exception, returns false.
     */
    private boolean parserChild(XmlPullParser xmlPullParser) {

        try {
            int eventType = xmlPullParser.next();

            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        if ("Layer".equalsIgnoreCase(xmlPullParser.getName())) {
                            Layer layer = new Layer(engine, xmlPullParser);
                            if (layer.getLayerFrame() != null) {
                                layers.add(layer.getLayerFrame());
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:

                        break;

                    default:
                        break;
                }

                // Only start and end tags can close the MultiLayer element
                if ((eventType == XmlPullParser.START_TAG || eventType == XmlPullParser.END_TAG)
                        && "MultiLayer".equalsIgnoreCase(xmlPullParser.getName())) {
                    // An empty list leaves the renderer with its own initial empty list.
                    if (layers.size() != 0 && getRender() != null) {
                        getRender().setLayerList(layers);
                    }

                    if (glThread != null) {
                        glThread.setIsIntercepts(true);
                        glThread.start();
                    }
                    return true;
                }

                eventType = xmlPullParser.next();

            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, e.toString());
        }

        return false;
    }

    /**
     * Kept so the renderer can read their current values on each frame. touchType and visibility
     * are not stored and take effect only through onExpressionChange.
     */
    private Expression2 gravityX, gravityY, stepX, stepZ, blur;

    /**
     * Builds the expressions from the element's attributes with this view as listener, then parses
     * the child layers. Any exception, such as a malformed number in an angle pair, is logged and
     * the method returns false.
     */
    public boolean parseElement(XmlPullParser xmlPullParser) {

        try {
            new Expression2(engine, "touchType", xmlPullParser.getAttributeValue(null, "touchType"), 0f, this, false);
            gravityX = new Expression2(engine, "gravityX", xmlPullParser.getAttributeValue(null, "gravityX"), 0f, this, false);
            gravityY = new Expression2(engine, "gravityY", xmlPullParser.getAttributeValue(null, "gravityY"), 0f, this, false);

            // Expected as "max,min": "30,-30" lets the pitch range from -30 to 30. Without a comma
            // the bounds keep their previous values, which are 0 unless set earlier, and drags
            // then clamp the angle to 0.
            String pitchAngle = xmlPullParser.getAttributeValue(null, "pitchAngle");
            if (pitchAngle != null) {
                if (pitchAngle.contains(",")) {
                    String[] angleStrs = pitchAngle.split(",");
                    pitchAngleMax = Float.parseFloat(angleStrs[0]);
                    pitchAngleMin = Float.parseFloat(angleStrs[1]);
                }
            }

            String sidesAngle = xmlPullParser.getAttributeValue(null, "sidesAngle");
            if (sidesAngle != null) {
                if (sidesAngle.contains(",")) {
                    String[] angleStrs = sidesAngle.split(",");
                    sidesAngleMax = Float.parseFloat(angleStrs[0]);
                    sidesAngleMin = Float.parseFloat(angleStrs[1]);
                }
            }

            stepX = new Expression2(engine, "stepX", xmlPullParser.getAttributeValue(null, "stepX"), 0f, this, false);
            stepZ = new Expression2(engine, "stepZ", xmlPullParser.getAttributeValue(null, "stepZ"), 0f, this, false);
            blur = new Expression2(engine, "blur", xmlPullParser.getAttributeValue(null, "blur"), 0f, this, false);

            new Expression2(engine, "visibility", xmlPullParser.getAttributeValue(null, "visibility"), 1, this, false);

            return parserChild(xmlPullParser);
        } catch (Throwable throwable) {
            AbstractLogger.getInstance().e(TAG, throwable.toString());
            return false;
        }
    }

    @Override
    public String getExpressionName(Expression2 expression2, String s) {
        return null;
    }

    @Override
    public void onStringExpressionChange(String s) {

    }

    @Override
    public void onExpressionChange(String targetName, float value) {
        // touchType selects the camera mode used by changeCameraType. 0 rotates by the gravity
        // expressions, 1 by the drag angles, 2 by both, and 3 translates by the step expressions.
        // Any other value leaves the flags unchanged.
        if ("touchType".equals(targetName)) {
            if (FloatUtils.isEqualed(value, 0f)) {
                touchEnabled = true;
                gravityEnabled = false;
                translateEnabled = false;
            } else if (FloatUtils.isEqualed(value, 1f)) {
                touchEnabled = false;
                gravityEnabled = true;
                translateEnabled = false;
            } else if (FloatUtils.isEqualed(value, 2f)) {
                touchEnabled = true;
                gravityEnabled = true;
                translateEnabled = false;
            } else if (FloatUtils.isEqualed(value, 3f)) {
                touchEnabled = false;
                gravityEnabled = false;
                translateEnabled = true;
            }

        } else if ("visibility".equals(targetName)) {
            AbstractLogger.getInstance().d(TAG, "visibility = " + value);
            // Any value other than 1 hides the view, including 0 and fractions.
            if (FloatUtils.isEqualed(value, 1f)) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void init() {
        layers = new ArrayList();
        paused2 = true;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isTouched(float x, float y) {
        return true;
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    @Override
    public void onPause() {

        AbstractLogger.getInstance().i(TAG, "On pause.");

        // Only hides the view and sets the intercept flag; the renderer's layers and ticks are
        // left running here.
        if (!paused2) {
            paused2 = true;
            setVisibility(View.INVISIBLE);

            if (glThread != null) {
                glThread.setIsIntercepts(true);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        setForeGone();

        AbstractLogger.getInstance().i(TAG, "On resume.");
        // Acts only when coming back from the paused state with a renderer present, so repeated
        // resumes do nothing.
        if (paused2 && getRender() != null) {
            paused2 = false;
            getRender().start();
            setVisibility(VISIBLE);
        }

    }

    @Override
    public void onStart() {

        AbstractLogger.getInstance().i(TAG, "On start.");

        setVisibility(View.VISIBLE);
        if (paused2 && getRender() != null) {
            paused2 = false;
            setVisibility(VISIBLE);
            glThread.setIsIntercepts(false);
            // After onStop the view has destroyed its layers and dropped the engine; it cannot start again.
            if (engine != null) {
                getRender().start();
            }
            // Wakes any thread waiting on the renderer's monitor, as destroy also does.
            synchronized (getRender()) {
                getRender().notifyAll();
            }
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        AbstractLogger.getInstance().i(TAG, "On stop.");

        // Stops the layers and their ticks first; destroy then releases the layers, the engine
        // reference and the GL state.
        if (!paused2 && getRender() != null) {
            paused2 = true;
            getRender().stop();

            destroy();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        AbstractLogger.getInstance().d(TAG, "onSurfaceTextureDestroyed");
        // Returning true tells the framework to release the SurfaceTexture after this callback.
        destroy();
        return true;
    }


    /**
     * Releases each parsed layer, drops the list and the engine reference, stops GL rendering and
     * wakes anything waiting on the renderer. Exceptions are logged, not thrown. Later calls skip
     * the list and engine steps because both are already null.
     */
    public void destroy() {
        try {

            AbstractLogger.getInstance().d(TAG, "destroy");

            if (layers != null) {
                Iterator iterator = layers.iterator();

                while (iterator.hasNext()) {
                    AnimationLayer2 animationLayer = (AnimationLayer2) iterator.next();
                    animationLayer.destroy();
                }
                layers.clear();
                layers = null;
            }

            if (this.engine != null) {
                this.engine = null;
            }

            if (glThread != null) {
                glThread.setIsRendering(null);
                glThread.destroyGL();
                if (getRender() != null) {
                    synchronized (getRender()) {
                        getRender().notifyAll();
                    }

                }
            }


        } catch (Throwable destroy) {
            AbstractLogger.getInstance().e(TAG, destroy.getMessage());
        }
    }


    /**
     * Used from two threads: LayerGlThread calls drawFrame and changeSource, while RenderHandler
     * on the main looper reads the layer list to advance animations.
     */
    public class LayerRenderImpl implements LayerRenderer {

        /**
         * Copy-on-write, so each iteration on the GL thread or the main looper sees a stable
         * snapshot even if destroy clears the list meanwhile.
         */
        CopyOnWriteArrayList<AnimationLayer2> layers = new CopyOnWriteArrayList<AnimationLayer2>();

        private int viewWidth;
        private int viewHeight;

        private final MatrixStack cameraMatrix = new MatrixStack();

        /**
         * Bound to the main looper, so animation ticks run on the main thread, separate from GL
         * drawing.
         */
        final Handler renderHandler = new RenderHandler(this, Looper.getMainLooper(), MultiLayerView.this);

        public void setLayerList(List<AnimationLayer2> list) {
            // Copies the list, so later changes to the caller's list do not reach the renderer.
            layers = new CopyOnWriteArrayList<AnimationLayer2>(list);
        }


        @Override
        public void changeSource() {

            for (AnimationLayer2 animationLayer2 : layers) {
                if (animationLayer2.getFrameList() != null && animationLayer2.getFrameList().size() != 0) {
                    animationLayer2.changeSource();
                }
            }

        }

        public void resume() {

            glThread.setIsIntercepts(false);

            for (AnimationLayer2 animationLayer2 : layers) {
                if (animationLayer2.getFrameList() != null && animationLayer2.getFrameList().size() != 0) {
                    animationLayer2.resume();
                }
            }

            renderHandler.sendEmptyMessageDelayed(0, engine.frameInterval);
            glThread.setIsRendering(new AtomicBoolean(true));
            glThread.start();
        }

        public void start() {

            glThread.setIsIntercepts(false);

            AbstractLogger.getInstance().i("GLRenderImp", "开始帧动画");
            // Ticks are scheduled only if at least one layer has frames. Removing any pending
            // message 0 first keeps a single tick loop running.
            if (layers.size() > 0) {
                boolean isStart = false;
                for (AnimationLayer2 animationLayer2 : layers) {
                    if (animationLayer2.getFrameList() != null && animationLayer2.getFrameList().size() != 0) {
                        animationLayer2.start();
                        isStart = true;
                    }
                }
                if (isStart) {
                    renderHandler.removeMessages(0);
                    renderHandler.sendEmptyMessageDelayed(0, engine.frameInterval);
                }
            }
        }

        public void stop() {
            for (AnimationLayer2 animationLayer2 : layers) {
                if (animationLayer2.getFrameList() != null && animationLayer2.getFrameList().size() != 0) {
                    animationLayer2.stop();
                }
            }
            // With no pending tick, RenderHandler stops advancing frames, because each tick posts
            // the next one.
            renderHandler.removeMessages(0);

            glThread.setIsIntercepts(true);
        }

        public void pause() {

            for (AnimationLayer2 animationLayer2 : layers) {
                if (animationLayer2.getFrameList() != null && animationLayer2.getFrameList().size() != 0) {
                    animationLayer2.pause();
                }
            }

            renderHandler.removeMessages(0);
            glThread.setIsIntercepts(true);
            // Unlike stop, this also clears the GL thread's rendering flag, which resume sets
            // again.
            glThread.setIsRendering(null);
        }

        @Override
        public void initRender() {
            AbstractLogger.getInstance().i("GLRenderImp", "Init render.");

            // Layers are drawn in list order, so later entries blend over earlier ones through
            // their alpha.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            initLayerData();
        }

        @Override
        public void setViewPort(int width, int height) {

            GLES20.glViewport(0, 0, width, height);
            viewWidth = width;
            viewHeight = height;

            if (width > height) {
                cameraMatrix.frustum(-1.0f, 1.0f, -1.0f, 1.0f, 3f, 20f);
            } else {
                cameraMatrix.frustum(-1.0f, 1.0f, -1.0f, 1.0f, 3f, 20f);
            }

            // Eye at z=10 looking at the origin with y up. The near plane is 3 away, so depth 7 is
            // the near edge of the view.
            cameraMatrix.setCamera(0f, 0f, 10f, 0f, 0f, 0f, 0f, 1f, 0f);

            changeCameraType();
        }

        @Override
        public void drawFrame() {

            // Re-applies the viewport, projection and camera on every frame, so the camera follows
            // the latest angles, expression values and mode flags.
            setViewPort(viewWidth, viewHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            drawLayer();
        }

        /**
         * Gravity mode alone rotates the camera by the drag angles. Touch mode alone rotates it by
         * the gravityY/gravityX values, and both modes together apply the two in sequence.
         * Translate-only mode moves the camera by stepX and stepZ. Each rotation turns about x
         * (pitch) first, then about y (sides).
         */
        private void changeCameraType() {

            if (gravityEnabled && !touchEnabled) {
                cameraMatrix.translateCamera(0f, 0f, 0f);
                cameraMatrix.rotateCamera(pitchAngle, 1f, 0f, 0f);
                cameraMatrix.rotateCamera(sidesAngle, 0f, 1f, 0f);

            } else if (!gravityEnabled && touchEnabled && !translateEnabled) {
                cameraMatrix.translateCamera(0f, 0f, 0f);
                cameraMatrix.rotateCamera(gravityY.getValue(), 1f, 0f, 0f);
                cameraMatrix.rotateCamera(gravityX.getValue(), 0f, 1f, 0f);
            } else if (gravityEnabled && touchEnabled) {
                cameraMatrix.translateCamera(0f, 0f, 0f);
                cameraMatrix.rotateCamera(pitchAngle, 1f, 0f, 0f);
                cameraMatrix.rotateCamera(sidesAngle, 0f, 1f, 0f);
                cameraMatrix.rotateCamera(gravityY.getValue(), 1f, 0f, 0f);
                cameraMatrix.rotateCamera(gravityX.getValue(), 0f, 1f, 0f);
            }

            if (!touchEnabled && translateEnabled && !gravityEnabled) {
                cameraMatrix.translateCamera(stepX.getValue(), 0f, stepZ.getValue());
            }

        }

        private void drawLayer() {
            if (layers == null || layers.size() == 0) {
                return;
            }

            for (int i = 0; i < layers.size(); i++) {

                GLES20.glUseProgram(layers.get(i).getProgram());


                // A blur of 0 is applied to every layer. Otherwise the first layer keeps its
                // current blur, and each other layer gets stepZ*0.5, plus blur when it lies within
                // 0.5 of depth 7. With blur 1 and stepZ 2: z=4.8 gives 7-2-4.8 = 0.2, so the blur
                // is 1+1 = 2; z=3 gives 2, so the blur is 1.
                if (FloatUtils.isEqualed(blur.getValue(), 0f)) {
                    layers.get(i).setBlur(blur.getValue());
                } else if (i > 0) {
                    // 近距离的图层额外模糊
                    if ((7f - stepZ.getValue() - layers.get(i).getZ().getValue()) < 0.5f) {
                        layers.get(i).setBlur(blur.getValue() + stepZ.getValue() * 0.5f);
                    } else {
                        layers.get(i).setBlur(stepZ.getValue() * 0.5f);
                    }
                }


                // Push and pop bracket each layer's z translation so it does not carry over to the
                // next layer.
                cameraMatrix.pushMatrix();
                cameraMatrix.translate(0f, 0f, layers.get(i).getZ().getValue());
                if (layers.get(i).isStaticCondition()) {
                    layers.get(i).setMatrix(cameraMatrix.getMatrix());
                } else {
                    layers.get(i).setMatrix(cameraMatrix.getFinalMatrix());
                }
                layers.get(i).drawSelf(layers.get(i).getTextureId());
                cameraMatrix.popMatrix();
            }


        }

        @Override
        public void destroy() {
            try {

                renderHandler.removeMessages(0);
                cameraMatrix.clearStack();
                layers.clear();

                // Nulls the outer glThread field, so later calls that check it skip their GL work.
                if (glThread != null) {
                    glThread.exit();
                    glThread = null;
                }
            } catch (Throwable throwable) {
                AbstractLogger.getInstance().e(TAG, throwable.getMessage());
            }

        }

        private void initLayerData() {
            if (layers == null || layers.size() == 0) {
                return;
            }

            for (AnimationLayer2 animationLayer2 : layers) {
                animationLayer2.create();
            }
        }

        /**
         * Converts drag distance to angle at 85 units per degree step, so a 170-unit drag to the
         * right adds 2 to sidesAngle. Drags change the angles only in gravity mode, and each angle
         * is clamped to its parsed min/max.
         */
        private void handleTouchDrag(float dx, float dy) {

            if (!gravityEnabled) {
                return;
            }

            sidesAngle += dx / 85;
            pitchAngle += dy / 85;

            if (pitchAngle < pitchAngleMin) {
                pitchAngle = pitchAngleMin;
            } else if (pitchAngle > pitchAngleMax) {
                pitchAngle = pitchAngleMax;
            }

            if (sidesAngle < sidesAngleMin) {
                sidesAngle = sidesAngleMin;
            } else if (sidesAngle > sidesAngleMax) {
                sidesAngle = sidesAngleMax;
            }
        }

    }

    @Override
    public void onTouchDown(float x, float y) {
        // Resets the drag baseline so the movement between separate gestures is not counted.
        lastTouchX = x;
        lastTouchY = y;
    }

    @Override
    public void onTouchMove(float x, float y) {

        // The delta is measured from the previous event, which then becomes the new baseline.
        float dx = x - lastTouchX;
        float dy = y - lastTouchY;
        lastTouchX = x;
        lastTouchY = y;

        if (getRender() != null) {
            getRender().handleTouchDrag(dx, dy);
        }
    }

}
