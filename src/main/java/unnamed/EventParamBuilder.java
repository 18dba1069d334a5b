/*
 * Collects analytics event fields into an insertion-ordered map through chained setters, each
 * returning this, and getParams hands the map to the caller. The constructor seeds the package
 * name and version; the Context argument is not read. putApiName, putTransId, putKeyProcess and
 * putAppId skip null input (putAppId also skips empty strings). The other setters store their
 * argument as given, including null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

public class EventParamBuilder {
    private String eventId;
    /**
     * LinkedHashMap keeps keys in first-insertion order. Putting a key again replaces its value
     * but does not move the key.
     */
    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public EventParamBuilder(Context context, String packageName, String version) {
        params.put("packagename", packageName);
        params.put("versionname", version);
    }


    /**
     * Stored as a decimal string; for example, -1 becomes "-1".
     */
    public EventParamBuilder putErrorCode(int errorCode) {
        params.put("error_code", String.valueOf(errorCode));
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public EventParamBuilder putBundle(String bundle) {
        params.put("bundle", bundle);
        return this;
    }

    public EventParamBuilder putPage(String page) {
        params.put("p", page);
        return this;
    }

    public EventParamBuilder putMagic() {
        // The value is read from HonorIdUtils at the moment of the call, not when the builder is
        // created.
        params.put("magic", HonorIdUtils.getMagic());
        return this;
    }

    public EventParamBuilder putApiName(String apiName) {
        // When apiName is null, any value put earlier under this key is kept.
        if (apiName != null) {
            params.put("apiName", apiName);
        }
        return this;
    }

    public EventParamBuilder putErrorReason(String errorReason) {
        // A null reason is stored as a null value, because LinkedHashMap accepts null values.
        params.put("error_reason", errorReason);
        return this;
    }


    public EventParamBuilder putEventId(String eventId) {
        // The id is kept both in the field, for getEventId, and in the map, so the two agree only
        // when set through this method.
        this.eventId = eventId;
        params.put("eventId", eventId);
        return this;
    }

    public EventParamBuilder putId(String id) {
        params.put("id", id);
        return this;
    }

    public EventParamBuilder putTransId(String transId) {
        if (transId != null) {
            params.put("transId", transId);
        }
        return this;
    }

    public EventParamBuilder putKeyProcess(String keyProcess) {
        if (keyProcess != null) {
            params.put("key_process", keyProcess);
        }
        return this;
    }


    public EventParamBuilder putAppId(String appId) {
        // TextUtils.isEmpty is true for both null and "", so neither is stored.
        if (!TextUtils.isEmpty(appId)) {
            params.put("app_id", appId);
        }
        return this;
    }

    public EventParamBuilder putResult(String result) {
        params.put("result", result);
        return this;
    }

    public EventParamBuilder putStatus(String status) {
        params.put("s", status);
        return this;
    }

    public EventParamBuilder putTimestamp(String t) {
        params.put("t", t);
        return this;
    }

    public EventParamBuilder putTimeInterval(String t) {
        params.put("time_interval", t);
        return this;
    }


    public LinkedHashMap<String, String> getParams() {
        // Returns the builder's own map, so puts made after this call show up in it.
        return params;
    }
}
