/*
 * Forwards each JSON object to the ee9 delegate only while the bl7.zzkC setting, read afresh on
 * every call, is true.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonResponseHandler implements tb8 {
    private final ee9 delegate;

    JsonResponseHandler(ee9 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(JSONObject json) {
        if (((Boolean) ee7.zzc().zzd(bl7.zzkC)).booleanValue()) {
            delegate.zzp(json);
        }
    }
}
