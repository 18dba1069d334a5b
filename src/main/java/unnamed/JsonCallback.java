/*
 * Receives either a parsed JSONObject or a failure message that may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface JsonCallback {
    void onFailure(@Nullable String message);

    void onJsonReceived(JSONObject json);
}
