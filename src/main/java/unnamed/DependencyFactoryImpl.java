/*
 * Provider that builds a Coordinator from three dependency providers. create() stores the
 * providers, and each get() resolves them again and returns a fresh Coordinator.
 */
package unnamed;

public final class DependencyFactoryImpl implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;

    private DependencyFactoryImpl(Provider4 first, Provider4 second, Provider4 third) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static DependencyFactoryImpl create(Provider4 first, Provider4 second, Provider4 third) {
        return new DependencyFactoryImpl(first, second, third);
    }

    @Override
    public final Object get() {
        // All three dependencies are resolved, but only the settings store is handed on.
        BaseDependency baseDependency = (BaseDependency) this.firstProvider.get();
        SettingsStore settingsStore = (SettingsStore) this.secondProvider.get();
        CoordinatorDependency coordinatorDependency = (CoordinatorDependency) this.thirdProvider.get();
        // A new Coordinator on every call; nothing is cached between calls.
        return new Coordinator(settingsStore);
    }
}
