/*
 * Singleton that turns a KeyProto into a primitive: the client registered for the key's URI
 * supplies a key, which is wrapped with the key's output prefix. Any other Key2 fails the cast.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class PrimitiveFactory2 implements PrimitiveProvider {
    static final PrimitiveFactory2 INSTANCE = new PrimitiveFactory2();

    private PrimitiveFactory2() {
    }

    @Override // unnamed.PrimitiveProvider
    public final Object getPrimitive(Key2 key2) throws GeneralSecurityException {
        KeyProto keyProto = (KeyProto) key2;
        int version = KeyVersion.CURRENT;
        KeyAccessor keyAccessor = KmsClientRegistry.getClient(keyProto.getParameters().getKeyUri());
        keyProto.getParameters();
        return PrimitiveWrapper.create(keyAccessor.getKey(), keyProto.getOutputPrefix());
    }
}
