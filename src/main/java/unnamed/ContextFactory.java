/*
 * Builds a new DeferredTask2 on each get call. It pulls values from the stored providers, adds a
 * checked default TaskExecutor, and uses Integer.MAX_VALUE as the second argument.
 */
package unnamed;

public final class ContextFactory implements Provider2 {

    private final Provider4 firstProvider;

    private final Provider4 secondProvider;

    private final Provider4 thirdProvider;

    private ContextFactory(Provider4 firstProvider, Provider4 secondProvider, Provider4 unused, Provider4 thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ContextFactory create(Provider4 firstProvider, Provider4 secondProvider, Provider4 unused, Provider4 thirdProvider) {
        return new ContextFactory(firstProvider, secondProvider, unused, thirdProvider);
    }

    @Override
    public final Object get() {
        // The first provider is cast to ParcelFactory, so passing any other Provider4 type fails
        // here with a ClassCastException.
        VersionInfoTask firstProvider = ((ParcelFactory) this.firstProvider).get();
        Clock3 secondProvider = (Clock3) this.secondProvider.get();
        TaskExecutor checkedValue = DefaultProvider.getCheckedValue();
        Listener thirdProvider = (Listener) this.thirdProvider.get();
        return new DeferredTask2(firstProvider, Integer.MAX_VALUE, secondProvider, checkedValue, thirdProvider);
    }
}
