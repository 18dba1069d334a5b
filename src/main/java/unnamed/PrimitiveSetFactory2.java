/*
 * Stateless shared singleton that casts the given key to PrimitiveKey and creates its primitive
 * with KeyPrimitives, using the security provider returned by SecurityProviders.current().
 */
package unnamed;

import java.security.GeneralSecurityException;

final class PrimitiveSetFactory2 implements PrimitiveProvider {
    static final PrimitiveSetFactory2 INSTANCE = new PrimitiveSetFactory2();

    private PrimitiveSetFactory2() {
    }

    @Override
    public final Object getPrimitive(Key2 key2) throws GeneralSecurityException {
        PrimitiveKey primitiveKey = (PrimitiveKey) key2;
        int state = KeyPrimitives.state;
        return KeyPrimitives.create(primitiveKey, SecurityProviders.current());
    }
}
