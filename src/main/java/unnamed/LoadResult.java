/*
 * Immutable pair of a load session and an ad response, which may be null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;

import javax.annotation.Nullable;

public final class LoadResult {

    public final LoadSession session;

    @Nullable
    public final zzcai adResponse;

    public LoadResult(LoadSession session, @Nullable zzcai adResponse) {
        this.session = session;
        this.adResponse = adResponse;
    }
}
