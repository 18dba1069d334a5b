/*
 * Per-thread value factory: ThreadLocal calls initialValue once per thread on the first get, so
 * each thread keeps its own buffer, random source or cipher.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

final class ThreadLocalSupplier extends ThreadLocal {
  public final int kind;

  public ThreadLocalSupplier(int kind) {
    this.kind = kind;
  }

  // kind selects which per-thread value is created
  @Override
  protected final Object initialValue() {
    switch (this.kind) {
      case 0 -> {
        return ByteBuffer.allocate(32);
      }
      case 1 -> {
        return SecureRandomProvider.newSecureRandom();
      }
      default -> {
        // Every kind other than 0 and 1 gets an AES/CTR cipher; the checked failure is rethrown
        // unchecked because initialValue cannot declare it.
        try {
          return (Cipher) MacUtil.factory.createCipher("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }
}
