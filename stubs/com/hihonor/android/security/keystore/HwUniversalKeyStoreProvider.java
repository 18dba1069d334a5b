// Stand-in for the vendor framework's HwUniversalKeyStoreProvider
// (com.hihonor.android.security.keystore): the JCA provider of the device's hardware keystore
// ("HwKeystore", with key attestation). No such keystore exists on this host, so the provider
// offers no services: asking it for a key generator, signature or the "HwKeystore" store fails
// with the usual JCA exceptions, which its callers already handle.
package com.hihonor.android.security.keystore;

import java.security.Provider;
import java.security.Security;

public class HwUniversalKeyStoreProvider extends Provider {
    private static final String NAME = "HwUniversalKeyStore";

    public HwUniversalKeyStoreProvider() {
        super(NAME, 1.0, "Vendor hardware keystore (not present on this host)");
    }

    public static void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new HwUniversalKeyStoreProvider());
        }
    }
}
