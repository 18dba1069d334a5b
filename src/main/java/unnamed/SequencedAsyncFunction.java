/*
 * Async step that ignores its Void input and starts signal collection with the stored parameters,
 * returning that future for chaining.
 */
package unnamed;

import com.google.android.gms.internal.ads.zo;
import com.google.common.util.concurrent.ListenableFuture;

final class SequencedAsyncFunction implements AsyncTransformer {
    private final SignalCollector collector;
    private final zo signalParams;

    SequencedAsyncFunction(SignalCollector collector, zo signalParams) {
        this.collector = collector;
        this.signalParams = signalParams;
    }

    @Override
    public final ListenableFuture transformAsync(Object input) {
        Void ignored = (Void)input;
        // The returned future comes straight from the collector, so its failures propagate
        // unchanged.
        return this.collector.collectSignals(this.signalParams);
    }
}
