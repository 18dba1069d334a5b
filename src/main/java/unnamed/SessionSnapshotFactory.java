/*
 * Builds a new SessionSnapshot on every get from the map provider's map, the value from
 * DefaultProvider.getCheckedValue and the client provider's set.
 */
package unnamed;

import java.util.Map;

public final class SessionSnapshotFactory implements Provider2 {
    private final Provider4 mapProvider;
    private final Provider4 clientProvider;

    private SessionSnapshotFactory(Provider4 mapProvider, Provider4 provider2, Provider4 clientProvider) {
        this.mapProvider = mapProvider;
        this.clientProvider = clientProvider;
    }

    public static SessionSnapshotFactory create(Provider4 mapProvider, Provider4 provider2, Provider4 clientProvider) {
        return new SessionSnapshotFactory(mapProvider, provider2, clientProvider);
    }

    @Override
    public final SessionSnapshot get() {
        // The providers must be a MapWrapper and a SetFactory2 respectively; otherwise these casts
        // throw ClassCastException.
        Map map = (Map) ((MapWrapper) this.mapProvider).getMap2();
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        SetValue setValue = ((SetFactory2) this.clientProvider).get();
        return new SessionSnapshot(map, taskExecutor, setValue);
    }
}
