/*
 * Turns a string and a JSON object into a ResultHolder2 or null, signalling failure with zzfkk.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfkk;

import org.json.JSONObject;

public interface JsonResponseParser {
    @Nullable
    ResultHolder2 parse(String str, JSONObject jSONObject) throws zzfkk;
}
