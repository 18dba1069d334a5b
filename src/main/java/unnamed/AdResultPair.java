/*
 * Immutable pairing of an optional zzcai response, which may be null, with the AdRequestInfo it
 * belongs to; only code in this package can build one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;

import javax.annotation.Nullable;

public final class AdResultPair {
    @Nullable
    public final zzcai response;
    public final AdRequestInfo request;

    AdResultPair(zzcai response, AdRequestInfo adRequestInfo) {
        this.response = response;
        this.request = adRequestInfo;
    }
}
