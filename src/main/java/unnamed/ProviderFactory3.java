/*
 * Its static helper builds an AdsInitializer from a component, a context and an executor. Its get
 * method always throws a NullPointerException through throw null.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ProviderFactory3 implements Provider2 {
    public static AdsInitializer newInstance(com.google.android.gms.internal.ads.fe component, Context context, Executor executor) {
        return new AdsInitializer(component, context, executor);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        throw null;
    }
}
