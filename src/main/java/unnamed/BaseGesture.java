package unnamed;

import android.content.Intent;

import com.quadetia.command.Trigger;
import com.quadetia.engine.BounceAnimator;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * The base of the Unlocker: a slider whose reached target unlocks (its Trigger and Intent are
 * kept as unlockTrigger / unlockIntent while the handle is inside it) and whose handle is thrown
 * back by the BounceAnimator, at bounceInitSpeed with bounceAcceleration (design units per
 * second).
 */
public class BaseGesture extends Slider {
    /** CHOSEN: the values of the engine's default lock screen (LockScreenEngine.makeDefaultTheme). */
    private static final float DEFAULT_INIT_SPEED = 1500f;
    private static final float DEFAULT_ACCELERATION = 3000f;

    public float bounceInitSpeed;
    public float bounceAcceleration;
    /** Where the running bounce started from (set by BounceAnimator.bounce). */
    public float bounceFromX;
    public float bounceFromY;
    protected GestureBounce bounceAnimator = new GestureBounce();
    /** The handle's offset. */
    protected Expression2 positionX = new Expression2(null, null, null, 0, null, false);
    protected Expression2 positionY = new Expression2(null, null, null, 0, null, false);
    protected Trigger unlockTrigger;
    protected Intent unlockIntent;

    /** Moves the handle back in step with the bounce; home, it is normal again. */
    protected BounceAnimator.BounceListener bounceListener = new BounceAnimator.BounceListener() {
        @Override
        public void onBounce(float remaining) {
            double distance = Math.hypot(bounceFromX, bounceFromY);
            float f = distance == 0 ? 0 : (float) Math.max(0, remaining / distance);
            moveStartPoint(bounceFromX * f, bounceFromY * f, true);
        }

        @Override
        public void onBounceEnd() {
            moveStartPoint(0, 0, true);
            BaseGesture.this.onBounceEnd();
        }
    };

    /** The engine's BounceAnimator, thrown from a gesture's offset with the gesture's speeds. */
    public static class GestureBounce extends BounceAnimator {
        /**
         * Throws the gesture's handle back from the offset (x, y) to its place; the listener
         * hears the distance left each frame.
         */
        public void bounce(float x, float y, BaseGesture gesture, BounceListener listener) {
            stop();
            gesture.bounceFromX = x;
            gesture.bounceFromY = y;
            float distance = (float) Math.hypot(x, y);
            if (distance == 0) {
                listener.onBounceEnd();
                return;
            }
            bounceView(gesture.bounceInitSpeed, gesture.bounceAcceleration, distance, listener, null);
        }
    }

    public BaseGesture(EngineUtil engine) {
        super(engine);
    }

    @Override
    protected void parseAttributes(XmlPullParser parser) {
        bounceInitSpeed = new Expression2(engine, null, parser.getAttributeValue(null, "bounceInitSpeed"),
                DEFAULT_INIT_SPEED, null, true).getValue();
        bounceAcceleration = new Expression2(engine, null, parser.getAttributeValue(null, "bounceAcceleration"),
                DEFAULT_ACCELERATION, null, true).getValue();
    }

    @Override
    public void onTouchDown(float x, float y) {
        bounceAnimator.stop();
        super.onTouchDown(x, y);
    }

    @Override
    public void moveStartPoint(float x, float y, boolean offset) {
        super.moveStartPoint(x, y, offset);
        positionX.setValue(startPoint.getOffsetX());
        positionY.setValue(startPoint.getOffsetY());
        unlockTrigger = reached ? reachedTarget.getTrigger() : null;
        unlockIntent = reached ? reachedTarget.getIntent() : null;
    }
}
