/*
 * Supplier whose get returns null on every call; the module given to create is taken but never
 * stored.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullResultFactory implements Supplier2 {
   private NullResultFactory(FactoryModule module) {
   }

   public static NullResultFactory create(FactoryModule module) {
      return new NullResultFactory(module);
   }

   @Nullable
   public final Object get() {
      return null;
   }
}
