/*
 * Adapts a KeyDeriver to the KeyManager base: the class arguments go to the superclass and
 * deriveKey forwards each call to the delegate.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Delegates key derivation to a {@link KeyDeriver}. */
final class KeyManagerWrapper extends KeyManager {

  final KeyDeriver delegate;

  KeyManagerWrapper(
          final KeyDeriver delegate,
          final Class keyFormatProtoClass,
          final Class primitiveClass) {
    super(keyFormatProtoClass, primitiveClass);
    this.delegate = delegate;
  }

  @Override
  public final ConsentSettingsSource deriveKey(KeyParams serializedProto)
          throws GeneralSecurityException {
    // Any GeneralSecurityException from the delegate propagates unchanged.
    return delegate.deriveKey(serializedProto);
  }
}
