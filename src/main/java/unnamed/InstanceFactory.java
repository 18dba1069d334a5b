package unnamed;

public interface InstanceFactory<T> {
    /**
     * Implementations build a T from a ModuleFactory2 and a string.
     */
    T createInstance(ModuleFactory2 moduleFactory, String str);
}
