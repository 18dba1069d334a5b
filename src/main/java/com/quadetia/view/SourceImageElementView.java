/*
 * Plays a numbered image sequence as a looping animation inside an element view. parseElement
 * splits src into a path prefix and extension, reads the frame range and delay, and only after the
 * children parse builds a full-size ImageView, shows the first frame and registers for lifecycle
 * events. A main-looper handler then runs nextFrame, which steps and wraps the frame, loads it
 * through the engine and reposts itself. Resume starts that chain; pause and destroy remove it.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.LifecycleCallbacks;
import unnamed.RecyclableBitmap;

/**
 * 播放序列帧: a SourceImage element shows the numbered images src_N.ext for N from "from" up to
 * (not including) "to", one every "space" ms (30 by default), over and over while the scene runs;
 * the View twin of GLSourceImageElementView.
 */
public class SourceImageElementView extends ElementView {
    public static final String TAG = "SourceImage";
    private ImageView imageView;
    private int fromFrame;
    private int toFrame;
    private int currentFrame;
    private String imagePathPrefix;
    private String imageExtension;
    private long frameInterval = 30;
    private final Handler frameHandler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Clears any other queued copy of this runnable first, so two resumes in a row still
            // leave only one chain of posts and do not double the frame rate.
            frameHandler.removeCallbacks(this);
            currentFrame++;
            // The range is half-open: from 1 and to 4 shows 1, 2, 3, 1, … If to is not above from,
            // every tick shows fromFrame again.
            if (currentFrame >= toFrame) {
                currentFrame = fromFrame;
            }
            showFrame();
            // showFrame catches its own errors, so a frame that fails to load is logged and the
            // loop still goes on.
            frameHandler.postDelayed(this, frameInterval);
        }
    };

    public SourceImageElementView(EngineUtil engine) {
        super(engine);
    }

    /** For src "anim/fire.png" and frame 3, this gives "anim/fire_3.png". */
    private String getImagePath() {
        return imagePathPrefix + currentFrame + imageExtension;
    }

    private void showFrame() {
        try {
            // The bitmap is scaled for imageView, and a null result clears the view instead of
            // leaving the previous frame.
            RecyclableBitmap bitmap = engine.getScaledBitmap(getImagePath(), imageView);
            imageView.setImageBitmap(bitmap != null ? bitmap.getBitmap() : null);
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "showFrame error: " + AbstractLogger.printException(e));
        }
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        try {
            // A missing src or one without '.', or a missing or non-numeric from / to, fails the
            // element.
            imagePathPrefix = xpp.getAttributeValue(null, "src");
            int index = imagePathPrefix.lastIndexOf('.');
            imageExtension = imagePathPrefix.substring(index);
            // The last dot splits the name, so "a.b/fire.png" gives the prefix "a.b/fire_" and the
            // extension ".png".
            imagePathPrefix = imagePathPrefix.substring(0, index) + "_";
            fromFrame = Integer.parseInt(xpp.getAttributeValue(null, "from"));
            toFrame = Integer.parseInt(xpp.getAttributeValue(null, "to"));
            String space = xpp.getAttributeValue(null, "space");
            if (space != null) {
                // A non-numeric space throws NumberFormatException here and fails the element the
                // same way as a bad from or to.
                frameInterval = Long.parseLong(space);
            }
            // If the children fail, no ImageView or lifecycle listener is made, so showFrame and
            // nextFrame never run for this element.
            boolean success = parseChildren(endTag, xpp);
            if (success) {
                currentFrame = fromFrame;
                imageView = new ImageView(engine.context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The first frame appears at once; the next one waits for onResume plus one
                // interval.
                showFrame();
                // Frames run only while the scene is resumed.
                engine.addStateChangeListener(new LifecycleCallbacks() {
                    @Override
                    public void onDestroy() {
                        frameHandler.removeCallbacks(nextFrame);
                    }

                    @Override
                    public void onPause() {
                        frameHandler.removeCallbacks(nextFrame);
                    }

                    @Override
                    public void onResume() {
                        frameHandler.postDelayed(nextFrame, frameInterval);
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
            // Any exception, including one from parseChildren or from building the view, fails the
            // element without logging.
            return false;
        }
    }
}
