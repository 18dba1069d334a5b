/*
 * Factory whose get builds a new DeferredTask2 from an intent provider, a clock, a checked default
 * future, a listener and the current value of a long flag.
 */
package unnamed;

public final class QuadProviderFactory implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;

    private QuadProviderFactory(Provider4 first, Provider4 second, Provider4 third, Provider4 fourth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = fourth;
    }

    public static QuadProviderFactory create(Provider4 first, Provider4 second, Provider4 third, Provider4 fourth) {
        return new QuadProviderFactory(first, second, third, fourth);
    }

    @Override
    public final Object get() {
        // firstProvider must be an IntentProviderFactory, or the cast throws ClassCastException.
        IntentProvider intentProvider = ((IntentProviderFactory) this.firstProvider).get();
        Clock3 clock3 = (Clock3) this.secondProvider.get();
        Future future = DefaultProvider.getCheckedValue();
        Listener listener = (Listener) this.thirdProvider.get();
        // The flag is read on every get call, so each task gets the flag value of that moment.
        return new DeferredTask2(intentProvider, (Long) FlagRegistry.longFlag.getValue(), clock3, future, listener);
    }
}
