/*
 * Settings for the DNS service named tencentDns: one of three credential sets (a token, an id with
 * desKey, or an id with aesKey and desKey) plus a request timeout in milliseconds. fromJson picks
 * the matching constructor from the keys present, and fields belonging to the other sets stay
 * null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class TencentDnsConfig implements ServiceNamed {

    private String aesKey;
    private String desKey;
    private String id;

    private String token;

    /**
     * 超时时间 单位ms
     */
    private int timeoutMillis = 2000;

    public static final String NAME = "tencentDns";

    /**
     * @param token          token
     * @param timeoutMillis 超时时间默认2秒
     */
    public TencentDnsConfig(String token, int timeoutMillis) {

        this.token = token;

        // Zero or negative values keep the 2000 ms default, e.g. -1 still yields 2000.
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    /**
     * @param id     dns id
     * @param desKey desKey
     */
    public TencentDnsConfig(@NonNull String id, @NonNull String desKey) {
        // Delegates with 2000, which the three-argument constructor accepts as is.
        this(id, desKey, 2000);
    }

    /**
     * @param id            dns id
     * @param desKey        desKey
     * @param timeoutMillis 超时时间默认2秒
     */
    public TencentDnsConfig(@NonNull String id, @NonNull String desKey, int timeoutMillis) {

        this.id = id;
        this.desKey = desKey;

        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    /**
     * @param id            dns id
     * @param aesKey        aesKey
     * @param desKey        desKey
     * @param timeoutMillis 超时时间默认2秒
     */
    public TencentDnsConfig(String id, String aesKey, String desKey, int timeoutMillis) {

        this.id = id;
        this.aesKey = aesKey;
        this.desKey = desKey;

        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
    }


    public static @Nullable
    TencentDnsConfig fromJson(@Nullable JSONObject object) {

        if (object == null) {
            return null;
        }

        // Checks run in this order, so an object holding id, aesKey and desKey takes this branch
        // and aesKey is not read; an object with none of the key sets gives null.
        if (object.has("id") && object.has("desKey")) {

            // A missing timeoutMillis reads as 0 through optInt, which the constructor turns into
            // the 2000 ms default.
            return new TencentDnsConfig(object.optString("id"), object.optString("desKey")
                    , object.optInt("timeoutMillis"));

        } else if (object.has("id") && object.has("aesKey")) {

            return new TencentDnsConfig(object.optString("id"), object.optString("aesKey")
                    , object.optString("desKey")
                    , object.optInt("timeoutMillis"));

        } else if (object.has("token")) {

            return new TencentDnsConfig(object.optString("token"), object.optInt("timeoutMillis"));

        } else {
            return null;
        }
    }

    @Override
    public String getServiceName() {
        // Always the constant tencentDns, whichever constructor built the object.
        return NAME;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getDesKey() {
        return desKey;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }
}
