/*
 * Stateless singleton that turns a key into a cipher object, using the platform implementation
 * when it is supported and the software one otherwise.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class PrimitiveSelector2 implements PrimitiveProvider {
  static final PrimitiveSelector2 INSTANCE;

  static {
    PrimitiveSelector2 instance = new PrimitiveSelector2();
    INSTANCE = instance;
  }

  private PrimitiveSelector2() {
  }

  @Override  // unnamed.PrimitiveProvider
  public final Object getPrimitive(Key2 key) throws GeneralSecurityException {
    // A key that is not a KeyDerivation fails here with ClassCastException.
    KeyDerivation parameters = (KeyDerivation)key;
    int flag = Constants.flag;

    return PlatformCipher.isSupported() ? PlatformCipher.create(parameters) : SoftwareCipher.create(parameters);
  }
}
