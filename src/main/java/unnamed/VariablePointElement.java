/*
 * Parses a variable point from the current XML tag. It keeps the time attribute as a string and
 * turns a frameRate attribute into a frame interval in milliseconds.
 */
package unnamed;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

public class VariablePointElement {
    public static final String TAG = "VariablePoint";
    /**
     * 默认16ms
     */
    protected long frameRate = 16;
    private String timeline;

    public long getFrameRate() {
        return frameRate;
    }

    public String getTimeline() {
        return timeline;
    }

    public boolean parseElement(XmlPullParser xmlPullParser, EngineUtil engine, String str) {
        try {
            this.timeline = xmlPullParser.getAttributeValue(null, "time");
            String attributeValue = xmlPullParser.getAttributeValue(null, "frameRate");
            // An absent or "0" value keeps the current interval, 16 ms by default. Digits give
            // 1000 / n with integer division, so "60" gives 16 and "30" gives 33. Anything else
            // takes engine.frameInterval.
            if (attributeValue != null && !attributeValue.equals("0")) {
                if (XmlAttrUtils.isDigit(attributeValue)) {
                    this.frameRate = (long) (1000 / Integer.parseInt(attributeValue));
                } else {
                    this.frameRate = engine.frameInterval;
                }
                AbstractLogger.getInstance().i("VariablePoint", "frameRate:" + this.frameRate);
            }
            return true;
        } catch (Throwable th) {
            // Any Throwable is logged and reported as false, and timeline may already have been
            // set by then.
            AbstractLogger logger = AbstractLogger.getInstance();
            LogHelper.logThrowable(th, new StringBuilder("Throwable: "), logger, "VariablePoint");
            return false;
        }
    }
}
