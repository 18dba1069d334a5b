/*
 * Lazily builds one AES Cipher per thread, choosing the transformation from the integer kind fixed
 * at construction; each thread gets its own instance on its first get(). A
 * GeneralSecurityException from the factory is rethrown as an unchecked IllegalStateException.
 * ThreadLocal stores whatever initialValue returns, including a null for kind 1, so later get()
 * calls on that thread return the same value without calling initialValue again.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** Provides a {@link Cipher} instance local to the current thread. */
final class CipherThreadLocal extends ThreadLocal<Cipher> {

  // Selects the transformation: 0 GCM, 1 GCM-SIV, 2 ECB, otherwise CTR.
  public final int cipherKind;

  public CipherThreadLocal(int cipherKind) {
    super();
    this.cipherKind = cipherKind;
  }

  @Override
  protected Cipher initialValue() {
    // Any kind other than 0, 1 or 2, including negative values, falls to the CTR default; for
    // example, new CipherThreadLocal(7) yields AES/CTR.
    switch (cipherKind) {
      case 0:
        try {
          return (Cipher) MacUtil.factory.getCipher("AES/GCM/NoPadding");
        } catch (GeneralSecurityException e) {
          throw new IllegalStateException(e);
        }
      case 1:
        try {
          Cipher cipherInstance = (Cipher) MacUtil.factory.getCipher("AES/GCM-SIV/NoPadding");
          // null when GCM-SIV is not supported
          return !CipherSupport.isSupported(cipherInstance) ? null : cipherInstance;
        } catch (GeneralSecurityException e) {
          throw new IllegalStateException(e);
        }
      case 2:
        try {
          return (Cipher) MacUtil.factory.getCipher("AES/ECB/NoPadding");
        } catch (GeneralSecurityException e) {
          throw new IllegalStateException(e);
        }
      default:
        try {
          return (Cipher) MacUtil.factory.getCipher("AES/CTR/NOPADDING");
        } catch (GeneralSecurityException e) {
          throw new IllegalStateException(e);
        }
    }
  }
}
