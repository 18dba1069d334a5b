/*
 * Mutable media playback snapshot filled in place from a JSON string; readFromJson returns true
 * once the string parses and false, after logging, when it is empty or fails to parse.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class MediaData2 {

    public long duration;
    public long position;
    public String title;
    public int state;
    public String artistName;

    public boolean readFromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            // optString gives an empty string for a missing key, so title and artistName are
            // overwritten on every successful parse.
            title = json.optString("title");
            artistName = json.optString("artistName");
            // Unlike the text fields, each numeric field keeps its previous value when its key is
            // absent.
            if (json.has("state")) {
                state = json.optInt("state");
            }

            if (json.has("duration")) {
                duration = json.optLong("duration");
            }

            if (json.has("position")) {
                position = json.optLong("position");
            }

            return true;
        } catch (Throwable e) {
            AbstractLogger logger = AbstractLogger.getInstance();
            LogHelper.logThrowable(e, new StringBuilder("readFromJson error: "), logger, "MediaData");
            return false;
        }
    }
}
