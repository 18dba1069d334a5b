/*
 * Background task that records a signal for an ad unit through an AdServiceClient. The client is
 * created with the ad unit ID after SdkInitializer2's event logger resolves it. When doWork runs
 * and a measurement source is present, RetryingRequester sends the request on the direct executor.
 * Otherwise a null signal is stored directly.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

public final class SignalRequestLoader extends ListenableTask {
    private final AdServiceClient storage;
    @Nullable
    private final MeasurementSource signalSource;
    private final String adUnitId;

    public SignalRequestLoader(Context context, String adUnitId, String sdkUrl, @Nullable EventLogger eventLogger, @Nullable MeasurementSource signalSource) {
        String convertedAdUnitId = SdkInitializer2.getEventLogger().resolveAdUnitId(context, adUnitId);
        storage = new AdServiceClient(context, convertedAdUnitId);
        // The adUnitId field holds the sdkUrl argument; the adUnitId argument is used only to
        // build the client above.
        this.adUnitId = sdkUrl;
        this.signalSource = signalSource;
    }

    @Override
    public final void doWork() {
        String adUnitId = this.adUnitId;
        MeasurementSource signalSource = this.signalSource;
        if (signalSource != null) {
            Measurement2 measurement = signalSource.getMeasurement();
            ScheduledTaskExecutor lightweightExecutor = SharedExecutors.DIRECT;

            AdServiceClient storage = this.storage;
            // Sends the request through RetryingRequester on SharedExecutors.DIRECT, with its last
            // two arguments null, then returns without storing anything here.
            new RetryingRequester(measurement, storage, lightweightExecutor, null, null).request(adUnitId);
            return;
        }
        // Reached only without a measurement source; stores null under the sdkUrl value.
        storage.storeSignal(adUnitId, null);
    }
}
