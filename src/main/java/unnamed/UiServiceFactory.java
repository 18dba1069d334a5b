/*
 * Creates d instances for a fixed class: each call obtains a ModuleInstance for that class from a
 * ModuleDelegate builder and pairs it with the given factory.
 */
package unnamed;

import com.hihonor.hmf.services.ui.d;

public class UiServiceFactory
implements InstanceFactory<d> {
    private final Class type;

    @Override
    public d createInstance(ModuleFactory2 moduleFactory2, String name) {
        ModuleInstance moduleInstance = ModuleDelegate.builder().obtain(this.type);
        return new d(moduleFactory2, moduleInstance);
    }

    public UiServiceFactory(Class type) {
        this.type = type;
    }
}
