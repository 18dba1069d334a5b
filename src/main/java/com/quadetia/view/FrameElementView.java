/*
 * Plays a frame-by-frame animation. parseAnimation collects each Image child's src and time into
 * two parallel lists. parseElement builds a full-size ImageView and shows the first frame. A
 * main-looper Handler then runs nextFrame, which advances the index with wrap-around, shows that
 * frame and reschedules itself after that frame's time. The engine's onResume callback starts this
 * loop and onPause and onDestroy stop it, so frames advance only between a resume and the next
 * pause. parseElement rejects an element with no frames, so the loop never runs over empty lists.
 */
package com.quadetia.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.LifecycleCallbacks;
import unnamed.RecyclableBitmap;

/**
 * A Frame element: a frame-by-frame animation of its Image children (src, shown for time ms,
 * 100 by default), in document order and over and over while the scene runs.
 */
public class FrameElementView extends ElementView {
    public static final String TAG = "Frame";
    private static final long DEFAULT_FRAME_TIME = 100L;
    private final ArrayList<String> frameSources = new ArrayList<>();
    private final ArrayList<Long> frameTimes = new ArrayList<>();
    private ImageView imageView;
    private int currentFrame;
    private final Handler frameHandler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending post of this runnable, so an extra onResume without a pause
            // still leaves only one chain of frames running.
            frameHandler.removeCallbacks(this);
            // Wraps to the first frame after the last: with 3 frames the index goes 0, 1, 2, 0.
            currentFrame = (currentFrame + 1) % frameSources.size();
            showFrame();
            // Waits the time of the frame just shown, so each frame stays up for its own time
            // attribute.
            frameHandler.postDelayed(this, frameTimes.get(currentFrame));
        }
    };

    public FrameElementView(EngineUtil engine) {
        super(engine);
    }

    private void showFrame() {
        try {
            // The frame is loaded through the engine for this ImageView; a null result clears the
            // image instead of keeping the old frame.
            RecyclableBitmap bitmap = engine.getScaledBitmap(frameSources.get(currentFrame), imageView);
            imageView.setImageBitmap(bitmap != null ? bitmap.getBitmap() : null);
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "showFrame error: " + AbstractLogger.printException(e));
        }
    }

    @Override
    protected void parseAnimation(String tagName, XmlPullParser xpp) {
        if ("Image".equalsIgnoreCase(tagName)) {
            String src = xpp.getAttributeValue(null, "src");
            if (src != null) {
                String time = xpp.getAttributeValue(null, "time");
                frameSources.add(src);
                // time is read as whole milliseconds, so "250" keeps that frame for 250 ms; a
                // missing time gives 100.
                frameTimes.add(time != null ? Long.parseLong(time) : DEFAULT_FRAME_TIME);
            }
            // Image tags are consumed here and never reach the base parser; an Image without src
            // adds no frame.
            return;
        }
        super.parseAnimation(tagName, xpp);
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        // Rejects the element when its children fail to parse or no Image had a src, before any
        // view or listener exists.
        if (!parseChildren(endTag, xpp) || frameSources.isEmpty()) {
            return false;
        }
        imageView = new ImageView(engine.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Frame 0 is shown at once, but the timer only starts on the first onResume.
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
                // Restarts from the frame that was showing when paused, waiting its full time
                // again.
                frameHandler.postDelayed(nextFrame, frameTimes.get(currentFrame));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
        return true;
    }
}
