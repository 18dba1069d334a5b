/*
 * Reads a VariableBinders element by walking parser events up to its end tag. SensorBinder
 * children go to SensorBinder; ContentProviderBinder children are collected here and registered as
 * a query on the engine's platform. parseContentProviderBinder consumes events up to its own end
 * tag, so the outer loop resumes after that child.
 */
package com.quadetia.variable;

import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;

/**
 * The VariableBinders element: the sources that feed scene variables. A SensorBinder child binds
 * a sensor (SensorBinder); a ContentProviderBinder child has the platform query a content provider
 * (uri, columns, where, args, order, countName, limit; its Variable children name the variables
 * that the columns fill).
 */
public class VariableBinders {
    public static final String TAG = "VariableBinders";
    private final EngineUtil engine;

    public VariableBinders(EngineUtil engine) {
        this.engine = engine;
    }

    /**
     * A null or "" list gives null rather than an empty array. Items are not trimmed: "a, b"
     * yields "a" and " b".
     */
    private static String[] split(String list) {
        return TextUtils.isEmpty(list) ? null : list.split(",");
    }

    private void parseContentProviderBinder(XmlPullParser parser, String tagName) throws Exception {
        String uri = parser.getAttributeValue(null, "uri");
        String[] columns = split(parser.getAttributeValue(null, "columns"));
        String where = parser.getAttributeValue(null, "where");
        String[] args = split(parser.getAttributeValue(null, "args"));
        String order = parser.getAttributeValue(null, "order");
        String countName = parser.getAttributeValue(null, "countName");
        String limit = parser.getAttributeValue(null, "limit");
        // The two lists stay parallel: the i-th Variable's name pairs with its column. A missing
        // attribute adds null, which keeps the pairs aligned.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> nameColumns = new ArrayList<>();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "Variable".equalsIgnoreCase(parser.getName())) {
                names.add(parser.getAttributeValue(null, "name"));
                nameColumns.add(parser.getAttributeValue(null, "column"));
            } else if (event == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                // Registration happens only when the end tag is reached. If the document ends
                // first, nothing is registered.
                engine.platform.registContentProvider(uri, columns, where, args, order, countName,
                        names.toArray(new String[0]), nameColumns.toArray(new String[0]), limit);
                return;
            }
        }
    }

    /** True once the end tag named tagName is reached. */
    public boolean parseElement(XmlPullParser parser, String tagName) {
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Other tags are skipped, but the tags nested inside them are still visited, so a
                // binder nested deeper is still handled.
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("SensorBinder".equalsIgnoreCase(tag)) {
                        new SensorBinder(engine).parseElement(parser, tag);
                    } else if ("ContentProviderBinder".equalsIgnoreCase(tag)) {
                        parseContentProviderBinder(parser, tag);
                    }
                } else if (event == XmlPullParser.END_TAG && tagName.equalsIgnoreCase(parser.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A failure is logged and yields false. Binders registered before it stay registered.
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }
}
