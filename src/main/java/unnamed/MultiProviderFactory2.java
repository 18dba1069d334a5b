/*
 * Factory that, on each get, resolves seven dependencies and builds a new AdRenderer2 from them.
 * Six are read through Provider4.get and a cast. The config provider is instead cast to
 * ConfigSource4 and read through provide(), so that provider object must itself implement
 * ConfigSource4.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class MultiProviderFactory2 implements Provider2 {
    /**
     * create takes the providers by position, in this field order: component, context, executor,
     * request factory, config, transformer, environment. Swapped arguments compile but fail at the
     * casts in get.
     */
    private final Provider4 componentProvider;
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 requestFactoryProvider;
    private final Provider4 configProvider;
    private final Provider4 transformerProvider;
    private final Provider4 environmentProvider;

    private MultiProviderFactory2(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45, Provider4 provider46, Provider4 provider47) {
        this.componentProvider = provider4;
        this.contextProvider = provider42;
        this.executorProvider = provider43;
        this.requestFactoryProvider = provider44;
        this.configProvider = provider45;
        this.transformerProvider = provider46;
        this.environmentProvider = provider47;
    }

    public static MultiProviderFactory2 create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45, Provider4 provider46, Provider4 provider47) {
        return new MultiProviderFactory2(provider4, provider42, provider43, provider44, provider45, provider46, provider47);
    }

    @Override
    public final AdRenderer2 get() {
        ComponentFactory4 componentFactory4 = (ComponentFactory4) this.componentProvider.get();
        Context context = (Context) this.contextProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        AdRequestFactory adRequestFactory = (AdRequestFactory) this.requestFactoryProvider.get();
        // Unlike the other lines, this casts the provider object itself. A Provider4 that is not a
        // ConfigSource4 throws ClassCastException here.
        ConfigSource2 config = ((ConfigSource4) this.configProvider).provide();
        Transformer3 transformer3 = (Transformer3) this.transformerProvider.get();
        Environment2 environment2 = (Environment2) this.environmentProvider.get();
        // The argument order matches the field order.
        return new AdRenderer2(componentFactory4, context, executor, adRequestFactory, config, transformer3, environment2);
    }
}
