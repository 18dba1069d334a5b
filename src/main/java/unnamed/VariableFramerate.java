package unnamed;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * The VariableFramerate element: the scene's frame rate (attribute "frameRate", frames a second,
 * an expression) sets the engine's frame interval, and follows the variables it reads.
 */
public class VariableFramerate implements Expression2.ExpressionListener {
    public static final String TAG = "VariableFramerate";
    private final EngineUtil engine;
    private Expression2 frameRate;

    public VariableFramerate(EngineUtil engine) {
        this.engine = engine;
    }

    /** True once the end tag named tagName is reached. */
    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            frameRate = new Expression2(engine, "frameRate", parser.getAttributeValue(null, "frameRate"),
                    1000f / engine.frameInterval, null, false);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    /** Applies the rate now and each time it changes. */
    public void startVariableFramerate() {
        frameRate.setExpressionChangeListener(this);
    }

    @Override
    public void onExpressionChange(String name, float value) {
        if (value > 0) {
            engine.frameInterval = Math.max(1L, (long) (1000f / value));
        }
    }

    @Override
    public String getExpressionName(Expression2 expression, String name) {
        return null;
    }
}
