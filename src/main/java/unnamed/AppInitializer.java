/*
 * Stores the application context, then sets up the health service proxy and FeatureManager in the
 * constructor; three separate methods each bind a different service singleton using that stored
 * context.
 */
package unnamed;

import android.content.Context;

import com.hihonor.fitness.service.HealthServiceProxy;

public class AppInitializer {
    public Context context;

    public AppInitializer(Context context) {
        // The application context is kept instead of the one passed in, so the bindings do not
        // hold an activity.
        this.context = context.getApplicationContext();
        HealthServiceProxy.a(this.context);
        FeatureManager.init();
    }

    public void initPrimary() {
        HealthDaemonServiceBinder.getInstance().bindService(this.context);
    }

    public void initSecondary() {
        HealthDataServiceBinder.getInstance().bind(this.context);
    }

    public void initTertiary() {
        HealthServiceBinder.getInstance().bindService(this.context);
    }
}
