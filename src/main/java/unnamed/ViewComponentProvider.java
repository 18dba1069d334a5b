/*
 * Builds the providers for one view or activity. It wraps each argument in a Registry2 provider
 * and creates fourteen signal factories from those providers plus shared ones from deps and
 * accessor. The factories are grouped into three sets and combined into one ComponentFactory,
 * which is held as a singleton. getProvider returns that component's result as a ResultBatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzgdc;

import java.util.Map;

final class ViewComponentProvider implements ProviderHolder5 {
    final Provider2 sdkConfigProvider;
    final Provider2 sessionIdProvider;
    final Provider2 adConfigProvider;
    final Provider4 adViewHolder;
    final Provider2 contextProvider;
    final Provider2 viewProvider;
    final Provider2 activityProvider;
    final Provider2 mapProvider;
    final Provider4 componentProvider;

    ViewComponentProvider(DependencyGraph deps, DependencyContainer accessor, Context context, View view,
                     Activity activity, String sessionId, Map assetsMap,
                     com.google.android.gms.internal.ads.y0 adConfig, zzgdc sdkConfig) {

        // sessionId, view and activity go through Registry2.ofNullable, and sdkConfig, adConfig,
        // context and assetsMap go through Registry2.of. Each wrapper is assigned before the first
        // factory that reads its field, as final fields require.
        this.sdkConfigProvider = Registry2.of(sdkConfig);
        this.sessionIdProvider = Registry2.ofNullable(sessionId);
        this.adConfigProvider = Registry2.of(adConfig);

        // First signal set
        AppContextSignalFactory adProvider0 = AppContextSignalFactory.create(adConfigProvider, accessor.clientProvider, deps.appContext, deps.eventBusProvider);
        // Every factory takes adConfigProvider and deps.eventBusProvider, and all except
        // MapProviderFactory also take accessor.clientProvider.
        BasicSignalFactory adProvider1 = BasicSignalFactory.create(adConfigProvider, accessor.clientProvider, deps.eventBusProvider);
        this.mapProvider = Registry2.of(assetsMap);
        AssetsSignalFactory adProvider2 = AssetsSignalFactory.create(adConfigProvider, accessor.clientProvider, mapProvider, deps.eventBusProvider);
        FourArgProvider adProvider3 = FourArgProvider.create(adConfigProvider, accessor.clientProvider, deps.configHolder, deps.eventBusProvider);
        SdkConfigSignalFactory adProvider4 = SdkConfigSignalFactory.create(adConfigProvider, accessor.clientProvider, sdkConfigProvider, mapProvider, deps.eventBusProvider);
        TripleProviderFactory2 adProvider5 = TripleProviderFactory2.create(adConfigProvider, accessor.clientProvider, deps.eventBusProvider);
        this.contextProvider = Registry2.of(context);
        ConfigFactory adProvider6 = ConfigFactory.create(adConfigProvider, accessor.clientProvider, sdkConfigProvider, contextProvider, mapProvider, deps.eventBusProvider);

        CombinedSignalFactory adProvider7 = CombinedSignalFactory.create(adConfigProvider, accessor.clientProvider, mapProvider, deps.appContext, sdkConfigProvider, deps.configHolder, deps.eventBusProvider);
        ContextSignalFactory adProvider8 = ContextSignalFactory.create(adConfigProvider, accessor.clientProvider, deps.appContext, deps.eventBusProvider);
        ContextAssetsSignalFactory adProvider9 = ContextAssetsSignalFactory.create(adConfigProvider, accessor.clientProvider, mapProvider, deps.appContext, deps.eventBusProvider);
        MapProviderFactory adProvider10 = MapProviderFactory.create(adConfigProvider, mapProvider, deps.configHolder, deps.eventBusProvider);

        // The builder's first argument matches the factory count of each set: 11 here, 11 in the
        // second and 12 in the third. It must change whenever a factory is added or removed.
        SetProviderBuilder setBuilder = SetProvider6.builder(11, 0);
        setBuilder.addFirst(adProvider0);
        setBuilder.addFirst(adProvider1);
        setBuilder.addFirst(adProvider2);
        setBuilder.addFirst(adProvider3);
        setBuilder.addFirst(adProvider4);
        setBuilder.addFirst(adProvider5);
        setBuilder.addFirst(adProvider6);
        setBuilder.addFirst(adProvider7);
        setBuilder.addFirst(adProvider8);
        setBuilder.addFirst(adProvider9);
        setBuilder.addFirst(adProvider10);
        SetProvider6 firstSignalSet = setBuilder.build();

        this.viewProvider = Registry2.ofNullable(view);
        this.activityProvider = Registry2.ofNullable(activity);

        // Second signal set (adds the view/activity and view holder factories)
        ViewActivitySignalFactory adProvider11 = ViewActivitySignalFactory.create(adConfigProvider, accessor.clientProvider, viewProvider, activityProvider, deps.eventBusProvider);
        // The single view-holder provider, built from the context, is shared by ContentFactory and
        // AssetsViewSignalFactory.
        this.adViewHolder = BindingProvider.singleton(AdViewHolderFactory.create(contextProvider));
        ContentFactory adProvider12 = ContentFactory.create(adConfigProvider, accessor.clientProvider, adViewHolder, viewProvider, deps.eventBusProvider);

        // Unlike the first set, this set leaves out AssetsSignalFactory and MapProviderFactory.
        setBuilder = SetProvider6.builder(11, 0);
        setBuilder.addFirst(adProvider0);
        setBuilder.addFirst(adProvider1);
        setBuilder.addFirst(adProvider3);
        setBuilder.addFirst(adProvider11);
        setBuilder.addFirst(adProvider12);
        setBuilder.addFirst(adProvider4);
        setBuilder.addFirst(adProvider5);
        setBuilder.addFirst(adProvider6);
        setBuilder.addFirst(adProvider7);
        setBuilder.addFirst(adProvider8);
        setBuilder.addFirst(adProvider9);
        SetProvider6 secondSignalSet = setBuilder.build();

        // Third signal set (adds the assets/view holder factory)
        AssetsViewSignalFactory adProvider13 = AssetsViewSignalFactory.create(adConfigProvider, accessor.clientProvider, mapProvider, adViewHolder, deps.eventBusProvider);
        // Holds the second set's eleven factories plus AssetsViewSignalFactory.
        setBuilder = SetProvider6.builder(12, 0);
        setBuilder.addFirst(adProvider0);
        setBuilder.addFirst(adProvider1);
        setBuilder.addFirst(adProvider3);
        setBuilder.addFirst(adProvider11);
        setBuilder.addFirst(adProvider12);
        setBuilder.addFirst(adProvider4);
        setBuilder.addFirst(adProvider5);
        setBuilder.addFirst(adProvider6);
        setBuilder.addFirst(adProvider7);
        setBuilder.addFirst(adProvider8);
        setBuilder.addFirst(adProvider9);
        setBuilder.addFirst(adProvider13);
        SetProvider6 thirdSignalSet = setBuilder.build();

        // The three sets are passed in a fixed order after the session and config providers, so
        // reordering them changes which set ComponentFactory receives in each position.
        this.componentProvider = BindingProvider.singleton(ComponentFactory.create(
                deps.handlerProvider, deps.timerProvider,
                accessor.clientProvider, sdkConfigProvider,
                sessionIdProvider, adConfigProvider,
                firstSignalSet, secondSignalSet, thirdSignalSet,
                deps.eventBusProvider
        ));
    }

    @Override
    public final ResultBatcher getProvider() {
        // The cast assumes the component built above yields a ResultBatcher.
        return (ResultBatcher) componentProvider.get();
    }
}
