/*
 * Each get() call pulls an ArrayAdapter4 from the wrapped provider and wraps it in a fresh
 * AdapterHolder.
 */
package unnamed;

public final class AdapterHolderFactory implements Provider2 {
    private final Provider4 adapterProvider;

    private AdapterHolderFactory(Provider4 provider4) {
        this.adapterProvider = provider4;
    }

    public static AdapterHolderFactory create(Provider4 provider4) {
        return new AdapterHolderFactory(provider4);
    }

    @Override
    public final Object get() {
        // The cast requires the provider to yield an ArrayAdapter4; any other type throws
        // ClassCastException.
        ArrayAdapter4 arrayAdapter4 = (ArrayAdapter4) this.adapterProvider.get();
        return new AdapterHolder(arrayAdapter4);
    }
}
