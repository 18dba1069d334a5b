/*
 * Creates a new RSA private key from key parameters. It generates a key pair with the JCA
 * generator, using the parameters' modulus size and public exponent. It builds a public key from
 * the parameters, the generated modulus and the ID requirement. It then builds the private key on
 * that public key from the CRT components of the generated private key. Each secret component is
 * wrapped with a secure random source before it is set.
 */
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;

final class RsaKeyCreator implements KeyDerivation2 {
    /**
     * Single shared instance; the private constructor stops other code from making more.
     */
    static final RsaKeyCreator INSTANCE = new RsaKeyCreator();

    private RsaKeyCreator() {
    }

    @Override // unnamed.KeyDerivation2
    public final Key2 createKey(KeyParams params, Integer num) throws GeneralSecurityException {
        // The parameters must be ComponentInfo, or this cast throws ClassCastException.
        ComponentInfo componentInfo = (ComponentInfo) params;
        int version = RsaVersion.version;
        KeyPairGenerator keyPairGenerator = (KeyPairGenerator) MacUtil.keyPairGenerators.getInstance("RSA");
        // BigInteger(1, bytes) reads the bytes as an unsigned magnitude. Example: an exponent of
        // 65537 gives the bytes 01 00 01 and comes back as 65537.
        keyPairGenerator.initialize(new RSAKeyGenParameterSpec(componentInfo.getModulusSize(), new BigInteger(1, componentInfo.getPublicExponent().toByteArray())));
        KeyPair keyPairGenerateKeyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey rSAPublicKey = (RSAPublicKey) keyPairGenerateKeyPair.getPublic();
        RSAPrivateCrtKey rSAPrivateCrtKey = (RSAPrivateCrtKey) keyPairGenerateKeyPair.getPrivate();
        RsaPublicKeyBuilder rsaPublicKeyBuilder = new RsaPublicKeyBuilder(0);
        rsaPublicKeyBuilder.setParameters(componentInfo);
        rsaPublicKeyBuilder.setModulus(rSAPublicKey.getModulus());
        // num is passed through unchanged, so a null argument reaches the builder as null.
        rsaPublicKeyBuilder.setIdRequirement(num);
        RsaPublicKey rsaPublicKey = rsaPublicKeyBuilder.build();
        RsaPrivateKeyBuilder rsaPrivateKeyBuilder = new RsaPrivateKeyBuilder(0);
        // The finished public key is set first, so the private key shares its modulus and
        // parameters.
        rsaPrivateKeyBuilder.setPublicKey(rsaPublicKey);
        // These are the standard CRT values. p and q are the primes, then come the private
        // exponent d, the exponents d mod (p-1) and d mod (q-1), and the coefficient q^-1 mod p.
        rsaPrivateKeyBuilder.setPrimes(BigIntegerHolder.of(rSAPrivateCrtKey.getPrimeP(), SecureRandomHolder.get()), BigIntegerHolder.of(rSAPrivateCrtKey.getPrimeQ(), SecureRandomHolder.get()));
        rsaPrivateKeyBuilder.setPrivateExponent(BigIntegerHolder.of(rSAPrivateCrtKey.getPrivateExponent(), SecureRandomHolder.get()));
        rsaPrivateKeyBuilder.setPrimeExponents(BigIntegerHolder.of(rSAPrivateCrtKey.getPrimeExponentP(), SecureRandomHolder.get()), BigIntegerHolder.of(rSAPrivateCrtKey.getPrimeExponentQ(), SecureRandomHolder.get()));
        rsaPrivateKeyBuilder.setCrtCoefficient(BigIntegerHolder.of(rSAPrivateCrtKey.getCrtCoefficient(), SecureRandomHolder.get()));
        return rsaPrivateKeyBuilder.build();
    }
}
