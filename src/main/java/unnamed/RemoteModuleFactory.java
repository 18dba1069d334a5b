/*
 * Module holder registered under the REMOTE export type. For each requested module it creates a
 * UiModuleProvider that shares the registry given at construction.
 */
package unnamed;

import com.hihonor.hmf.annotation.ModuleExport;

final class RemoteModuleFactory extends ModuleHolder {

    private ModuleRegistry registry;

    RemoteModuleFactory(ModuleRegistry registry) {
        super(new DefaultModule(), ModuleExport.Type.REMOTE.getValue());
        this.registry = registry;
    }

    @Override
    protected final ModuleFactory2 createModule(String moduleName,
            AnnotationRegistry annotationRegistry) {
        return new UiModuleProvider(moduleName, annotationRegistry, registry);
    }

    /**
     * Empty BaseModule subclass passed to the superclass as this holder's default module.
     */
    private static class DefaultModule extends BaseModule {
        private DefaultModule() {
        }
    }
}
