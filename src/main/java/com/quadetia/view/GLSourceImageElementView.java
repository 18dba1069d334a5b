/*
 * Plays a numbered image sequence in a loop. parseElement splits src into a prefix and an
 * extension, reads the from, to and space attributes, creates the image view on the first frame,
 * and hands timing to a FrameAnimationHandler. Frame ticks start on engine resume and stop on
 * pause, and getImagePath builds each frame's full path from the shared currentFrame.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;

import com.quadetia.engine.EngineUtil;
import com.quadetia.opengl.GLSourceImageView;

import org.xmlpull.v1.XmlPullParser;

import unnamed.LifecycleCallbacks;

/**
 * 播放序列帧
 */
public class GLSourceImageElementView extends ElementView {
    public static final String TAG = "GLSourceImage";
    GLSourceImageView imageView;
    int fromFrame;
    int toFrame;
    int currentFrame;
    private String imagePathPrefix;
    private String imageExtension;
    private Handler frameHandler;
    /**
     * Milliseconds between frames; the optional space attribute replaces the default of 30.
     */
    long frameInterval = 30;
    public GLSourceImageElementView(EngineUtil engine) {
        super(engine);
    }

    final String getImagePath() {
        // For prefix "anim/fire_", extension ".png" and frame 7, this gives the XML folder plus
        // "anim/fire_7.png".
        return engine.xmlPath + imagePathPrefix + currentFrame + imageExtension;
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        EngineUtil engine = this.engine;
        parseBaseAttributes(xpp);
        try {
            imagePathPrefix = xpp.getAttributeValue(null, "src");
            // A missing src, or one with no dot, throws here and fails the element.
            int index = imagePathPrefix.lastIndexOf('.');
            imageExtension = imagePathPrefix.substring(index);
            imagePathPrefix = imagePathPrefix.substring(0, index) + "_";
            // from and to are required: Integer.parseInt throws on a missing or non-numeric value.
            fromFrame = Integer.parseInt(xpp.getAttributeValue(null, "from"));
            toFrame = Integer.parseInt(xpp.getAttributeValue(null, "to"));
            String frameInterval = xpp.getAttributeValue(null, "space");
            if (frameInterval != null) {
                this.frameInterval = Long.parseLong(frameInterval);
            }
            boolean success = parseChildren(endTag, xpp);
            if (success) {
                // Everything below runs only after the children parse, so a failed element gets no
                // image view, handler or listener.
                currentFrame = fromFrame;
                imageView = new GLSourceImageView(engine.context);
                imageView.setImage(getImagePath());
                addView(imageView);
                frameHandler = new FrameAnimationHandler(this, Looper.getMainLooper());
                engine.addStateChangeListener(new LifecycleCallbacks() {
                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void onPause() {
                        frameHandler.removeMessages(0);
                    }

                    @Override
                    public void onResume() {
                        frameHandler.sendEmptyMessageDelayed(0, GLSourceImageElementView.this.frameInterval);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }
                });
            }
            return success;
        } catch (Exception e) {
            return false;
        }
    }
}
