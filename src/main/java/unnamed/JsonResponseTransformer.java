/*
 * Turns an AdRequestWrapper2 into a SignalRequest that reads the wrapper's stream as JSON and
 * carries its signals. It tags the request with the source's JSON form and passes it to rv.zza for
 * the returned future.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;

final class JsonResponseTransformer implements AsyncTransformer {
    private final zzcai source;

    JsonResponseTransformer(zzcai source) {
        this.source = source;
    }

    @Override
    public final ListenableFuture transformAsync(Object data) throws IOException {
        // Any other input type fails here with ClassCastException.
        AdRequestWrapper2 wrapper = (AdRequestWrapper2) data;
        SignalRequest request = new SignalRequest(
                new JsonReader(new InputStreamReader(wrapper.getStream())),
                wrapper.getSignals()
        );
        zzcai info = this.source;
        String resultStr;
        try {
            resultStr = AdsInitializer.getInstance().toJson(info.zza).toString();
        } catch (JSONException e) {
            // A serialization failure is not propagated; the request gets an empty JSON object
            // instead.
            resultStr = "{}";
        }
        request.sourceName = resultStr;
        return com.google.android.gms.internal.ads.rv.zza(request);
    }
}
