/*
 * Turns an element about its centre with the finger. parseElement adds an optional full-size image
 * from src and parses the children. onTouchDown records the current angle and the finger's angle
 * about the centre. Each onTouchMove adds the finger's change in angle to the recorded angle,
 * wraps the result into [0, 360), applies it with setExtraRotation and publishes it as
 * elementName.angle when the element has a name. Up and cancel keep the last angle, so the next
 * drag continues from it.
 */
package com.quadetia.view;

import android.widget.ImageView;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.LifecycleListener;
import unnamed.RecyclableBitmap;

/**
 * A RotateView element: the finger turns it about its centre (its image, attribute "src", and
 * its animations go with it). The angle, in degrees from 0 to 360, is published as "name.angle".
 */
public class RotateView extends ElementView implements LifecycleListener {
    public static final String TAG = "RotateView";
    private float angle;
    /** The angle when the finger went down, and the finger's own angle about the centre then. */
    private float downAngle;
    private double downTouchAngle;

    public RotateView(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        // Without src the element rotates only its children.
        String src = xpp.getAttributeValue(null, "src");
        if (src != null) {
            try {
                ImageView image = new ImageView(engine.context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                RecyclableBitmap bitmap = engine.getScaledBitmap(src, image);
                image.setImageBitmap(bitmap != null ? bitmap.getBitmap() : null);
                addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } catch (Throwable e) {
                AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
            }
        }
        return parseChildren(endTag, xpp);
    }

    private double touchAngle(float x, float y) {
        // The centre is the view's box centre in the parent's coordinates, the same space as the
        // touch points.
        float cx = getX() + getWidth() / 2f;
        float cy = getY() + getHeight() / 2f;
        // atan2 gives -180 to 180 degrees with y pointing down, so increasing angles turn
        // clockwise on screen.
        return Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    @Override
    public boolean isDisable() {
        // A visibility value of 0 or less takes the element out of touch handling.
        return getVisibilityValue() <= 0;
    }

    @Override
    public boolean isTouched(float x, float y) {
        // Hit test against the view's box, inclusive on every edge.
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onTouchDown(float x, float y) {
        downAngle = angle;
        downTouchAngle = touchAngle(x, y);
    }

    @Override
    public void onTouchMove(float x, float y) {
        // Crossing the -180/180 seam jumps the finger angle by 360, which the modulo absorbs:
        // angle 350 plus a 30 degree turn gives 380 % 360 = 20.
        float a = (float) ((downAngle + touchAngle(x, y) - downTouchAngle) % 360);
        // Java's % keeps the sign, so a negative result is shifted up: 10 minus a 30 degree turn
        // gives -20, then 340.
        angle = a < 0 ? a + 360 : a;
        setExtraRotation(angle);
        if (elementName != null) {
            // The published value is the angle as a decimal string, updated on every move.
            engine.onVariableValueChange(elementName + ".angle", String.valueOf(angle));
        }
    }

    @Override
    public void onTouchUp(float x, float y) {
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }
}
