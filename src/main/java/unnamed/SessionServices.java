/*
 * Extends AdConfig2 with a DataSource4 factory getter and redeclares its four store getters with
 * these return types. Only the optional store is marked @Nullable.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface SessionServices extends AdConfig2 {
   DataSource4 getFactory();

   @Nullable
   @Override
   AdOverlay getOptionalStore();

   @Override
   AdRequestPipeline getPrimaryStore();

   @Override
   ConfigSource2 getSecondaryStore();

   @Override
   DataResult getRemoteStore();
}
