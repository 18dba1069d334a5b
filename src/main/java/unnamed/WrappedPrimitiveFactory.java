/*
 * Adapts a PrimitiveFactory to PrimitiveWrapper. The key and primitive classes go to the
 * superclass, and createPrimitive passes the key and the nullable parameters unchanged to the
 * delegate, along with any GeneralSecurityException it throws.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.annotation.Nullable;

final class WrappedPrimitiveFactory extends PrimitiveWrapper {
   final PrimitiveFactory delegate;

   WrappedPrimitiveFactory(PrimitiveFactory factory, Class keyClass, Class primitiveClass) {
      super(keyClass, primitiveClass);
      this.delegate = factory;
   }

   @Override
   public final ConsentSettingsSource createPrimitive(Key2 key, @Nullable Singleton2 parameters) throws GeneralSecurityException {
      return this.delegate.createPrimitive(key, parameters);
   }
}
