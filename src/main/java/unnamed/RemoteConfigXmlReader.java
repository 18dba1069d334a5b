package unnamed;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigXmlReader {

    /**
     * 解析 XML 中的键值对
     *
     * @param parser XML 解析器
     * @param key 要查找的键
     * @return 键对应的值，不存在则返回 null
     * @throws XmlPullParserException 解析错误
     * @throws IOException IO 错误
     */
    @Nullable
    private static String parseXmlForKey(@NonNull XmlPullParser parser, String key) throws XmlPullParserException, IOException {
        // Starts from the parser's current event. A freshly set input begins at START_DOCUMENT, so
        // the whole file is scanned.
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Returns the first matching string element and ignores later duplicates. Tag and key
            // matching are case-sensitive.
            if (eventType == XmlPullParser.START_TAG && "string".equals(parser.getName())
                    && key.equals(parser.getAttributeValue(null, "name"))) {
                // nextText() throws XmlPullParserException if the element contains child tags.
                return parser.nextText();
            }
            eventType = parser.next();
        }

        return null;
    }

    /**
     * 从 assets/hihonor/remoteconfig_urls.xml 中读取值
     *
     * @param context 应用上下文
     * @param key 要查找的键
     * @return 键对应的值，不存在则返回空字符串
     */
    @NonNull
    public static String parseXmlFromAssets(@NonNull Context context, String key) {
        String value = null;

        try (InputStream is = context.getAssets().open("hihonor/remoteconfig_urls.xml")) {

            XmlPullParser parser = Xml.newPullParser();
            // 不使用命名空间
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            value = parseXmlForKey(parser, key);
        } catch (XmlPullParserException e) {
            Log.e("RemoteConfigManager", "Error parsing XML", e);
        } catch (IOException e) {
            Log.e("RemoteConfigManager", "Error reading XML file", e);
        }

        // A missing key and a read or parse error both give "", so callers cannot tell them apart.
        return value != null ? value : "";
    }

    /**
     * The remote config hosts' fallback IPs, from the "alternate_ips" entry of the same assets file:
     * a JSON object of host to IP array. Null when the entry is missing, empty or unreadable.
     */
    @Nullable
    public static Map<String, Collection<String>> getAlternateIps(@NonNull Context context) {
        String json = parseXmlFromAssets(context, "alternate_ips");
        if (json.isEmpty()) {
            return null;
        }
        try {
            JSONObject hosts = new JSONObject(json);
            Map<String, Collection<String>> map = new HashMap<>();
            Iterator<String> keys = hosts.keys();
            while (keys.hasNext()) {
                String host = keys.next();
                JSONArray ips = hosts.getJSONArray(host);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < ips.length(); i++) {
                    list.add(ips.getString(i));
                }
                map.put(host, list);
            }
            return map.isEmpty() ? null : map;
        } catch (JSONException e) {
            Log.e("RemoteConfigManager", "Error parsing alternate ips", e);
            return null;
        }
    }
}
