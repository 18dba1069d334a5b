/*
 * Primitive whose compute always fails, because throw null raises a NullPointerException on every
 * call.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class UnsupportedAeadPrimitive implements AeadPrimitive {
   @Override
   public final byte[] compute(byte[] input) throws GeneralSecurityException {
      throw null;
   }

   public UnsupportedAeadPrimitive(PendingArgs args, KeyMaterial keyMaterial) {
   }
}
