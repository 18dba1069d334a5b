/*
 * Holds the packageName attribute read from an XML element; it stays null until parsed, and is
 * null again when the attribute is absent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class MediaControlConfig {
    private String packageName;
    public static final String TAG = "MediaControl";

    public String getPackageName() {
        return this.packageName;
    }

    public boolean parseElement(XmlPullParser xmlPullParser, String str) {
        // The second argument is not used, and the result is always true.
        this.packageName = xmlPullParser.getAttributeValue(null, "packageName");
        return true;
    }
}
