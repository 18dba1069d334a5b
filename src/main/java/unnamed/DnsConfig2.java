/*
 * Holds a service's settings under a required token and builds them from a JSON object. fromJson
 * returns null when the object is missing or its token is empty, so any config it returns has a
 * non-empty token. The other fields are optional: beta defaults to false, the two durations to 0,
 * and the backup list stays null unless an array is present. getServiceName gives the fixed NAME
 * constant for ServiceNamed lookups.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DnsConfig2 implements ServiceNamed {

    public static final String NAME = "honorDns";

    private final String token;
    private boolean beta = false;
    private long requestTimeoutMillis;
    private long serverCacheDuration;
    private List<String> backupServerIps;


    public DnsConfig2(@NonNull String token) {
        this.token = token;
    }


    @Nullable
    public static DnsConfig2 fromJson(@Nullable JSONObject json) {
        if (json == null) {
            return null;
        }

        // optString gives an empty string for a missing key, so a missing token and an empty one
        // are both rejected by the isEmpty check below.
        String token = json.optString("token");
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        DnsConfig2 config = new DnsConfig2(token);
        // The opt getters don't throw, so an absent key simply leaves false or 0 in place.
        config.setBeta(json.optBoolean("isBeta",  false));
        config.setRequestTimeoutMillis(json.optLong("requestTimeoutMillis",  0));
        config.setServerCacheDuration(json.optLong("serverCacheDuration",  0));

        // An empty array yields an empty list rather than null; each element goes through
        // optString, so a JSON array [1, "a"] becomes the strings "1" and "a".
        JSONArray jsonArray  = json.optJSONArray("backupRequestServerIps");
        if (jsonArray != null) {
            List<String>  list = new ArrayList<>(jsonArray.length());
            for (int index = 0; index <jsonArray.length(); index ++) {
                list.add(jsonArray.optString(index));
            }
            config.setBackupRequestServerIps(list);
        }
        return config;
    }


    @Override
    public String getServiceName() {
        return NAME;
    }

    @NonNull
    public String getToken() {
        return token;
    }

    public boolean isBeta() {
        return beta;
    }

    public void setBeta(boolean beta) {
        this.beta = beta;
    }

    public long getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    public void setRequestTimeoutMillis(long requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
    }

    public long getServerCacheDuration() {
        return serverCacheDuration;
    }

    public void setServerCacheDuration(long serverCacheDuration) {
        this.serverCacheDuration = serverCacheDuration;
    }

    @Nullable
    public List<String> getBackupRequestServerIps() {
        return backupServerIps;
    }

    /**
     * The list is kept as passed, so later changes the caller makes to it are seen through
     * getBackupRequestServerIps.
     */
    public void setBackupRequestServerIps(List<String> backupServerIps) {
        this.backupServerIps = backupServerIps;
    }
}
