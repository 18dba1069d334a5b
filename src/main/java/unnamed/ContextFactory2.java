/*
 * Supplies ContextObject instances: create() keeps a Provider4, and each get() casts it, asks it
 * for a Context and wraps that in a new ContextObject, so nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

//上下文工厂
public final class ContextFactory2
        implements Provider2 {
    private final Provider4 provider;

    private ContextFactory2(Provider4 provider) {
        this.provider = provider;
    }

    public static ContextFactory2
    create(Provider4 provider) {
        return new ContextFactory2(provider);
    }

    @Override
    public final ContextObject
    get() {
        // 获取 Context 实例
        Context context = ((com.google.android.gms.internal.ads.ke) this.provider).zza();
        return new ContextObject(context);
    }
}
