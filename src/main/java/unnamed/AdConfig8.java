/*
 * Holds an ad unit id and an optional ad format, both fixed at construction, plus a request id
 * that starts null and is set later. The getters are package-private.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;

public final class AdConfig8 {
    private final String adUnitId;
    @Nullable
    private final com.google.android.gms.ads.AdFormat adFormat;
    @Nullable
    private String requestId;

    public AdConfig8(String adUnitId, @Nullable AdFormat adFormat) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    final String getAdUnitId() {
        return this.adUnitId;
    }

    final AdFormat getAdFormat() {
        return this.adFormat;
    }

    final String getRequestId() {
        return this.requestId;
    }

    /**
     * Changes this instance and returns it, so the call can be chained straight after
     * construction.
     */
    public final AdConfig8 withRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
