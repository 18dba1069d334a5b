/*
 * Callback that writes the stored experiment ids into a JSONObject under "eid" as one comma-joined
 * string, so ids [a, b] become "a,b".
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentIdsAppender implements ValueCallback2 {
    private final List experimentIds;

    public ExperimentIdsAppender(List experimentIds) {
        this.experimentIds = experimentIds;
    }

    @Override
    public final void accept(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        try {
            jsonObject.put("eid", TextUtils.join(",", this.experimentIds));
        } catch (JSONException e) {
            // A failed put is only logged; the caller gets no exception.
            AdLog.log("Failed putting experiment ids.");
        }
    }
}
