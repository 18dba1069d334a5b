/*
 * Routes the library's two result callbacks to an InfoGenerationCallback: an error string goes to
 * onFailure, and a uuid, JSON string and Bundle are wrapped as RequestMetadata in an
 * AdRequestGenerator for onSuccess.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzcdn;

import java.util.Objects;

/**
 * 将结果转发给回调
 */
final class ResponseCallbackAdapter extends zzcdn {
    final InfoGenerationCallback callback;

    ResponseCallbackAdapter(InfoRequester requester, InfoGenerationCallback callback) {
        this.callback = callback;
        Objects.requireNonNull(requester);
    }

    @Override
    public final void zzb(String error) {
        callback.onFailure(error);
    }

    @Override
    public final void zzc(String uuid, String json, Bundle bundle) {
        // The constructor takes the bundle before the JSON, the reverse of zzc's parameter order.
        RequestMetadata requestMetadata = new RequestMetadata(uuid, bundle, json);
        AdRequestGenerator info = new AdRequestGenerator(requestMetadata);
        callback.onSuccess(info);
    }
}
