/*
 * Reads one Layer element from an XML pull parser. Its attributes become size, position and depth
 * expressions plus delay, repeat and static settings, and an AnimationLayer2 is built when a src
 * path is given. Each nested Source element becomes a LayerSource. At the closing Layer tag, the
 * sources' key frames and their longest time are handed to that AnimationLayer2. As the
 * Expression2 listener, the class turns x, y, w and h values into screen-relative position and
 * scale fields.
 */
package unnamed;

import android.os.Looper;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Layer implements Expression2.ExpressionListener {
    public static final String TAG = "Layer";
    /**
     * Set only when the Layer tag has a src attribute. If it is still null at the closing tag, the
     * setFrameList call throws, the catch logs it and parseElement returns false.
     */
    private AnimationLayer2 layerFrame;
    private long delay;
    private Expression2 heightExpression;
    private EngineUtil engine;
    private int repeat;
    /**
     * posX, posY, scaleX and scaleY are copied into the AnimationLayer2 only once, when parseLayer
     * builds it.
     */
    private float posX;
    private float posY;
    private float scaleX;
    private float scaleY;
    private ArrayList sources;
    private boolean staticCondition;
    private String sourcePath;
    private Expression2 widthExpression;
    private Expression2 zExpression;

    public Layer(EngineUtil engine, XmlPullParser xmlPullParser) {
        this.engine = engine;
        this.sources = new ArrayList();
        parseElement(xmlPullParser);
    }

    /**
     * Walks events from the parser's current position. A Layer start tag builds the frame, each
     * Source start tag adds a LayerSource, and the Layer end tag finishes the work and returns
     * true. END_DOCUMENT or any exception returns false; the constructor ignores the result.
     */
    private boolean parseElement(XmlPullParser xpp) {
        try {
            int eventType = xpp.getEventType();
            while (true) {
                ArrayList<FrameInfo> frameInfos;
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return false;
                } else {
                    long maxTime = 0L;
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("Layer".equalsIgnoreCase(xpp.getName())) {
                                this.layerFrame = parseLayer(xpp);
                            } else if ("Source".equalsIgnoreCase(xpp.getName())) {
                                sources.add(new LayerSource(this.engine, xpp));
                            }
                            // a Layer start tag is completed at its end tag
                            eventType = xpp.next();
                            break;
                        // An end tag with any other name falls through to default, so the parser
                        // still advances instead of looping on the same event.
                        case XmlPullParser.END_TAG:
                            if ("Layer".equalsIgnoreCase(xpp.getName())) {
                                frameInfos = new ArrayList<>();
                                // Keeps only non-null key frames, and maxTime keeps the largest
                                // source time starting from 0; for example times 200, 500 and 300
                                // give 500.
                                for (LayerSource s : (ArrayList<LayerSource>) this.sources) {
                                    if (s.getKeyFrame() != null) {
                                        frameInfos.add(s.getKeyFrame());
                                    }
                                    if (s.getTime() > maxTime) {
                                        maxTime = s.getTime();
                                    }
                                }
                                layerFrame.setFrameList(frameInfos);
                                layerFrame.setSrcMaxTime(maxTime);
                                return true;
                            }
                        default:
                            eventType = xpp.next();
                            break;
                    }
                }
            }
        } catch (Throwable throwable) {
            AbstractLogger.getInstance().error(TAG, throwable.toString());
        }
        return false;
    }

    private AnimationLayer2 parseLayer(XmlPullParser xpp) {
        String w, h, x, y, z, s, d, r;
        AnimationLayer2 layerFrame = null;
        try {
            sourcePath = SourcePathUtil.filteSourcePath(xpp.getAttributeValue(null, "src"));
            w = xpp.getAttributeValue(null, "w");
            // The short attribute name wins, and the long form is read only when the short one is
            // absent.
            if (w == null) {
                w = xpp.getAttributeValue(null, "width");
            }
            // Width and height are kept in fields before x and y are built, because
            // onExpressionChange reads their values when converting x and y.
            this.widthExpression = new Expression2(this.engine, "w", w, 0.0f, this, true);
            h = xpp.getAttributeValue(null, "h");
            if (h == null) {
                h = xpp.getAttributeValue(null, "height");
            }
            this.heightExpression = new Expression2(this.engine, "h", h, 0.0f, this, true);
            x = xpp.getAttributeValue(null, "x");
            // The x and y expressions are not stored; they only act through listener callbacks.
            new Expression2(this.engine, "x", x, 0.0f, this, true);
            y = xpp.getAttributeValue(null, "y");
            new Expression2(this.engine, "y", y, 0.0f, this, true);
            z = xpp.getAttributeValue(null, "z");
            this.zExpression = new Expression2(this.engine, "z", z, 0.0f, this, true);
            s = xpp.getAttributeValue(null, "staticCondition");
            // Boolean.parseBoolean returns false for a missing attribute or any text other than a
            // case-insensitive "true".
            this.staticCondition = Boolean.parseBoolean(s);
            d = xpp.getAttributeValue(null, "delay");
            r = xpp.getAttributeValue(null, "repeat");
            setDelayAndRepeat(d, r);
            if (this.sourcePath != null) {
                // Prepares a Looper only when this thread has none, because Looper.prepare throws
                // if one already exists.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                layerFrame = new AnimationLayer2(
                        this.engine,
                        this.engine.xmlPath + this.sourcePath,
                        this.zExpression, this.delay, this.repeat
                );
                layerFrame.setStaticCondition(this.staticCondition);
                layerFrame.setPosX(this.posX);
                layerFrame.setPosY(this.posY);
                layerFrame.setScaleX(this.scaleX);
                layerFrame.setScaleY(this.scaleY);
            }
            return layerFrame;
        } catch (Throwable throwable) {
            AbstractLogger.getInstance().error(TAG, throwable.toString());
            return null;
        }
    }

    private void setDelayAndRepeat(String delay, String repeat) {
        AbstractLogger.getInstance().error(TAG, "MultiLayerView delay:" + delay);
        // Missing, empty or below-1 values leave the field as it was (0 by default). Fractions are
        // truncated, so "2.7" gives 2. Non-numeric text throws NumberFormatException, which is
        // caught in parseLayer.
        if (delay != null && !delay.isEmpty() && Double.parseDouble(delay) >= 1.0d) {
            this.delay = (long) Double.valueOf(delay).doubleValue();
        }
        if (repeat != null && !repeat.isEmpty() && Double.parseDouble(repeat) >= 1.0d) {
            this.repeat = (int) Double.valueOf(repeat).doubleValue();
        }
    }

    @Override // unnamed.Expression2.ExpressionListener
    public String getExpressionName(Expression2 expression2, String defaultName) {
        return expression2 != null ? expression2.name : defaultName;
    }

    public AnimationLayer2 getLayerFrame() {
        return this.layerFrame;
    }

    @Override // unnamed.Expression2.ExpressionListener
    public void onExpressionChange(String s, float value) {
        if ("x".equals(s)) {
            // Measures the offset from the position that centres the layer, in half-screen units;
            // with a 1080 screen and width 200, x = 440 gives 0 and x = 980 gives 540/540 = 1.
            this.posX = (value - ((this.engine.getScreenWidth() - this.widthExpression.getValue()) / 2.0f)) / (this.engine.getScreenWidth() / 2.0f);
        } else if ("y".equals(s)) {
            // Negated so that up is positive; with a 1920 screen and height 200, y = 860 gives 0
            // and y = 0 gives 860/960, about 0.9.
            this.posY = (-(value - ((this.engine.getScreenHeight() - this.heightExpression.getValue()) / 2.0f))) / (this.engine.getScreenHeight() / 2.0f);
        } else {
            String w = "w";
            if (w.equals(s)) {
                // Scale is a fraction of the screen, so w = 540 on a 1080 screen gives 0.5.
                this.scaleX = value / this.engine.getScreenWidth();
            } else {
                String h = "h";
                if (h.equals(s)) {
                    this.scaleY = value / this.engine.getScreenHeight();
                }
            }
        }
    }
}
