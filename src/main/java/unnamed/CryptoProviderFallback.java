/*
 * Creates a crypto object for an algorithm by trying the providers returned for the three listed
 * names in list order, and returns the first one that succeeds.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.List;

final class CryptoProviderFallback implements ProviderLookup {
    private final AlgorithmFactory providerSource;

    CryptoProviderFallback(final AlgorithmFactory providerSource) {
        this.providerSource = providerSource;
    }

    @Override
    public final Object createInstance(final String algorithm) throws GeneralSecurityException {
        Exception exception = null;
        for (final Provider provider : (List<Provider>) MacUtil.toProviderList("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")) {
            try {
                return providerSource.create(algorithm, provider);
            } catch (final Exception e) {
                // Only the first failure is kept, as the cause of the final exception; if the list
                // is empty, the cause is null.
                if (exception == null) exception = e;
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exception);
    }
}
