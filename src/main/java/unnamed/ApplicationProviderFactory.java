/*
 * Factory whose get reads an Application from the wrapped source on every call and wraps it in a
 * new ApplicationHolder, so nothing is cached between calls.
 */
package unnamed;

import android.app.Application;

public final class ApplicationProviderFactory implements ServiceFactory {
   private final ValueSource provider;

   private ApplicationProviderFactory(ValueSource provider) {
      this.provider = provider;
   }

   public static ApplicationProviderFactory create(ValueSource provider) {
      return new ApplicationProviderFactory(provider);
   }

   @Override
   public final Object get() {
      // If the source yields something that is not an Application, the cast throws
      // ClassCastException.
      return new ApplicationHolder((Application)this.provider.get());
   }
}
