/*
 * Subclass of the consent SDK's a6 that also implements ConsentFormCallback; its public
 * constructor passes the d6 straight to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.a6;
import com.google.android.gms.internal.consent_sdk.d6;

public final class ConsentSdkWrapper extends a6 implements ConsentFormCallback {
   // Unused constructor; always throws.
   private ConsentSdkWrapper() {
      super((d6)null);
      throw null;
   }

   public ConsentSdkWrapper(d6 config) {
      super(config);
   }
}
