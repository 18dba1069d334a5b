/*
 * Forwards JSON callbacks to an AdLoader2: a received object completes it, and a failure fails it
 * with a zzbtc that carries the message when one is given.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzbtc;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResultCallback implements JsonCallback {
    private final AdLoader2 callback;

    public JsonResultCallback(TransformingFuture future, AdLoader2 callback) {
        // The future is only null-checked and not kept; null throws NullPointerException here.
        Objects.requireNonNull(future);
        this.callback = callback;
    }

    @Override
    public final void onJsonReceived(JSONObject json) {
        try {
            // lets the JSONException handler below compile
            if (false) {
                throw (JSONException) null;
            }
            // An IllegalStateException from complete is caught and dropped, so the callback
            // returns without error.
            this.callback.complete(json);
        } catch (IllegalStateException unused) {
        } catch (JSONException e) {
            this.callback.fail(e);
        }
    }

    @Override
    public final void onFailure(@Nullable String errorMessage) {
        try {
            // A null message gives a zzbtc built without one; an IllegalStateException from fail
            // is dropped as well.
            if (errorMessage == null) {
                this.callback.fail(new zzbtc());
            } else {
                this.callback.fail(new zzbtc(errorMessage));
            }
        } catch (IllegalStateException unused) {
        }
    }
}
