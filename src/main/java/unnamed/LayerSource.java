package unnamed;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * A Source child of an engine Layer element: its image (src, under the theme's xmlPath) and the
 * time in milliseconds (time) from which the layer shows it.
 */
public class LayerSource {
    private static final String TAG = "LayerSource";
    private long time;
    private FrameInfo keyFrame;

    public LayerSource(EngineUtil engine, XmlPullParser xpp) {
        String src = null;
        try {
            src = SourcePathUtil.filteSourcePath(xpp.getAttributeValue(null, "src"));
            String value = xpp.getAttributeValue(null, "time");
            time = value == null ? 0L : Long.parseLong(value.trim());
        } catch (Exception e) {
            AbstractLogger.getInstance().error(TAG, "parse Source: " + e.getMessage());
        }
        if (src != null) {
            keyFrame = new FrameInfo(time, engine.xmlPath + src);
        }
    }

    /** The frame this source gives, or null when it has no src. */
    public FrameInfo getKeyFrame() {
        return keyFrame;
    }

    public long getTime() {
        return time;
    }
}
