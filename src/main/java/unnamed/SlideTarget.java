/*
 * Holds one slider target built from an EndPoint tag. parseElement reads the area attributes and
 * the child Path, state views, Trigger and Intent up to the matching end tag, then shows the
 * normal state. Afterwards, the slider asks touchInPoint whether the handle is inside, calls
 * setReached on its targets after each move, and calls onReachUp on release. The area is evaluated
 * on every check, so it follows any variables in its expressions.
 */
package unnamed;

import android.content.Intent;

import com.quadetia.command.IntentCommand;
import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * A target of a slider (EndPoint tag): an area (x, y, w, h) the handle is dragged into, an
 * optional Path the handle follows on its way, NormalState and ReachedState views, a Trigger and
 * an Intent for when the handle is let go inside it.
 */
public class SlideTarget {
    private final EngineUtil engine;
    private Expression2 x;
    private Expression2 y;
    private Expression2 w;
    private Expression2 h;
    private PathPositionCalculator path;
    private ViewElementParser normalState;
    private ViewElementParser reachedState;
    private Trigger trigger;
    private Intent intent;

    public SlideTarget(EngineUtil engine) {
        this.engine = engine;
    }

    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            // Missing attributes default to 0, so a target without w and h is a single point.
            x = new Expression2(engine, null, parser.getAttributeValue(null, "x"), 0, null, true);
            y = new Expression2(engine, null, parser.getAttributeValue(null, "y"), 0, null, true);
            w = new Expression2(engine, null, parser.getAttributeValue(null, "w"), 0, null, true);
            h = new Expression2(engine, null, parser.getAttributeValue(null, "h"), 0, null, true);
            // Parsing starts after the EndPoint start tag. Each child parser consumes its own
            // element, and a repeated child tag replaces the earlier one.
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("Path".equalsIgnoreCase(tag)) {
                        PathPositionCalculator p = new PathPositionCalculator(engine);
                        // A failed Path parse leaves no path, so the handle moves freely toward
                        // this target.
                        path = p.parseElement(parser, tag) ? p : null;
                    } else if ("NormalState".equalsIgnoreCase(tag) || "ReachedState".equalsIgnoreCase(tag)) {
                        ViewElementParser state = new ViewElementParser(engine);
                        if (state.parseElement(parser, tag)) {
                            if ("NormalState".equalsIgnoreCase(tag)) {
                                normalState = state;
                            } else {
                                reachedState = state;
                            }
                        }
                    } else if ("Trigger".equalsIgnoreCase(tag)) {
                        Trigger t = new Trigger(engine);
                        trigger = t.parseElement(parser, tag) ? t : null;
                    } else if ("Intent".equalsIgnoreCase(tag)) {
                        IntentCommand command = new IntentCommand(engine);
                        // The intent is kept only when the command parses.
                        intent = command.parseElement(parser, engine.xmlPath) ? command.getIntent() : null;
                    }
                } else if (event == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                    // Only an end tag of the same name, case-insensitively, finishes. The normal
                    // view is then shown and the reached view hidden.
                    setReached(false);
                    return true;
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            // Any error is logged and gives false, so the slider drops this target.
            AbstractLogger.getInstance().e("EndPoint", "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    public boolean touchInPoint(float px, float py) {
        float left = x.getValue();
        float top = y.getValue();
        // Edges are inclusive. Example: with x=10 and w=20, px 10 and 30 are inside and 30.5 is
        // not.
        return px >= left && px <= left + w.getValue() && py >= top && py <= top + h.getValue();
    }

    public PathPositionCalculator getPath() {
        return path;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public Intent getIntent() {
        return intent;
    }

    /** Shows the reached views while the handle is inside, else the normal ones. */
    public void setReached(boolean reached) {
        // Without a reached view, the normal view stays shown even while reached.
        ViewElementParser shown = reached && reachedState != null ? reachedState : normalState;
        // When shown is the normal view, hidden is the reached view, which may be null.
        ViewElementParser hidden = shown == normalState ? reachedState : normalState;
        // The isActive checks mean repeated calls, one per move, only toggle a view when the
        // choice changes.
        if (hidden != null && hidden.isActive()) {
            hidden.setUnActive(true);
        }
        if (shown != null && !shown.isActive()) {
            shown.setActive();
        }
    }

    /** The handle was let go inside: the trigger runs and the intent is started. */
    public void onReachUp() {
        // The trigger runs before the intent is started.
        if (trigger != null) {
            trigger.onTrigger();
        }
        if (intent != null) {
            engine.platform.startActivity(intent);
        }
    }

    public void startAnimation() {
        // Only active views start animating, while stopAnimation stops both.
        if (normalState != null && normalState.isActive()) {
            normalState.startAnimation();
        }
        if (reachedState != null && reachedState.isActive()) {
            reachedState.startAnimation();
        }
    }

    public void stopAnimation() {
        if (normalState != null) {
            normalState.stopAnimation();
        }
        if (reachedState != null) {
            reachedState.stopAnimation();
        }
    }
}
