/*
 * Consent SDK subclass that also acts as ConsentFormCallback, passing its config upward.
 */
package unnamed;

public final class ConsentSdkRequest extends com.google.android.gms.internal.consent_sdk.a6 implements ConsentFormCallback {

    private ConsentSdkRequest() {
        super(null);
        // throw null raises NullPointerException, so this private constructor can never complete.
        throw null;
    }

    public ConsentSdkRequest(com.google.android.gms.internal.consent_sdk.d6 consentFormConfig) {
        super(consentFormConfig);
    }
}
