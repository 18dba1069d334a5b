/*
 * Provider that wraps the AdController from the injected Provider4 in a new CallbackForwarder on
 * each call; get delegates to provide.
 */
package unnamed;

public final class CallbackForwarderProvider implements Provider2 {
   private final Provider4 provider;

   private CallbackForwarderProvider(Provider4 provider) {
      this.provider = provider;
   }

   public static CallbackForwarderProvider create(Provider4 provider) {
      return new CallbackForwarderProvider(provider);
   }

   @Override
   public final Object get() {
      return provide();
   }

   public final Object provide() {
      // Throws ClassCastException if the inner provider returns anything other than an
      // AdController.
      return new CallbackForwarder((AdController)this.provider.provide());
   }
}
