/*
 * Consent SDK message type that also acts as a ConsentFormCallback; the public constructor passes
 * the given default instance to the superclass.
 */
package unnamed;

public final class ConsentSdkMessage extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {
  // Never usable: always throws.
  private ConsentSdkMessage() {
    super(null);
    throw null;
  }

  public ConsentSdkMessage(com.google.android.gms.internal.consent_sdk.d6 defaultInstance) {
    super(defaultInstance);
  }
}
