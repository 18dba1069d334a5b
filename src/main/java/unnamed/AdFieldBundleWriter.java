/*
 * Callback that writes each string it receives into the constructor's bundle under "adFieldEnifd",
 * replacing any earlier value there.
 */
package unnamed;

import android.os.Bundle;

final class AdFieldBundleWriter implements StringCallback {
   private final Bundle fieldBundle;

   AdFieldBundleWriter(Bundle fieldBundle) {
      this.fieldBundle = fieldBundle;
   }

   @Override
   public final void onResult(String value) {
      int initMarker = ContextWrapperHelper.initMarker;
      this.fieldBundle.putString("adFieldEnifd", value);
   }
}
