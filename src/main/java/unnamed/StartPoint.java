package unnamed;

import com.quadetia.engine.BounceAnimator;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * The handle of a slider (StartPoint tag): a touch area (x, y, w, h) with NormalState,
 * PressedState and ReachedState views. Dragging moves the area and its state views by an offset
 * from where they were laid out; bounce brings them back.
 */
public class StartPoint {
    private final EngineUtil engine;
    private Expression2 x;
    private Expression2 y;
    private Expression2 w;
    private Expression2 h;
    private ViewElementParser normalState;
    private ViewElementParser pressedState;
    private ViewElementParser reachedState;
    private final BounceAnimator bounceAnimator = new BounceAnimator();
    /** The offset of the handle from its laid-out place. */
    private float offsetX;
    private float offsetY;
    /** The touch point of the down, less the offset the handle had then. */
    private float downX;
    private float downY;

    public StartPoint(EngineUtil engine) {
        this.engine = engine;
    }

    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            x = new Expression2(engine, null, parser.getAttributeValue(null, "x"), 0, null, true);
            y = new Expression2(engine, null, parser.getAttributeValue(null, "y"), 0, null, true);
            w = new Expression2(engine, null, parser.getAttributeValue(null, "w"), 0, null, true);
            h = new Expression2(engine, null, parser.getAttributeValue(null, "h"), 0, null, true);
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("NormalState".equalsIgnoreCase(tag)) {
                        normalState = parseState(parser, tag);
                    } else if ("PressedState".equalsIgnoreCase(tag)) {
                        pressedState = parseState(parser, tag);
                    } else if ("ReachedState".equalsIgnoreCase(tag)) {
                        reachedState = parseState(parser, tag);
                    }
                } else if (event == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                    setState(0);
                    return true;
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e("StartPoint", "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    private ViewElementParser parseState(XmlPullParser parser, String tag) {
        ViewElementParser state = new ViewElementParser(engine);
        return state.parseElement(parser, tag) ? state : null;
    }

    /**
     * Shows the views of one state (0 normal, 1 pressed, 2 reached; below 0 none); a state
     * without views shows the normal ones.
     */
    public void setState(int state) {
        ViewElementParser shown = state < 0 ? null : state == 2 && reachedState != null ? reachedState
                : state >= 1 && pressedState != null ? pressedState : normalState;
        for (ViewElementParser s : new ViewElementParser[] {normalState, pressedState, reachedState}) {
            if (s != null && s != shown) {
                s.setUnActive(true);
            }
        }
        if (shown != null && !shown.isActive()) {
            shown.setActive();
        }
    }

    public boolean touchInPoint(float px, float py) {
        float left = x.getValue() + offsetX;
        float top = y.getValue() + offsetY;
        return px >= left && px <= left + w.getValue() && py >= top && py <= top + h.getValue();
    }

    public void onTouchDown(float px, float py) {
        bounceAnimator.stop();
        downX = px - offsetX;
        downY = py - offsetY;
    }

    /** The offset a drag to (px, py) asks for. */
    public float getDragX(float px) {
        return px - downX;
    }

    public float getDragY(float py) {
        return py - downY;
    }

    public void moveTo(float dx, float dy) {
        offsetX = dx;
        offsetY = dy;
        for (ViewElementParser s : new ViewElementParser[] {normalState, pressedState, reachedState}) {
            if (s != null) {
                s.moveBy(dx, dy);
            }
        }
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** The centre of the handle where it stands now. */
    public float getCurX() {
        return x.getValue() + offsetX + w.getValue() / 2;
    }

    public float getCurY() {
        return y.getValue() + offsetY + h.getValue() / 2;
    }

    public void startAnimation() {
        for (ViewElementParser s : new ViewElementParser[] {normalState, pressedState, reachedState}) {
            if (s != null && s.isActive()) {
                s.startAnimation();
            }
        }
    }

    public void stopAnimation() {
        for (ViewElementParser s : new ViewElementParser[] {normalState, pressedState, reachedState}) {
            if (s != null) {
                s.stopAnimation();
            }
        }
    }

    /**
     * Brings the handle back from the offset (fromX, fromY) to its place in duration ms, moving
     * the slider with it, and tells the slider when it is home.
     */
    public void bounce(final float fromX, final float fromY, final Slider slider, long duration) {
        bounceAnimator.stop();
        final float distance = (float) Math.hypot(fromX, fromY);
        if (distance == 0 || duration <= 0) {
            slider.moveStartPoint(0, 0, true);
            slider.onBounceEnd();
            return;
        }
        bounceAnimator.bounceView(distance * 1000f / duration, 0, distance, new BounceAnimator.BounceListener() {
            @Override
            public void onBounce(float remaining) {
                float f = Math.max(0, remaining / distance);
                slider.moveStartPoint(fromX * f, fromY * f, true);
            }

            @Override
            public void onBounceEnd() {
                slider.onBounceEnd();
            }
        }, null);
    }
}
