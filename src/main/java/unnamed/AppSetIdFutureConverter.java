/*
 * Turns an AppSetIdInfo into an AppSetIdResult that holds its id and scope, passes it to rv.zza,
 * and returns the resulting ListenableFuture; one shared instance is used.
 */
package unnamed;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

final class AppSetIdFutureConverter implements AsyncTransformer {
    static final AppSetIdFutureConverter INSTANCE = new AppSetIdFutureConverter();

    private AppSetIdFutureConverter() {
    }

    @Override // unnamed.AsyncTransformer
    public final ListenableFuture transformAsync(Object obj) {
        AppSetIdInfo appSetIdInfo = (AppSetIdInfo) obj;
        if (appSetIdInfo == null) {
            // A null input gives a result with no id and a scope of -1.
            return rv.zza(new AppSetIdResult(null, -1));
        }
        return rv.zza(new AppSetIdResult(appSetIdInfo.getId(), appSetIdInfo.getScope()));
    }
}
