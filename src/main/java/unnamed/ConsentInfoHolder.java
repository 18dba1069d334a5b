/*
 * Passes a consent-form config to the superclass constructor; only the public constructor can be
 * used.
 */
package unnamed;

public final class ConsentInfoHolder extends com.google.android.gms.internal.consent_sdk.a6
    implements ConsentFormCallback {

  // Unusable; always fails.
  private ConsentInfoHolder() {
    super(null);
    throw null;
  }

  public ConsentInfoHolder(com.google.android.gms.internal.consent_sdk.d6 formConfig) {
    super(formConfig);
  }
}
