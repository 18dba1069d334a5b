/*
 * Supplies a request id string for an ad request. When the READ_REQUEST_ID flag is on, it looks
 * for a non-empty request_id in the request's zzx JSON, then in the zza JSON of the zzs extra. If
 * the flag is off, or neither source yields one, a random number is used.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzc;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestIdProvider implements Factory {

    private final Provider configProvider;

    private RequestIdProvider(Provider provider) {
        this.configProvider = provider;
    }

    public static RequestIdProvider create(Provider provider) {
        return new RequestIdProvider(provider);
    }

    @Override
    public final Object get() {
        String str;
        AdRequestConfig config = ((AdConfigProvider) this.configProvider).getConfig();
        ConfigKey configKey = ConfigKeys.READ_REQUEST_ID;
        resolved:
        {
            if ((Boolean) ServiceRegistry.getThirdStore().getValue(configKey)) {
                String requestJson = config.request.zzx;
                if (!TextUtils.isEmpty(requestJson)) {
                    try {
                        // getString throws when the key is absent or the text is not JSON; the
                        // catch then moves on to the next source.
                        str = new JSONObject(requestJson).getString("request_id");
                        if (!TextUtils.isEmpty(str)) {
                            // Leaving the labelled block skips the random fallback.
                            break resolved;
                        }
                    } catch (JSONException unused) {
                    }
                }
                zzc extra = config.request.zzs;
                if (extra != null) {
                    try {
                        str = new JSONObject(extra.zza).getString("request_id");
                        if (!TextUtils.isEmpty(str)) {
                            break resolved;
                        }
                    } catch (JSONException unused2) {
                    }
                }
            }
            // No usable request id was supplied, so a random non-negative one is used.
            str = String.valueOf(AdsInitializer.getRandom().nextInt() & Integer.MAX_VALUE);
        }
        ProvisionChecks.checkNotNullReturn(str);
        return str;
    }
}
