/*
 * Carries a widget id, title and brief info. readJson walks each top-level key of a JSON string
 * and reads title and briefInfo from each object value. Parse errors are logged under the
 * WidgetDesInfo tag instead of being thrown.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class WidgetDescription {
    public String widgetId;
    public String title;
    public String briefInfo;

    public void readJson(String s) {
        // Null or empty input returns at once without parsing or logging.
        if (!TextUtils.isEmpty(s)) {
            new ArrayList();
            try {
                JSONObject jSONObject = new JSONObject(s);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    JSONObject optJSONObject = jSONObject.optJSONObject(keys.next());
                    // Keys whose value is not a JSON object are skipped.
                    if (optJSONObject != null) {
                        optJSONObject.optString("title");
                        optJSONObject.optString("briefInfo");
                    }
                }
            } catch (Throwable th) {
                MiscHelper.logThrowable(th, new StringBuilder("readJson error: "), "WidgetDesInfo");
            }
        }
    }
}
