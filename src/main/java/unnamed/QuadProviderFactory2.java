/*
 * Provider that builds a fresh Value on each get from four injected providers. The constructor is
 * private, so instances come only from create. get calls each provider in order, casts each result
 * to the type Value's constructor expects, and passes them on.
 */
package unnamed;

public final class QuadProviderFactory2 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;
    private final Provider4 fourthProvider;

    /**
     * The order of the arguments fixes which provider supplies which Value argument, so swapping
     * two of them moves that failure into the casts in get.
     */
    private QuadProviderFactory2(Provider4 p1, Provider4 p2, Provider4 p3, Provider4 p4) {
        this.firstProvider = p1;
        this.secondProvider = p2;
        this.thirdProvider = p3;
        this.fourthProvider = p4;
    }

    public static QuadProviderFactory2 create(Provider4 p1, Provider4 p2, Provider4 p3, Provider4 p4) {
        return new QuadProviderFactory2(p1, p2, p3, p4);
    }

    @Override
    public final Value get() {
        // A provider that returns the wrong type fails with ClassCastException when get runs, not
        // when create is called.
        com.google.android.gms.internal.ads.im adComponent = (com.google.android.gms.internal.ads.im) firstProvider.get();
        TaskExecutor taskExecutor = (TaskExecutor) secondProvider.get();
        JsonResponseParser responseParser = (JsonResponseParser) thirdProvider.get();
        InjectedDependency dependency = (InjectedDependency) fourthProvider.get();
        return new Value(adComponent, taskExecutor, responseParser, dependency);
    }
}
