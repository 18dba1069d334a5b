/*
 * Provider that builds the path parent/ocs/pmtd, taking the parent directory from the injected
 * Provider4 on each call.
 */
package unnamed;

import java.io.File;

public final class OcsFileProvider implements Provider2 {

   private final Provider4 provider;

   private OcsFileProvider(Provider4 provider) {
      this.provider = provider;
   }

   public static OcsFileProvider create(Provider4 provider) {
      return new OcsFileProvider(provider);
   }

   @Override
   public final Object get() {
      return provide();
   }

   public final Object provide() {
      File parent = (File) this.provider.provide();

      // Only File objects are built; nothing is created or checked on disk.
      File ocsDir = new File(parent, "ocs");
      return new File(ocsDir, "pmtd");
   }
}
