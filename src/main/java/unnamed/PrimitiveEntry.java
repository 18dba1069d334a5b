/*
 * Base for an entry that pairs a primitive class with its public class and wraps a Key2 into an
 * object. create builds the PrimitiveEntryImpl variant, backed by a PrimitiveProvider.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class PrimitiveEntry {
   private final Class primitiveClass;
   private final Class publicClass;

   PrimitiveEntry(Class cls, Class cls2) {
      this.primitiveClass = cls;
      this.publicClass = cls2;
   }

   public static PrimitiveEntry create(PrimitiveProvider factory, Class cls, Class cls2) {
      return new PrimitiveEntryImpl(factory, cls, cls2);
   }

   public final Class getPrimitiveClass() {
      return this.primitiveClass;
   }

   public final Class getPublicClass() {
      return this.publicClass;
   }

   /**
    * Declared to throw GeneralSecurityException, so callers must handle a key that cannot be
    * wrapped.
    */
   public abstract Object wrap(Key2 key2) throws GeneralSecurityException;
}
