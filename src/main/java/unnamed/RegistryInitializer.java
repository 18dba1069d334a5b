/*
 * Singleton supplier that builds a fresh KeyRegistry on each call, registering one
 * WrappedPrimitiveFactory whose factory casts the handle to KeyHandle and returns
 * getKey(argument); registration may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

final class RegistryInitializer implements ThrowingSupplier2 {
   static final RegistryInitializer INSTANCE = new RegistryInitializer();

   private RegistryInitializer() {
   }

   @Override
   public final Object call() throws GeneralSecurityException {
      KeyRegistry registry = new KeyRegistry();
      PrimitiveFactory factory = (handle, argument) -> ((KeyHandle)handle).getKey(argument);
      registry.register(new WrappedPrimitiveFactory(factory, KeyHandle.class, KeyProtoBase.class));
      return registry;
   }
}
