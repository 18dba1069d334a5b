/*
 * Wraps a BaseModule and passes onInit and createDelegate through to it. It also holds the chosen
 * API delegate, a lazily built ModuleFactory2 and a bit set of ModuleExport types. bootstrap has
 * to run first, because getModule and isRegistered read the delegate it selects.
 */
package unnamed;

import com.hihonor.hmf.annotation.ModuleExport;

public class ModuleHolder extends BaseModule {
    private final int typeFlags;   // 模块类型
    private BaseModule parent;
    private ModuleDelegate apiSet;
    private ModuleFactory2 module;

    public ModuleHolder(BaseModule module) {
        this(module, ModuleExport.Type.LOCAL.getValue());
    }

    public ModuleHolder(BaseModule module, int typeFlags) {
        this.parent = module;
        this.typeFlags = typeFlags;
    }


    @Override
    protected final void onInit() {
        parent.onInit();
    }

    @Override
    protected final ModuleDelegate createDelegate() {
        return parent.createDelegate();
    }

    /**
     * Names both the holder and the wrapped module, then prefers the module's own delegate and
     * falls back to containerAPI. If both are null, the holder is not registered and apiSet stays
     * null.
     */
    public final void bootstrap(ServiceRegistry2 registry, String moduleName, ModuleDelegate containerAPI) {
        setModuleName(moduleName);
        parent.setModuleName(moduleName);
        apiSet = parent.createDelegate();
        if (apiSet == null) {
            apiSet = containerAPI;
        }
        if (apiSet != null) {
            registry.register(moduleName, this);
        }
    }

    /**
     * 创建模块
     */
    protected ModuleFactory2 createModule(String moduleName, ModuleDelegate api) {
        ModuleFactory2 module = new ModuleFactory2(getModuleName(), api);
        return module;
    }

    public ModuleDelegate getApiSet() {
        return apiSet;
    }

    /**
     * Built once, on the first call: onInit runs before the factory is created, so later calls
     * reuse the cached factory without initialising again.
     */
    public ModuleFactory2 getModule() {
        if (module == null) {
            onInit();
            module = createModule(getModuleName(), apiSet);
        }
        return module;
    }

    public boolean isRegistered(Class apiClazz, String alias) {
        if (alias != null) {
            return apiSet.getApiSpec(alias, apiClazz) != null;
        } else {
            return apiSet.getApiSpec(apiClazz) != null;
        }
    }

    /**
     * True only when every bit of the type's value is set; for example, flags 0b101 match a type
     * valued 0b100 but not one valued 0b010.
     */
    public boolean isType(ModuleExport.Type type) {
        return (typeFlags & type.getValue()) == type.getValue();
    }
}
