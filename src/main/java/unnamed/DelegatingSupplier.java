/*
 * Provider2 that forwards each get call to the wrapped cy8's getNullableView and returns its
 * result, null included; instances come only from of.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class DelegatingSupplier implements Provider2 {
   private final cy8 binding;

   private DelegatingSupplier(cy8 binding) {
      this.binding = binding;
   }

   public static DelegatingSupplier of(cy8 source) {
      return new DelegatingSupplier(source);
   }

   @Override
   @Nullable
   public final Object get() {
      return this.binding.getNullableView();
   }
}
