/*
 * Static helpers for XML pull I/O. They write one text element and create UTF-8 serializers or a
 * pull parser over a byte array.
 */
package unnamed;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public final class XmlUtils {

    public static void writeTextElement(XmlSerializer serializer, String target, String text) throws IOException {
        // If any argument is null, nothing is written and no exception is thrown.
        if (text == null || serializer == null || target == null) {
            return;
        }
        // A null namespace writes the start and end tags without a prefix.
        serializer.startTag(null, target).text(text).endTag(null, target);
    }

    public static XmlSerializer newUtf8Serializer(OutputStream outputStream) throws IOException {
        // Uses XmlSerializerImpl, while newXmlSerializer uses the platform Xml serializer. Both
        // write UTF-8 to the given stream.
        XmlSerializer serializer = new XmlSerializerImpl();
        serializer.setOutput(outputStream, "UTF-8");
        return serializer;
    }

    public static XmlPullParser newXmlPullParser(byte[] bytes) throws XmlPullParserException {
        // A new factory is created on each call. Its parsers are not namespace-aware unless the
        // factory is configured to be.
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new ByteArrayInputStream(bytes), "UTF-8");
        return parser;
    }

    public static XmlSerializer newXmlSerializer(OutputStream outputStream) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        return serializer;
    }
}
