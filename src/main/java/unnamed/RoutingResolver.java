/*
 * Looks up an AdCreator by name and type across three maps and a delegate lookup. A hit in the
 * direct map wins for any type. Otherwise, type 1 goes to the delegate only when the config
 * snapshot has a source, and type 4 tries the lazy map and then the fallback map. Every other type
 * and every miss returns null. Results from the delegate, the lazy map and the fallback map pass
 * through AdConverter, while direct hits are returned as stored.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

final class RoutingResolver implements ResourceLookup {
    private final Map directMap;
    private final Map fallbackMap;
    private final Map lazyMap;
    private final SignalBuilderProvider delegateProvider;
    private final ConfigSnapshot configProvider;

    RoutingResolver(Map map,
                    Map map2,
                    Map map3,
                    SignalBuilderProvider signalBuilderProvider,
                    ConfigSnapshot configSnapshot) {
        super();
        this.directMap = map;
        this.fallbackMap = map2;
        this.lazyMap = map3;
        this.delegateProvider = signalBuilderProvider;
        this.configProvider = configSnapshot;
    }

    @Override
    @Nullable
    public final AdCreator find(int resourceType, String resourceName) {
        // The direct map is checked before the type, so a name found there is returned for any
        // resourceType.
        AdCreator direct = (AdCreator) this.directMap.get(resourceName);
        AdCreator adCreator;
        if (direct != null) {
            return direct;
        } else if (resourceType == 1) {
            // The delegate provider's get is called only when getSource is non-null.
            if (this.configProvider.getSource() == null || (adCreator = (
                    (ResourceLookup) this.delegateProvider
                            .get()).find(resourceType, resourceName)) == null) {
                return null;
            }
            return AdConverter.wrap(adCreator);
        } else if (resourceType != 4) {
            return null;
        } else {
            // A lazy entry takes priority over a fallback entry with the same name.
            FnResource fn = (FnResource) this.lazyMap.get(resourceName);
            if (fn != null) {
                return AdConverter.fromFn(fn);
            } else {
                AdCreator fallback = (AdCreator) this.fallbackMap.get(resourceName);
                if (fallback == null) {
                    return null;
                } else {
                    return AdConverter.wrap(fallback);
                }
            }
        }
    }
}
