/*
 * Future callback bound to a view and a DataModel. On success it passes the view and the result,
 * cast to AdResponse3, to handleDisplayResult. On failure it reports to the measurement bridge
 * only when config key zzgs is enabled.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

final class OmidDisplayCallback implements ResultCallback20 {
    final View view;
    final DataModel listener;

    OmidDisplayCallback(DataModel listener, View view) {
        this.view = view;
        // A null listener fails at construction rather than on the first callback.
        Objects.requireNonNull(listener);
        this.listener = listener;
    }

    public final void onSuccess(Object obj) {
        this.listener.handleDisplayResult(this.view, (AdResponse3) obj);
    }

    public final void onFailure(Throwable th) {
        if (((Boolean) ServiceRegistry.getThirdStore().zzd(ConfigKeys.zzgs)).booleanValue()) {
            ServiceLocator4.getMeasurementBridge().zzh(th, "omid native display exp");
        }
    }
}
