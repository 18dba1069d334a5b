package unnamed;

import java.security.GeneralSecurityException;

/** Creates AES-EAX keys from AES-EAX key parameters. */
final class AesEaxKeyFactory implements KeyDerivation2 {

  private AesEaxKeyFactory() {}

  /**
   * Creates a new key according to the specified parameters. 192-bit keys are rejected.
   */
  @Override
  public final Key2 createKey(KeyParams keyParams, Integer keyId)
      throws GeneralSecurityException {

    // Any other parameter type throws ClassCastException.
    AesEaxKeyParams aesEaxKeyParams = (AesEaxKeyParams) keyParams;
    int value = AesEaxConstants.VALUE;
    // Key size is in bytes, so 24 means a 192-bit key.
    if (aesEaxKeyParams.getKeySize() == 24) {
      throw new GeneralSecurityException("192 bit AES EAX Parameters are not valid");
    }
    AesEaxKeyBuilder keyBuilder = new AesEaxKeyBuilder(0);
    keyBuilder.setParams(aesEaxKeyParams);
    keyBuilder.setKeyId(keyId);
    keyBuilder.setKeyLength(KeyLengths.fromId(aesEaxKeyParams.getKeySize()));
    return keyBuilder.build();
  }

  /**
   * The only instance, since the constructor is private.
   */
  static final AesEaxKeyFactory INSTANCE = new AesEaxKeyFactory();
}
