/*
 * Subclasses a consent-SDK type around a form configuration and adds ConsentFormCallback. Only the
 * public constructor can build an instance.
 */
package unnamed;

public final class ConsentResponseImpl extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {

  private ConsentResponseImpl() {
    super(null);
    throw null;
  }

  public ConsentResponseImpl(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
    super(consentFormConfig);
  }
}
