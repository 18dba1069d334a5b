/*
 * Contract for objects that expose one header value and one payload value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfjb;
import com.google.android.gms.internal.ads.zzfjh;

public interface AdPayloadSource {
    zzfjh getHeader();

    zzfjb getPayload();
}
