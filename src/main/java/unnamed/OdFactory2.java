/*
 * Singleton provider whose get builds a new ProvidedObject on every call.
 */
package unnamed;

public final class OdFactory2 implements Provider2 {
   public static OdFactory2 getInstance() {
      return SingletonHelper7.INSTANCE;
   }

   @Override
   public final Object get() {
      return new ProvidedObject();
   }
}
