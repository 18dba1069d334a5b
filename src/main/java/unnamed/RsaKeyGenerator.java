/*
 * Generates a new RSA key pair with the platform KeyPairGenerator and repackages it as this code's
 * own private key object. The modulus size and public exponent come from RsaKeyParams. The public
 * part is built first through ResultBuilder and then embedded in an RsaPrivateKeyBuilder along
 * with the private exponent and CRT values. Each secret value is passed to BigIntegerHolder.of
 * together with SecureRandomHolder.get().
 */
package unnamed;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;

final class RsaKeyGenerator implements KeyDerivation2 {
  static final RsaKeyGenerator INSTANCE = new RsaKeyGenerator();

  private RsaKeyGenerator() {}

  @Override
  public final Key2 generateKey(KeyParams keyParams, Integer keyId)
      throws GeneralSecurityException {
    // Throws ClassCastException if keyParams is not an RsaKeyParams.
    RsaKeyParams rsaKeyFormat = (RsaKeyParams) keyParams;
    // reading the field makes sure its class is initialized
    int keyVersion = RsaKeySettings.version;
    KeyPairGenerator keyGen = (KeyPairGenerator) MacUtil.keyPairGenerators.getInstance("RSA");
    // new BigInteger(1, bytes) reads the exponent bytes as an unsigned big-endian number, so a
    // leading byte of 0x80 or more is not taken as negative; e.g. bytes 01 00 01 give 65537.
    keyGen.initialize(
        new RSAKeyGenParameterSpec(
            rsaKeyFormat.getModulusSizeBits(),
            new BigInteger(1, rsaKeyFormat.getPublicExponent().toByteArray())));
    KeyPair rsaKeyPair = keyGen.generateKeyPair();
    RSAKey pubKey = (RSAPublicKey) rsaKeyPair.getPublic();
    // The cast requires the provider to return a CRT private key; the prime, exponent and
    // coefficient reads below depend on it.
    RSAPrivateCrtKey privKey = (RSAPrivateCrtKey) rsaKeyPair.getPrivate();
    ResultBuilder publicKeyBuilder = new ResultBuilder(0);
    publicKeyBuilder.setParameters(rsaKeyFormat);
    publicKeyBuilder.setModulus(pubKey.getModulus());
    publicKeyBuilder.setKeyId(keyId);
    AdRequestResult publicKey = publicKeyBuilder.build();
    RsaPrivateKeyBuilder privateKeyBuilder = new RsaPrivateKeyBuilder(0);
    // The private key builder takes the already built public key, so the public part must be built
    // before this step.
    privateKeyBuilder.setPublicKey(publicKey);
    privateKeyBuilder.setPrimes(
        BigIntegerHolder.of(privKey.getPrimeP(), SecureRandomHolder.get()),
        BigIntegerHolder.of(privKey.getPrimeQ(), SecureRandomHolder.get()));
    privateKeyBuilder.setPrivateExponent(
        BigIntegerHolder.of(privKey.getPrivateExponent(), SecureRandomHolder.get()));
    privateKeyBuilder.setPrimeExponents(
        BigIntegerHolder.of(privKey.getPrimeExponentP(), SecureRandomHolder.get()),
        BigIntegerHolder.of(privKey.getPrimeExponentQ(), SecureRandomHolder.get()));
    privateKeyBuilder.setCrtCoefficient(
        BigIntegerHolder.of(privKey.getCrtCoefficient(), SecureRandomHolder.get()));
    // Only the private key object is returned.
    return privateKeyBuilder.build();
  }
}
