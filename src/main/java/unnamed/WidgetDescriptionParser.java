/*
 * Loads a widget's description.xml from a directory path and maps three of its elements into a
 * WidgetDescription. getFileInStream reads the whole file into memory and returns a byte-array
 * stream, or null on any error, so the file handle is closed before parsing starts.
 * getWidgetDescriptionInfo pulls events from that stream, copying the text after each matching
 * start tag, and returns null, after logging, on any parsing failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WidgetDescriptionParser {
    public static final String TAG = "ParseUtil";

    /**
     * Buffers the file in 1 KB reads; every Throwable, including a missing file, becomes null,
     * which the caller treats as no description.
     */
    private static InputStream getFileInStream(String path) {
        InputStream fis = null;
        FileInputStream fileInputStream = null;
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(path);
            while ((len = fileInputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            fis = new ByteArrayInputStream(bos.toByteArray());
            return fis;
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static WidgetDescription getWidgetDescriptionInfo(String path) {
        InputStream inputStream = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
            XmlPullParser xmlPullParser = factory.newPullParser();
            StringBuilder fileName = new StringBuilder();
            // Normalizes the directory so "widgets/a" and "widgets/a/" both resolve to
            // "widgets/a/description.xml".
            if (!path.endsWith("/")) {
                path = path.concat("/");
            }
            fileName.append(path);
            fileName.append("description.xml");
            inputStream = getFileInStream(fileName.toString());
            if (inputStream == null) {
                return null;
            }
            xmlPullParser.setInput(inputStream, "utf-8");
            WidgetDescription widgetDescription = new WidgetDescription();
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Element names match case-insensitively; next() moves onto the text inside
                    // the tag, and the next() at the loop's end then steps past it.
                    if ("title".equalsIgnoreCase(xmlPullParser.getName())) {
                        xmlPullParser.next();
                        // The title element's text is stored in widgetId, briefinfo's in title and
                        // extra's in briefInfo.
                        widgetDescription.widgetId = xmlPullParser.getText();
                    } else if ("briefinfo".equalsIgnoreCase(xmlPullParser.getName())) {
                        xmlPullParser.next();
                        widgetDescription.title = xmlPullParser.getText();
                    } else if ("extra".equalsIgnoreCase(xmlPullParser.getName())) {
                        xmlPullParser.next();
                        widgetDescription.briefInfo = xmlPullParser.getText();
                        // The extra text is also handed to readJson on the same object after being
                        // stored.
                        widgetDescription.readJson(widgetDescription.briefInfo);
                    }
                }
                eventType = xmlPullParser.next();
            }
            return widgetDescription;
        } catch (Throwable e) {
            LogUtil2.error(TAG, "getWidgetDescriptionInfo --- exception: " + LogUtil2.printException(e));
            return null;
        } finally {
            // The byte-array stream is closed here; a close failure is only logged, and the result
            // already chosen is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    LogUtil2.error(TAG, "getWidgetDescriptionInfo --- close inputStream exception: " + closeError.getMessage());
                }
            }
        }
    }
}
