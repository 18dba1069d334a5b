/*
 * A recovery step for a failed topics request. It takes the Throwable and logs it, then returns a
 * future holding a GetTopicsResponse instead of passing the failure on. A singleton instance is
 * shared because the step keeps no state.
 */
package unnamed;

import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse;

import com.google.android.gms.internal.ads.zzgvm;
import com.google.common.util.concurrent.ListenableFuture;

final class TopicsErrorHandler implements AsyncTransformer {
    static final TopicsErrorHandler INSTANCE = new TopicsErrorHandler();

    private TopicsErrorHandler() {
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) {
        Throwable th = (Throwable) obj;
        ConfigKey flagKey = ConfigKeys.SAMPLING_ENABLED;
        // When the sampling flag is on, the failure is logged as an error under the unsampled tag.
        // Otherwise it is logged only as a warning under the plain tag.
        if ((Boolean) ServiceRegistry.getThirdStore().get(flagKey)) {
            ServiceLocator4.getMeasurementBridge()
                    .logError(th, "GetTopicsApiWithRecordObservationActionHandlerUnsampled");
        } else {
            ServiceLocator4.getMeasurementBridge()
                    .logWarning(th, "GetTopicsApiWithRecordObservationActionHandler");
        }
        // The Throwable is not rethrown, so the caller gets a response from rv.zza in place of the
        // error.
        GetTopicsResponse getTopicsResponse = new GetTopicsResponse(zzgvm.zzi());
        return com.google.android.gms.internal.ads.rv.zza(getTopicsResponse);
    }
}
