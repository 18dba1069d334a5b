/*
 * Assembles a SignalCollector from a set of signal sources. Three sources passed in directly are
 * always included, and up to five more come from suppliers, each added only when its flag in
 * ServiceRegistry's third store is true. A supplier is only called when its flag is set, so a
 * disabled source is never created. The instance get delegates to provide.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;
import java.util.concurrent.Executor;

public final class SignalCollectorFactory implements Provider2 {

    public static SignalCollector createSignalCollector(Context context, NonnullDefaults nonnullDefaults,
            NullSafetyMarker nullSafetyMarker, Object object, SignalSource signalSource, ListenableTaskRunner listenableTaskRunner, Supplier2 supplier, Supplier2 supplier2, Supplier2 supplier3, Supplier2 supplier4, Supplier2 supplier5, Supplier2 supplier6, Supplier2 supplier7, Executor executor, DataResult dataResult) {
        // The untyped argument has to be an SdkEnvironmentProvider, or this cast throws
        // ClassCastException.
        SdkEnvironmentProvider sdkEnvironmentProvider = (SdkEnvironmentProvider) object;
        // Being a HashSet, a source equal to one already added is kept only once.
        HashSet hashSet = new HashSet();
        hashSet.add(sdkEnvironmentProvider);
        hashSet.add(signalSource);
        hashSet.add(listenableTaskRunner);
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.FIRST_SIGNAL_SOURCE_ENABLED)).booleanValue()) {
            // Each supplier's result is cast to FutureProvider before it joins the set.
            hashSet.add((FutureProvider) supplier.get());
        }
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.SECOND_SIGNAL_SOURCE_ENABLED)).booleanValue()) {
            hashSet.add((FutureProvider) supplier2.get());
        }
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.FOURTH_SIGNAL_SOURCE_ENABLED)).booleanValue()) {
            hashSet.add((FutureProvider) supplier4.get());
        }
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.FIFTH_SIGNAL_SOURCE_ENABLED)).booleanValue()) {
            hashSet.add((FutureProvider) supplier5.get());
        }
        if (((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.SEVENTH_SIGNAL_SOURCE_ENABLED)).booleanValue()) {
            hashSet.add((FutureProvider) supplier7.get());
        }
        // The collector gets the assembled source set together with the context, executor and data
        // result.
        return new SignalCollector(context, executor, hashSet, dataResult);
    }

    @Override
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        throw null;
    }
}
