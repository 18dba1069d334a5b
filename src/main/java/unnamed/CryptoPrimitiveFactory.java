/*
 * Singleton factory for key-pair parameters. It generates a fresh key pair, wraps the public key
 * with the parameters' variant and the Integer argument, and wraps the private key with a secure
 * random source, returning both in one private key record.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class CryptoPrimitiveFactory implements PrimitiveFactory {
    static final CryptoPrimitiveFactory INSTANCE = new CryptoPrimitiveFactory();

    private CryptoPrimitiveFactory() {
    }

    @Override
    public final AeadKey createPrimitive(KeyParams params, Integer num) throws GeneralSecurityException {
        KeyPairParams keyPairParams = (KeyPairParams) params;
        int flag = KeyGenConfig.flag;
        GeneratedKeyPair keyPair = GeneratedKeyPair.generate();
        return PrivateKeyRecord.create(Message2.create(keyPairParams.variant(), ByteString3.copyFrom(keyPair.publicKey()), num), SerializedKeyset.copyFrom(keyPair.privateKey(), SecureRandomHolder.get()));
    }
}
