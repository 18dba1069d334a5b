package unnamed;

import java.security.GeneralSecurityException;

/** Creates a primitive using modern implementation if available, otherwise use fallback. */
final class HybridPrimitiveFactory implements PrimitiveProvider {

    static final HybridPrimitiveFactory INSTANCE = new HybridPrimitiveFactory();

    private HybridPrimitiveFactory() {
    }

    @Override
    public final Object getPrimitive(Key2 key) throws GeneralSecurityException {
        // The key must be a KeyBuilder; any other Key2 fails with ClassCastException before either
        // factory is reached.
        KeyBuilder aesGcmKey = (KeyBuilder) key;
        // read only so that PrimitiveInitializer is loaded before a primitive is created
        int initValue = PrimitiveInitializer.VALUE;

        // Both branches receive the same key, so only the implementation differs.
        if (PlatformCipher.isAvailable()) {
            return ModernPrimitiveFactory.create(aesGcmKey);
        } else {
            return LegacyPrimitiveFactory.create(aesGcmKey);
        }
    }
}
