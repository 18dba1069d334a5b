/*
 * Singleton key derivation that casts the params to KeysetFactory, so other param types throw
 * ClassCastException, and builds the key through KeysetBuilder with the protocol from
 * SerializedKeyset.fromId(32).
 */
package unnamed;

import java.security.GeneralSecurityException;

final class KeyCreator implements KeyDerivation2 {
  static final KeyCreator INSTANCE = new KeyCreator();

  private KeyCreator() {}

  @Override
  public final Key2 createKey(KeyParams keyParams, Integer idRequirement)
          throws GeneralSecurityException {
    KeysetFactory keysetFactory = (KeysetFactory) keyParams;
    KeysetWrapper baseProtocol = SerializedKeyset.fromId(32);
    return KeysetBuilder.createKey(keysetFactory, baseProtocol, idRequirement);
  }
}
