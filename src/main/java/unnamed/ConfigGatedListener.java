/*
 * Reacts to a map event by starting a forced data fetch, but only while the refresh config flag
 * reads true; the event map's contents are never read.
 */
package unnamed;

import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.rv;

import java.util.Map;

final class ConfigGatedListener implements MapCallback {
    private final AsyncDataSource dataSource;

    ConfigGatedListener(AsyncDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void onEvent(Map map) {
        ConfigKey configKey = ConfigKeys.DATA_REFRESH_ENABLED;
        if (((Boolean) ServiceRegistry.getThirdStore().getValue(configKey)).booleanValue()) {
            rv.zzh(nv.zzw(this.dataSource.fetch(true)), Throwable.class, TopicsErrorHandler.INSTANCE, InlineExecutor.INSTANCE);
        }
    }
}
