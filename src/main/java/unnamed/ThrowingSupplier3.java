package unnamed;

import java.security.GeneralSecurityException;

/** Supplier-like interface allowing throwing a GeneralSecurityException. */
public interface ThrowingSupplier3 {
  /**
   * Callers must handle GeneralSecurityException. The result is an untyped Object.
   */
  Object get() throws GeneralSecurityException;
}
