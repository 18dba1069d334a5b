/*
 * Singleton KeyCreator that turns KeyData parameters and an id into a CryptoKey through
 * KeyDerivation.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyFactory implements KeyCreator {
  static final KeyFactory INSTANCE;

  @Override
  public final CryptoKey create(KeyParams keyParams, Integer id) throws GeneralSecurityException {
    // Parameters of any other KeyParams type fail here with ClassCastException.
    KeyData keyData = (KeyData) keyParams;
    // Static read kept as is; the value is not used
    int value = Constants.value;
    return KeyDerivation.create(keyData.getVariant(), SerializedKeyset.fromId(32), id);
  }
  
  static {
    INSTANCE = new KeyFactory();
  }
  
  private KeyFactory() {
}
}
