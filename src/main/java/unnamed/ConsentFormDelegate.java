/*
 * Adds ConsentFormCallback to ConsentFormBase and hands the given config straight to the base
 * constructor.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.ConsentFormBase;
import com.google.android.gms.internal.consent_sdk.ConsentFormConfig;

public final class ConsentFormDelegate extends ConsentFormBase implements ConsentFormCallback {

  // Never meant to be called; it always fails.
  private ConsentFormDelegate() {
    super(null);
    throw null;
  }

  public ConsentFormDelegate(ConsentFormConfig consentFormConfig) {
    super(consentFormConfig);
  }
}
