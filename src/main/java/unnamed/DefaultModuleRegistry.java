/*
 * Map-backed registry from string names to ModuleHolder wrappers; lookup unwraps a holder into its
 * module, and the first registration for a name wins.
 */
package unnamed;

import java.util.HashMap;

public class DefaultModuleRegistry implements ServiceRegistry2 {
    private HashMap modules = new HashMap();

    @Override
    public ModuleFactory2 lookup(String str) {
        ModuleHolder moduleProviderWrapper = (ModuleHolder) this.modules.get(str);
        if (moduleProviderWrapper != null) {
            return moduleProviderWrapper.getModule();
        }
        return null;
    }

    @Override
    public void register(String str, ModuleHolder moduleProviderWrapper) {
        // Registering a name already in use is ignored, but a name mapped to a null holder can
        // still be replaced.
        if (this.modules.get(str) == null) {
            this.modules.put(str, moduleProviderWrapper);
        }
    }

    protected final void clearModules() {
        this.modules.clear();
    }

    public ModuleHolder getModuleProviderWrapper(String str) {
        return (ModuleHolder) this.modules.get(str);
    }

    public DefaultModuleRegistry(boolean z) {
    }
}
