package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * A slider of the scene (Slider tag): its StartPoint is dragged, along the Path of an EndPoint
 * where one has one, to the EndPoints (targets); let go inside a target it runs that target,
 * elsewhere the handle goes back. It publishes "name.state" (0 normal, 1 pressed, 2 reached) and
 * "name.move_x" / "name.move_y" (the handle's offset, in design units).
 */
public class Slider implements LifecycleListener, TriggerListener {
    public static final String TAG = "Slider";

    protected EngineUtil engine;
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected String name;
    protected StartPoint startPoint;
    protected ArrayList<SlideTarget> targets = new ArrayList<>();
    protected boolean reached;
    protected SlideTarget reachedTarget;
    /** 0 normal, 1 pressed, 2 reached. */
    protected int state;
    protected boolean disable;
    private Expression2 visibility;
    private Expression2 alwaysShow;

    public Slider(EngineUtil engine) {
        this.engine = engine;
    }

    /**
     * Reads the slider up to the end tag named tagName; true once it is reached with a start
     * point.
     */
    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            name = parser.getAttributeValue(null, "name");
            visibility = new Expression2(engine, null, parser.getAttributeValue(null, "visibility"), 1, null, false);
            alwaysShow = new Expression2(engine, null, parser.getAttributeValue(null, "alwaysShow"), 0, null, false);
            parseAttributes(parser);
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("StartPoint".equalsIgnoreCase(tag)) {
                        StartPoint point = new StartPoint(engine);
                        startPoint = point.parseElement(parser, tag) ? point : null;
                    } else if ("EndPoint".equalsIgnoreCase(tag)) {
                        SlideTarget target = new SlideTarget(engine);
                        if (target.parseElement(parser, tag)) {
                            targets.add(target);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                    if (startPoint == null) {
                        return false;
                    }
                    setState(0);
                    return true;
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    /** The attributes of a subclass, read from the slider's start tag. */
    protected void parseAttributes(XmlPullParser parser) {
    }

    public boolean isAlwaysShow() {
        return alwaysShow != null && alwaysShow.getValue() > 0;
    }

    protected void setState(int newState) {
        state = newState;
        startPoint.setState(disable ? -1 : newState);
        if (name != null) {
            engine.onVariableValueChange(name + ".state", String.valueOf(newState));
        }
    }

    /**
     * Moves the handle: with offset the point (x, y) is the offset itself (the way back, which
     * shows the normal state); else it is the finger, and the handle follows it along the nearest
     * target's path, and the state and reached target are worked out again.
     */
    public void moveStartPoint(float x, float y, boolean offset) {
        float dx = x;
        float dy = y;
        if (!offset) {
            dx = startPoint.getDragX(x);
            dy = startPoint.getDragY(y);
            float bestX = dx;
            float bestY = dy;
            double best = Double.MAX_VALUE;
            for (SlideTarget t : targets) {
                PathPositionCalculator path = t.getPath();
                if (path == null) {
                    continue;
                }
                path.calcPosOnPath(dx, dy, false);
                double d = Math.hypot(path.getPosX() - dx, path.getPosY() - dy);
                if (d < best) {
                    best = d;
                    bestX = path.getPosX();
                    bestY = path.getPosY();
                }
            }
            dx = bestX;
            dy = bestY;
        }
        startPoint.moveTo(dx, dy);
        if (name != null) {
            float scale = engine.scale != 0 ? engine.scale : 1;
            engine.onVariableValueChange(name + ".move_x", String.valueOf(dx / scale));
            engine.onVariableValueChange(name + ".move_y", String.valueOf(dy / scale));
        }
        reached = false;
        reachedTarget = null;
        if (!offset) {
            for (SlideTarget t : targets) {
                if (t.touchInPoint(startPoint.getCurX(), startPoint.getCurY())) {
                    reached = true;
                    reachedTarget = t;
                }
            }
        }
        for (SlideTarget t : targets) {
            t.setReached(t == reachedTarget);
        }
        int newState = offset ? 0 : reached ? 2 : 1;
        if (newState != state) {
            setState(newState);
        }
    }

    /** The handle is home again after a bounce. */
    public void onBounceEnd() {
    }

    @Override
    public boolean isDisable() {
        return disable || visibility == null || visibility.getValue() <= 0;
    }

    @Override
    public boolean isTouched(float x, float y) {
        return startPoint != null && startPoint.touchInPoint(x, y);
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onDoubleDown() {
    }

    @Override
    public void onTouchDown(float x, float y) {
        startPoint.onTouchDown(x, y);
        setState(1);
    }

    @Override
    public void onTouchMove(float x, float y) {
        moveStartPoint(x, y, false);
    }

    /** A plain slider runs the target it was let go in; the handle goes straight back. */
    @Override
    public void onTouchUp(float x, float y) {
        if (reached) {
            reachedTarget.onReachUp();
        }
        moveStartPoint(0, 0, true);
    }

    /** A cancelled drag reaches nothing: it ends as a release outside the targets. */
    @Override
    public void onTouchCancel(float x, float y) {
        reached = false;
        reachedTarget = null;
        if (state == 2) {
            state = 1;
        }
        onTouchUp(x, y);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onAnimationTrigge(String args) {
    }

    @Override
    public void onClickableTrigge(String args) {
        onVisibilityTrigge(args);
    }

    /** "true" shows and enables the slider, "false" hides and disables it, "toggle" flips it. */
    @Override
    public void onVisibilityTrigge(String args) {
        if ("true".equals(args)) {
            disable = false;
        } else if ("false".equals(args)) {
            disable = true;
        } else if ("toggle".equals(args)) {
            disable = !disable;
        } else {
            return;
        }
        if (startPoint != null) {
            startPoint.setState(disable ? -1 : state);
        }
    }
}
