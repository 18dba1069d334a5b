/*
 * Consent form callback that passes a d6 to its a6 superclass; only the public constructor yields
 * an instance.
 */
package unnamed;

public final class ConsentStub extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
  // Always throws.
  private ConsentStub() {
    super(null);
    throw null;
  }

  public ConsentStub(com.google.android.gms.internal.consent_sdk.d6 stub) {
    super(stub);
  }
}
