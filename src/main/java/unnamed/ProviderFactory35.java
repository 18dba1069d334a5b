package unnamed;

/**
 * Factory whose get builds a new BindingElement from the Config2 that the first provider supplies
 * and the value of DefaultProvider.getCheckedValue().
 */
public final class ProviderFactory35 implements Provider2 {
    private final Provider4 firstProvider;

    private ProviderFactory35(Provider4 provider4, Provider4 provider42) {
        this.firstProvider = provider4;
    }

    public static ProviderFactory35 create(Provider4 provider4, Provider4 provider42) {
        return new ProviderFactory35(provider4, provider42);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return new BindingElement((Config2) this.firstProvider.get(), DefaultProvider.getCheckedValue());
    }
}
