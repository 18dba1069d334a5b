/*
 * Helpers for XmlPullParser. zza and zzb test whether the parser is at an END_TAG (3) or a
 * START_TAG (2) with the given name. zzc returns the value of the first attribute whose name
 * matches exactly, or null if none does.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlParserUtils {

    public static boolean zza(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return 3 == xmlPullParser.getEventType() && xmlPullParser.getName().equals(name);
    }


    public static boolean zzb(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return 2 == xmlPullParser.getEventType() && xmlPullParser.getName().equals(name);
    }


    @Nullable
    public static String zzc(XmlPullParser xmlPullParser, String name) {
        int count = xmlPullParser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }
}
