/*
 * A KeyFactoryBase whose primitive creation is handed wholly to a wrapped CipherFactory, while the
 * class and byte string go up to the base constructor.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class DelegatingKeyFactory extends KeyFactoryBase {
    final CipherFactory delegate;

    DelegatingKeyFactory(CipherFactory cipherFactory, ByteString3 byteString, Class cls) {
        super(cls, byteString);
        this.delegate = cipherFactory;
    }

    @Override // KeyFactoryBase
    public final KeyParams createPrimitive(ConsentSettingsSource source) throws GeneralSecurityException {
        // Any GeneralSecurityException from the delegate propagates unchanged.
        return this.delegate.createPrimitive(source);
    }
}
