/*
 * Creates a UiModuleInstance for a named UI module by asking ModuleFactory2 for the module request
 * and bundling it with that factory and the stored PendingIntent; each call returns a new
 * instance.
 */
package unnamed;

import android.app.PendingIntent;

import com.hihonor.hmf.services.ui.d;

public class UiModuleFactory implements InstanceFactory<UiModuleInstance> {
    private final PendingIntent pendingIntent;

    public UiModuleFactory(PendingIntent pi) {
        this.pendingIntent = pi;
    }

    @Override
    public UiModuleInstance createInstance(ModuleFactory2 moduleFactory2, String uiModuleName) {
        d uiModuleRequest = moduleFactory2.createUIModule(uiModuleName);
        return new UiModuleInstance(moduleFactory2, uiModuleRequest, pendingIntent);
    }
}
