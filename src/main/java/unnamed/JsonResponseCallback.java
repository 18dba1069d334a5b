/*
 * Adapts JSON callbacks to an AdLoader2: a received object goes to deliverResult, while a failure
 * message is wrapped in a zzbtc and passed to deliverError.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbtc;

import java.util.Objects;

import org.json.JSONObject;

final class JsonResponseCallback implements JsonCallback {
    final AdLoader2 loader;

    JsonResponseCallback(RequestContext requestContext, AdLoader2 loader) {
        this.loader = loader;
        // The request context is only null-checked and not kept, so a null one throws
        // NullPointerException at construction.
        Objects.requireNonNull(requestContext);
    }

    @Override
    public final void onJsonReceived(JSONObject json) {
        this.loader.deliverResult(json);
    }

    @Override
    public final void onFailure(@Nullable String message) {
        zzbtc error = new zzbtc(message);
        this.loader.deliverError(error);
    }
}
