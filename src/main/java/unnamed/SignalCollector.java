/*
 * Collects signals through two FileLoader sources and a third loader that is looked up from a
 * supplier on each generateSignal call. Each loader future is passed to the tracker with a fixed
 * code before use: 20302 and 20304 for the primary and secondary loadAsync, 20303 and 20305 for
 * their process calls, 20307 for the supplier loader, and 20312 for shutdown. The two-step methods
 * hand their futures to rv together with CombinedSignalFunction or SequencedAsyncFunction, each
 * bound to this collector and the ad type.
 */
package unnamed;

import com.google.android.gms.internal.ads.cw;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zo;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

final class SignalCollector implements AsyncSignalProvider {
    private final ExecutorService futureExecutor;
    private final FileLoader primarySignalSource;
    private final FileLoader secondarySignalSource;
    private final ActionTracer tracker;
    private final Supplier2 sourceProvider;

    SignalCollector(
            FileLoader signalSource,
            FileLoader inputSignalSource,
            Supplier2 signalSourceProvider,
            ExecutorService futureExecutor,
            ActionTracer tracker) {

        this.primarySignalSource = signalSource;
        this.secondarySignalSource = inputSignalSource;
        this.sourceProvider = signalSourceProvider;
        this.tracker = tracker;
        this.futureExecutor = futureExecutor;
    }

    private final ListenableFuture fetchSignals(zo adFormat) {
        ListenableFuture signals = primarySignalSource.process(adFormat);
        tracker.track(20303, signals);
        return signals;
    }

    private final ListenableFuture fetchSignalsBytes(byte[] signalsBytes) {
        ListenableFuture processedSignals = secondarySignalSource.process(signalsBytes);
        tracker.track(20305, processedSignals);
        return processedSignals;
    }

    /**
     * Takes the same path as collectSignalsForWebView: both go through fetchSignals and are
     * tracked with code 20303.
     */
    final ListenableFuture collectSignals(zo zo) {
        return fetchSignals(zo);
    }

    final ListenableFuture collectSignalsForWebView(zo zo) {
        return fetchSignals(zo);
    }

    @Override
    public final ListenableFuture getSignals() {
        return rv.zza(true);
    }

    @Override
    public final ListenableFuture getSignalsAsync() {
        ListenableFuture cachedSignals = primarySignalSource.loadAsync();
        tracker.track(20302, cachedSignals);
        return cachedSignals;
    }

    @Override
    public final ListenableFuture generateSignal(zo adType, byte[] adRequest, byte[] adResponse) {
        // The supplier is queried on every call and its result is cast to FileLoader. The
        // adRequest future is created and tracked before the adResponse bytes are processed.
        ListenableFuture adRequestProcessor = ((FileLoader) sourceProvider.get()).process(adRequest);
        tracker.track(20307, adRequestProcessor);
        return (nv) rv.zzj(nv.zzw(rv.zzl(adRequestProcessor,
                        fetchSignalsBytes(adResponse))), new CombinedSignalFunction(this, adType),
                cw.zza());
    }

    @Override
    public final ListenableFuture generateSignalNoKey(zo adResponse, byte[] adRequest) {
        return (nv) rv.zzj(nv.zzw(fetchSignalsBytes(adRequest)), new SequencedAsyncFunction(this, adResponse),
                cw.zza());
    }

    @Override
    public final ListenableFuture initialize() {
        ListenableFuture initializedSource = secondarySignalSource.loadAsync();
        tracker.track(20304, initializedSource);
        return initializedSource;
    }

    @Override
    public final ListenableFuture shutdown() {
        // futureExecutor is used only here, where it is passed to rv.zzd together with
        // ByteArrayCallable.INSTANCE.
        ListenableFuture executedFuture = rv.zzd(ByteArrayCallable.INSTANCE, this.futureExecutor);
        tracker.track(20312, executedFuture);
        return executedFuture;
    }
}
