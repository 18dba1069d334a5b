/*
 * One shared stateless instance whose alloc wraps any value in a Pool through
 * ReferenceTypeImpl.create.
 */
package unnamed;

import com.hihonor.hmf.services.ui.internal.ReferenceTypeImpl;

public final class ReferenceAllocator {
   public static final ReferenceAllocator DEFAULT = new ReferenceAllocator();

   public <T> Pool<T> alloc(T value) {
      return ReferenceTypeImpl.create(value);
   }
}
