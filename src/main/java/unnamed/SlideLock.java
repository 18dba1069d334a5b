package unnamed;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * A slider whose handle bounces back to its place when let go (SliderEx): in bounceDuration ms
 * (attribute "bounceDuration"), from where it was let go (bounceX, bounceY).
 */
public class SlideLock extends Slider {
    /** CHOSEN: 300 ms when the scene gives no bounceDuration. */
    private static final long DEFAULT_BOUNCE_DURATION = 300L;

    protected long bounceDuration = DEFAULT_BOUNCE_DURATION;
    /** The handle's offset, where a bounce starts from. */
    protected Expression2 bounceX = new Expression2(null, null, null, 0, null, false);
    protected Expression2 bounceY = new Expression2(null, null, null, 0, null, false);

    public SlideLock(EngineUtil engine) {
        super(engine);
    }

    @Override
    protected void parseAttributes(XmlPullParser parser) {
        bounceDuration = (long) new Expression2(engine, null, parser.getAttributeValue(null, "bounceDuration"),
                DEFAULT_BOUNCE_DURATION, null, false).getValue();
    }

    @Override
    public void moveStartPoint(float x, float y, boolean offset) {
        super.moveStartPoint(x, y, offset);
        bounceX.setValue(startPoint.getOffsetX());
        bounceY.setValue(startPoint.getOffsetY());
    }

    /** The target let go in runs; the handle bounces back from where it is. */
    @Override
    public void onTouchUp(float x, float y) {
        if (reached) {
            reachedTarget.onReachUp();
        }
        startPoint.bounce(bounceX.getValue(), bounceY.getValue(), this, bounceDuration);
    }
}
