/*
 * Opens a deep link from a JSON command. It reads the "params" query parameter of the "url" field
 * as a JSON object, overlays the command's own "params" object on it, and starts a VIEW activity
 * for that URL with the merged JSON as a string extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkRouter {
    public static final String TAG = "DeviceUtil";

    public static void handleUrlRouting(JSONObject json, Context context) throws JSONException {
        String url = json.has("url") ? json.getString("url") : "";
        String params = "{}";
        Uri uri = Uri.parse(url);
        String queryParameter = "";
        if (uri != null) {
            queryParameter = uri.getQueryParameter("params");
            H5LogFacade.debug(TAG, "handleUrlRouting: with uri argument: params=" + queryParameter);
        }
        if (json.has("params")) {
            params = json.getString("params");
            H5LogFacade.debug(TAG, "handleUrlRouting: with argument: params=" + params);
        }
        // A missing or empty query parameter becomes an empty object so the parsing below
        // succeeds; invalid JSON in either source throws JSONException.
        if (queryParameter == null || queryParameter.isEmpty()) {
            queryParameter = "{}";
        }
        JSONObject mergedParams = new JSONObject(queryParameter);
        JSONObject extraParams = new JSONObject(params);
        Iterator<String> keys = extraParams.keys();
        // Values from the "params" field override those taken from the URL
        while (keys.hasNext()) {
            String key = keys.next();
            // Example: query {"a":1,"b":2} with params {"b":3} gives {"a":1,"b":3}.
            mergedParams.put(key, extraParams.get(key));
        }
        H5LogFacade.debug(TAG, "handleUrlRouting: deeplink final argument: params=" + mergedParams.toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("params", mergedParams.toString());
        context.startActivity(intent);
    }
}
