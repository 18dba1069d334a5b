/*
 * Parses one JSON object into a params string, a Bundle of string signals, and optional start and
 * end times. When the zzcN setting is on, it then copies those times into the request's extras.
 * Unknown keys are skipped, so the reader ends up just past the object.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzdxz;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SignalRequest {
    public Bundle signals;
    public String sourceName;
    public final String params;
    @Nullable
    public zzcai requestInfo;
    /**
     * Both times stay -1 unless present in the JSON, and in that case -1 is what gets copied into
     * the extras.
     */
    private long startTime = -1;
    private long endTime = -1;

    public SignalRequest(JsonReader jsonReader, @Nullable zzcai adRequestInfo) throws IOException {
        this.requestInfo = adRequestInfo;
        Bundle bundle = new Bundle();
        this.signals = bundle;
        HashMap hashMap = new HashMap();
        jsonReader.beginObject();
        String paramsValue = "";
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName == null) {
                nextName = "";
            }
            // The switch turns the key into an index, with 65535 meaning unmatched, and the
            // if-chain below acts on it; a null name becomes empty and so reaches skipValue.
            char c = 65535;
            switch (nextName) {
                case "params":
                    c = 0;
                    break;
                case "signal_dictionary":
                    c = 1;
                    break;
                case "start_time":
                    c = 2;
                    break;
                case "end_time":
                    c = 3;
                    break;
            }
            if (c == 0) {
                paramsValue = jsonReader.nextString();
            } else if (c == 1) {
                // A repeated signal_dictionary key replaces the earlier map instead of merging;
                // each value must be readable by nextString, meaning a string or a number, or the
                // reader throws.
                hashMap = new HashMap();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    hashMap.put(jsonReader.nextName(), jsonReader.nextString());
                }
                jsonReader.endObject();
            } else if (c == 2) {
                this.startTime = jsonReader.nextLong();
            } else if (c == 3) {
                this.endTime = jsonReader.nextLong();
            } else {
                jsonReader.skipValue();
            }
        }
        // params stays empty when the key is absent.
        this.params = paramsValue;
        jsonReader.endObject();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            // Entries with a null key or value are dropped before the Bundle is filled.
            if (!(entry.getKey() == null || entry.getValue() == null)) {
                this.signals.putString((String) entry.getKey(), (String) entry.getValue());
            }
        }
        if (((Boolean) ServiceRegistry.zzc().zzd(ConfigKeys.zzcN)).booleanValue() && adRequestInfo != null) {
            BaseBundle extras = adRequestInfo.zzm;
            if (extras != null) {
                extras.putLong(zzdxz.GET_SIGNALS_SDKCORE_START.zza(), this.startTime);
                adRequestInfo.zzm.putLong(zzdxz.GET_SIGNALS_SDKCORE_END.zza(), this.endTime);
            }
        }
    }
}
