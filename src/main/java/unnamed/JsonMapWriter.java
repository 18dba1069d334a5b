/*
 * Appends a string-to-string map to a caller's StringBuilder as one flat JSON object, in the map's
 * iteration order.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Iterator;

@KeepForSdk
public class JsonMapWriter {
    @KeepForSdk
    public static void writeStringMapToJson(@NonNull StringBuilder output, @NonNull HashMap<String, String> map) {
        boolean first = true;
        output.append("{");
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            // The first flag puts commas only between entries, so an empty map yields {}.
            if (!first) {
                output.append(",");
            }
            String key = keys.next();
            String value = map.get(key);
            // Keys and values go in quotes verbatim; a null value becomes bare null, so {a=x,
            // b=null} gives {"a":"x","b":null}.
            output.append("\"").append(key).append("\":");
            if (value == null) {
                output.append("null");
            } else {
                output.append("\"").append(value).append("\"");
            }
            first = false;
        }
        output.append("}");
    }
}
