/*
 * Provider that, on each get, casts the stored Provider4 to ModuleHolder2, calls its get and
 * returns getValue of that result. Instances come only from the static create, and get throws a
 * ClassCastException if the provider is not a ModuleHolder2.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ModuleProviderFactory implements Provider2 {
    private final Provider4 provider;

    private ModuleProviderFactory(AdResponseHolder adResponseHolder, Provider4 provider4) {
        this.provider = provider4;
    }

    public static ModuleProviderFactory create(AdResponseHolder adResponseHolder, Provider4 provider4) {
        return new ModuleProviderFactory(adResponseHolder, provider4);
    }

    @Override
    @Nullable
    public final Object get() {
        return ((ModuleHolder2) this.provider).get().getValue();
    }
}
