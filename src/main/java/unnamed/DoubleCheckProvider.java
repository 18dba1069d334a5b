package unnamed;

public final class DoubleCheckProvider implements Provider4 {
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider4 delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(Provider4 provider4) {
        this.delegate = provider4;
    }

    public static Provider4 create(Provider4 provider4) {
        // Wrappers that already cache, and BindingProvider instances, are returned as is, so
        // caching never stacks.
        return ((provider4 instanceof DoubleCheckProvider) || (provider4 instanceof BindingProvider)) ? provider4 : new DoubleCheckProvider(provider4);
    }

    // Caches the delegate's first value and releases the delegate afterwards.
    @Override // unnamed.Provider4
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj != obj2) {
                    return obj;
                }
                Provider4 provider4 = this.delegate;
                // A stored value was returned just above, so under the lock a null delegate can
                // only come from create(null).
                if (provider4 == null) {
                    return this.instance;
                }
                Object obj3 = provider4.get();
                this.instance = obj3;
                // Releases the delegate. Readers outside the lock look only at instance.
                this.delegate = null;
                return obj3;
            }
        }
        return obj;
    }
}
