/*
 * Provider that, on each get call, builds a new AdController from the set that the wrapped
 * provider supplies; that provider must be a SetProvider6.
 */
package unnamed;

import java.util.Set;

public final class SetFactory9 implements Provider2 {
   private final Provider4 provider;

   private SetFactory9(Provider4 provider) {
      this.provider = provider;
   }

   public static SetFactory9 create(Provider4 provider) {
      return new SetFactory9(provider);
   }

   @Override
   public final Object get() {
      Set set = ((SetProvider6)this.provider).get();
      return new AdController(set);
   }
}
