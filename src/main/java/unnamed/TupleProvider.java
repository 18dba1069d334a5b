/*
 * Provider that builds a new AdResponseValidator from four Provider4 inputs on each get. The first
 * input is wrapped with BindingProvider.lazy, and the others are fetched and cast.
 */
package unnamed;

/**
 * 4-way Provider.
 */
public final class TupleProvider implements Provider2{
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;
    private final Provider4 fourthProvider;

    private TupleProvider(
            Provider4 firstProvider,
            Provider4 secondProvider,
            Provider4 thirdProvider,
            Provider4 fourthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /** 仅方便静态调用，语义与 new 等价 */
    public static TupleProvider create(
            Provider4 first,
            Provider4 second,
            Provider4 third,
            Provider4 fourth) {
        return new TupleProvider(first, second, third, fourth);
    }

    @Override
    public Object get() {
        Supplier2 first = BindingProvider.lazy(firstProvider);
        // Each cast throws ClassCastException if its provider yields a different type.
        ActionTracer second = (ActionTracer) secondProvider.get();
        PrimitiveHolder third = (PrimitiveHolder) thirdProvider.get();
        com.google.android.gms.internal.ads.go fourth = (com.google.android.gms.internal.ads.go) fourthProvider.get();
        // fourth must be non-null, since zzk() is called on it before the validator is built.
        return new AdResponseValidator(first, second, fourth.zzk().zzb());
    }
}
