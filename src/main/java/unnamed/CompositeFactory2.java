/*
 * Builds a new AdRequestData on every get() call from a checked executor and the values of three
 * injected providers; nothing is cached between calls.
 */
package unnamed;

public final class CompositeFactory2 implements Provider2 {
    
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;
    
    /**
     * The first argument is accepted but not stored.
     */
    private CompositeFactory2(Provider4 unused, Provider4 first, Provider4 second, Provider4 third) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }
    
    public static CompositeFactory2 create(Provider4 unused, Provider4 first, Provider4 second, Provider4 third) {
        return new CompositeFactory2(unused, first, second, third);
    }
    
    @Override
    public final AdRequestData get() {
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        // The first two providers are cast to concrete factory types before get(), and the third's
        // result is cast instead, so a provider of another type fails here with
        // ClassCastException.
        return new AdRequestData(
                executor,
                ((AdsServiceFactory) this.firstProvider).get(),
                ((SessionFactory) this.secondProvider).get(),
                (Environment2) this.thirdProvider.get()
        );
    }
}
